/*
 * Wraps an inflated season and stream list layout and holds typed references to its expand button,
 * streams list, season tabs, series tabs and title block. inflate builds the view tree and hands
 * it to bind. bind looks up each required child by id, wraps the expand button in its own binding,
 * and then either returns a filled instance or throws with the name of the first id it could not
 * find. Callers reach the widgets through the public fields and the root through getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.TabLayoutLoggerable;

public final class FragmentCatchupDetailSeasonStreamListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds a nested binding built over the expand_button view rather than the view itself, so the
   * button's children are reached through this object.
   */
  @NonNull
  public final CatchupDetailRvItemExpandViewBinding expandButton;

  @NonNull
  public final RecyclerViewBlock streamsRecyclerview;

  @NonNull
  public final TabLayoutLoggerable tabLayoutSeasons;

  @NonNull
  public final TabLayoutLoggerable tabLayoutSeries;

  @NonNull
  public final ConstraintLayoutBlock titleLayout;

  private FragmentCatchupDetailSeasonStreamListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CatchupDetailRvItemExpandViewBinding expandButton,
      @NonNull RecyclerViewBlock streamsRecyclerview, @NonNull TabLayoutLoggerable tabLayoutSeasons,
      @NonNull TabLayoutLoggerable tabLayoutSeries, @NonNull ConstraintLayoutBlock titleLayout) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.streamsRecyclerview = streamsRecyclerview;
    this.tabLayoutSeasons = tabLayoutSeasons;
    this.tabLayoutSeries = tabLayoutSeries;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchupDetailSeasonStreamListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupDetailSeasonStreamListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it, and attaching
    // happens below only when asked. With attachToParent true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_catchup_detail_season_stream_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupDetailSeasonStreamListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each lookup sets id before it searches, so a break leaves id at the first view that is
    // missing. For example, if expand_button is found and streams_recyclerview is not, the error
    // names streams_recyclerview and the later ids are never checked.
    missingId: {
      id = R.id.expand_button;
      View expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }
      // The nested bind checks the expand button's own required children and throws in the same
      // way if one of them is absent.
      CatchupDetailRvItemExpandViewBinding binding_expandButton = CatchupDetailRvItemExpandViewBinding.bind(expandButton);

      id = R.id.streams_recyclerview;
      RecyclerViewBlock streamsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (streamsRecyclerview == null) {
        break missingId;
      }

      id = R.id.tab_layout_seasons;
      TabLayoutLoggerable tabLayoutSeasons = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSeasons == null) {
        break missingId;
      }

      id = R.id.tab_layout_series;
      TabLayoutLoggerable tabLayoutSeries = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSeries == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayoutBlock titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new FragmentCatchupDetailSeasonStreamListBinding((LinearLayoutCompat) rootView,
          binding_expandButton, streamsRecyclerview, tabLayoutSeasons, tabLayoutSeries, titleLayout);
    }
    // Reached only through a break. getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
