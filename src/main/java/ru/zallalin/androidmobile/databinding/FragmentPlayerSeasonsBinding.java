/*
 * Binds the fragment_player_seasons layout to seven required child views, three of them
 * RecyclerView types, under a ConstraintLayout root. Either inflate overload produces the tree and
 * passes it to bind. bind searches the root's children by id in a fixed sequence and builds the
 * binding only if every id is present. A missing id stops the search and raises a
 * NullPointerException with that id's resource name, so callers never get a binding with absent
 * views.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerSeasonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewLoggerable backButton;

  @NonNull
  public final RecyclerViewBlock recommendationsItemsRecycler;

  @NonNull
  public final TextViewCustomLocalized recommendationsTitle;

  /**
   * seasonItemsRecycler and seasonListRecycler are plain RecyclerView fields, while
   * recommendationsItemsRecycler uses RecyclerViewBlock. bind assigns each lookup to its declared
   * class, so a layout that gives an id a view of another class fails at that assignment.
   */
  @NonNull
  public final RecyclerView seasonItemsRecycler;

  @NonNull
  public final RecyclerView seasonListRecycler;

  @NonNull
  public final TextViewCustomLocalized seasonsHeaderTitle;

  @NonNull
  public final LinearLayoutBlock seriesLayout;

  private FragmentPlayerSeasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewLoggerable backButton,
      @NonNull RecyclerViewBlock recommendationsItemsRecycler,
      @NonNull TextViewCustomLocalized recommendationsTitle,
      @NonNull RecyclerView seasonItemsRecycler, @NonNull RecyclerView seasonListRecycler,
      @NonNull TextViewCustomLocalized seasonsHeaderTitle,
      @NonNull LinearLayoutBlock seriesLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recommendationsItemsRecycler = recommendationsItemsRecycler;
    this.recommendationsTitle = recommendationsTitle;
    this.seasonItemsRecycler = seasonItemsRecycler;
    this.seasonListRecycler = seasonListRecycler;
    this.seasonsHeaderTitle = seasonsHeaderTitle;
    this.seriesLayout = seriesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment happens afterwards and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerSeasonsBinding bind(@NonNull View rootView) {
    int id;
    // The seven ids are tried from back_button to series_layout. The first absent one ends the
    // block, and id still holds it for the message. If season_list_recycler were missing, the four
    // lookups before it would succeed and series_layout would never be checked.
    missingId: {
      id = R.id.back_button;
      ImageViewLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recommendations_items_recycler;
      RecyclerViewBlock recommendationsItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsItemsRecycler == null) {
        break missingId;
      }

      id = R.id.recommendations_title;
      TextViewCustomLocalized recommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTitle == null) {
        break missingId;
      }

      id = R.id.season_items_recycler;
      RecyclerView seasonItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (seasonItemsRecycler == null) {
        break missingId;
      }

      id = R.id.season_list_recycler;
      RecyclerView seasonListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (seasonListRecycler == null) {
        break missingId;
      }

      id = R.id.seasons_header_title;
      TextViewCustomLocalized seasonsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.series_layout;
      LinearLayoutBlock seriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (seriesLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than a missing-view error.
      return new FragmentPlayerSeasonsBinding((ConstraintLayout) rootView, backButton,
          recommendationsItemsRecycler, recommendationsTitle, seasonItemsRecycler,
          seasonListRecycler, seasonsHeaderTitle, seriesLayout);
    }
    // Reached only through a break, so id is the first required view that was not found.
    // getResourceName renders it in package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
