/*
 * Binds the fragment_dialog_player_serial_seasons layout, whose ConstraintLayout root holds six
 * required children from the app's analytics and ui packages. bind checks those six IDs in order
 * and takes frameDialogMainLayout from the root by cast. The first missing ID aborts with a
 * NullPointerException naming it. Each child is assigned to a specific Block, Loggerable or
 * NestedScrollableHost type, so the layout must declare a view of that class, or a subclass, under
 * each ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TabLayoutLoggerable;
import ru.zallalin.androidmobile.ui.activities.utils.NestedScrollableHost;

public final class FragmentDialogPlayerSerialSeasonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  /**
   * Same object as rootView: filled by a cast in bind, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout frameDialogMainLayout;

  @NonNull
  public final FrameLayoutBlock headerLayout;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerView;

  @NonNull
  public final NestedScrollableHost nestedScrollView;

  @NonNull
  public final ConstraintLayoutBlock seasonListContainer;

  /**
   * The view under seasons_recyclerview is bound as a TabLayoutLoggerable, so it must be of that
   * class or a subclass.
   */
  @NonNull
  public final TabLayoutLoggerable seasonsRecyclerview;

  /**
   * Private, so bind is the only caller, and it passes only views that passed its null checks.
   */
  private FragmentDialogPlayerSerialSeasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull ConstraintLayout frameDialogMainLayout, @NonNull FrameLayoutBlock headerLayout,
      @NonNull RecyclerViewBlock itemsRecyclerView, @NonNull NestedScrollableHost nestedScrollView,
      @NonNull ConstraintLayoutBlock seasonListContainer, @NonNull TabLayoutLoggerable seasonsRecyclerview) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.frameDialogMainLayout = frameDialogMainLayout;
    this.headerLayout = headerLayout;
    this.itemsRecyclerView = itemsRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.seasonListContainer = seasonListContainer;
    this.seasonsRecyclerview = seasonsRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPlayerSerialSeasonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The parent passed to the inflater is used
   * only for the root's layout parameters, and the single addView here does the attaching.
   */
  @NonNull
  public static FragmentDialogPlayerSerialSeasonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_player_serial_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPlayerSerialSeasonsBinding bind(@NonNull View rootView) {
    // Each missing required child leaves the block with its ID, which is then reported.
    int id;
    // Lookup order: close_button, header_layout, items_recycler_view, nested_scroll_view,
    // season_list_container, seasons_recyclerview.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root cast happens after close_button is found. A wrong root type therefore throws
      // ClassCastException only once that child exists, and with close_button missing the
      // NullPointerException comes first.
      ConstraintLayout frameDialogMainLayout = (ConstraintLayout) rootView;

      id = R.id.header_layout;
      FrameLayoutBlock headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      RecyclerViewBlock itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollableHost nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.season_list_container;
      ConstraintLayoutBlock seasonListContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonListContainer == null) {
        break missingId;
      }

      id = R.id.seasons_recyclerview;
      TabLayoutLoggerable seasonsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (seasonsRecyclerview == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so rootView and frameDialogMainLayout
      // end up identical.
      return new FragmentDialogPlayerSerialSeasonsBinding((ConstraintLayout) rootView, closeButton,
          frameDialogMainLayout, headerLayout, itemsRecyclerView, nestedScrollView,
          seasonListContainer, seasonsRecyclerview);
    }
    // Example: if items_recycler_view is missing, close_button and header_layout pass, id is
    // R.id.items_recycler_view when the block is left, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
