/*
 * Wraps the similar-items dialog layout in typed, final fields so callers reach its views without
 * repeated lookups. Either inflate overload loads the layout and hands the resulting root to bind.
 * bind checks the six children it needs by id and stops at the first one that is absent. The root
 * itself serves as both the private rootView and the public frameDialogMainLayout. Because every
 * field is final, a binding stays tied to the one view tree it was built from, and getRoot returns
 * that tree's MotionLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentDialogPlayerSimilarsBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  /**
   * Refers to the same object as rootView, because bind casts the root for both rather than
   * looking up a child.
   */
  @NonNull
  public final MotionLayout frameDialogMainLayout;

  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextViewCustomLocalized titleSimilar;

  private FragmentDialogPlayerSimilarsBinding(@NonNull MotionLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ImageButtonLoggerable closeButton,
      @NonNull MotionLayout frameDialogMainLayout, @NonNull LinearLayoutCompat header,
      @NonNull RecyclerViewBlock itemsRecyclerView, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextViewCustomLocalized titleSimilar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.frameDialogMainLayout = frameDialogMainLayout;
    this.header = header;
    this.itemsRecyclerView = itemsRecyclerView;
    this.nestedScrollView = nestedScrollView;
    this.titleSimilar = titleSimilar;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPlayerSimilarsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPlayerSimilarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With it set to true, LayoutInflater would return the
    // parent instead of the inflated root, and bind would then search the wrong tree. The parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_player_similars, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPlayerSimilarsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id is set before each lookup, so after a break it names the view that failed. For example,
    // if back_button is found but close_button is not, id still holds R.id.close_button when the
    // message is built.
    missingId: {
      id = R.id.back_button;
      // The element type comes from the variable. A view with this id but of another class fails
      // with ClassCastException here rather than with the missing-view message.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Not looked up, so no id check applies. A root that is not a MotionLayout throws
      // ClassCastException here, before header is checked.
      MotionLayout frameDialogMainLayout = (MotionLayout) rootView;

      id = R.id.header;
      LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      RecyclerViewBlock itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.title_similar;
      TextViewCustomLocalized titleSimilar = ViewBindings.findChildViewById(rootView, id);
      if (titleSimilar == null) {
        break missingId;
      }

      return new FragmentDialogPlayerSimilarsBinding((MotionLayout) rootView, backButton,
          closeButton, frameDialogMainLayout, header, itemsRecyclerView, nestedScrollView,
          titleSimilar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
