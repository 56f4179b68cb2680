/*
 * Wraps the inflated fragment_content_detail_seasons_expanded layout in an object that exposes its
 * root ConstraintLayout and six children as final fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order and
 * wraps the two included layouts, announcement and header, in their own binding objects. It builds
 * the instance only when every lookup succeeds, and otherwise throws an error naming the first
 * missing id. All fields are set once in the private constructor, so bind is the only way to get
 * an instance.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.DownloadSeasonButtonControlLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TabLayoutLoggerable;

public final class FragmentContentDetailSeasonsExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding object rather than a View, so the card's own children are reached
   * through it; headerLayout works the same way.
   */
  @NonNull
  public final ContentDetailSeasonAnnouncementCardBinding announcementLayout;

  @NonNull
  public final FrameLayout downloadContainer;

  @NonNull
  public final DownloadSeasonButtonControlLoggerable downloadSeasonButton;

  @NonNull
  public final HeaderContentDetailBinding headerLayout;

  @NonNull
  public final RecyclerViewBlock seriesRecyclerview;

  @NonNull
  public final TabLayoutLoggerable tabLayoutSeasons;

  /**
   * Stores references only and is private, so every instance comes from bind, which has already
   * checked each value for null.
   */
  private FragmentContentDetailSeasonsExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentDetailSeasonAnnouncementCardBinding announcementLayout,
      @NonNull FrameLayout downloadContainer,
      @NonNull DownloadSeasonButtonControlLoggerable downloadSeasonButton,
      @NonNull HeaderContentDetailBinding headerLayout,
      @NonNull RecyclerViewBlock seriesRecyclerview,
      @NonNull TabLayoutLoggerable tabLayoutSeasons) {
    this.rootView = rootView;
    this.announcementLayout = announcementLayout;
    this.downloadContainer = downloadContainer;
    this.downloadSeasonButton = downloadSeasonButton;
    this.headerLayout = headerLayout;
    this.seriesRecyclerview = seriesRecyclerview;
    this.tabLayoutSeasons = tabLayoutSeasons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and is not
   * attached; the caller places getRoot() itself.
   */
  @NonNull
  public static FragmentContentDetailSeasonsExpandedBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailSeasonsExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params but the returned view is the layout root, not the parent; the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_content_detail_seasons_expanded, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailSeasonsExpandedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.announcement_layout;
      // ViewBindings.findChildViewById searches only the descendants of rootView, so the root
      // itself never matches an id.
      View announcementLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcementLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; if a later view is missing, this nested
      // binding is discarded and the error below is thrown instead.
      ContentDetailSeasonAnnouncementCardBinding binding_announcementLayout = ContentDetailSeasonAnnouncementCardBinding.bind(announcementLayout);

      id = R.id.download_container;
      FrameLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_season_button;
      DownloadSeasonButtonControlLoggerable downloadSeasonButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadSeasonButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderContentDetailBinding binding_headerLayout = HeaderContentDetailBinding.bind(headerLayout);

      id = R.id.series_recyclerview;
      RecyclerViewBlock seriesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (seriesRecyclerview == null) {
        break missingId;
      }

      id = R.id.tab_layout_seasons;
      TabLayoutLoggerable tabLayoutSeasons = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSeasons == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails with
      // ClassCastException rather than the missing-view error.
      return new FragmentContentDetailSeasonsExpandedBinding((ConstraintLayout) rootView,
          binding_announcementLayout, downloadContainer, downloadSeasonButton, binding_headerLayout,
          seriesRecyclerview, tabLayoutSeasons);
    }
    // Reached only through a break, with id still holding the first lookup that returned null; for
    // example, if download_container is absent, id equals R.id.download_container and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
