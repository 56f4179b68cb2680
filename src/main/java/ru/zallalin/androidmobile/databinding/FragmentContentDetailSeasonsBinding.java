/*
 * Binds the seasons section: a ConstraintLayout root with two included layouts wrapped in nested
 * bindings (an announcement card and an expand control), a series list, an inner ConstraintLayout
 * and a season tab widget. bind checks the five children in declaration order, binding each
 * include right after finding it, and throws on the first missing ID. The expand control uses the
 * same nested binding class as the characters section.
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
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.TabLayoutLoggerable;

public final class FragmentContentDetailSeasonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentDetailSeasonAnnouncementCardBinding announcementLayout;

  @NonNull
  public final ContentDetailRvItemExpandViewBinding expandButton;

  @NonNull
  public final RecyclerViewBlock seriesRecyclerview;

  /**
   * The container found by tab_layout, distinct from tabLayoutSeasons, which is the tab widget
   * itself.
   */
  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TabLayoutLoggerable tabLayoutSeasons;

  private FragmentContentDetailSeasonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentDetailSeasonAnnouncementCardBinding announcementLayout,
      @NonNull ContentDetailRvItemExpandViewBinding expandButton,
      @NonNull RecyclerViewBlock seriesRecyclerview, @NonNull ConstraintLayout tabLayout,
      @NonNull TabLayoutLoggerable tabLayoutSeasons) {
    this.rootView = rootView;
    this.announcementLayout = announcementLayout;
    this.expandButton = expandButton;
    this.seriesRecyclerview = seriesRecyclerview;
    this.tabLayout = tabLayout;
    this.tabLayoutSeasons = tabLayoutSeasons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentDetailSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentDetailSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.fragment_content_detail_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentDetailSeasonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is announcement_layout, expand_button, series_recyclerview, tab_layout, then
    // tab_layout_seasons. Whichever is first missing stays in id when the break fires.
    missingId: {
      id = R.id.announcement_layout;
      View announcementLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcementLayout == null) {
        break missingId;
      }
      // The include is bound only after the null check, so a missing card reports
      // announcement_layout.
      ContentDetailSeasonAnnouncementCardBinding binding_announcementLayout = ContentDetailSeasonAnnouncementCardBinding.bind(announcementLayout);

      id = R.id.expand_button;
      View expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }
      // The expand_button ID is also used in the characters layout, but this lookup searches only
      // under this root.
      ContentDetailRvItemExpandViewBinding binding_expandButton = ContentDetailRvItemExpandViewBinding.bind(expandButton);

      id = R.id.series_recyclerview;
      RecyclerViewBlock seriesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (seriesRecyclerview == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_seasons;
      TabLayoutLoggerable tabLayoutSeasons = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSeasons == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentContentDetailSeasonsBinding((ConstraintLayout) rootView,
          binding_announcementLayout, binding_expandButton, seriesRecyclerview, tabLayout,
          tabLayoutSeasons);
    }
    // Builds the message from the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
