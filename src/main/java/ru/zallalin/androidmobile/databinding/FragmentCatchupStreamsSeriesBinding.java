/*
 * Binds the streams series layout: a RecyclerView, two MenuViewBlockableLoggerable views and a
 * FrameLayout under a ConstraintLayout root. bind checks the four ids in the order
 * content_recycler, menu_seasons, menu_series, shimmer_view, and stops at the first absent one.
 * The exception therefore names only that view, even when later ones are missing too. inflate
 * inflates the layout and then delegates to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

public final class FragmentCatchupStreamsSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final MenuViewBlockableLoggerable menuSeasons;

  @NonNull
  public final MenuViewBlockableLoggerable menuSeries;

  @NonNull
  public final FrameLayout shimmerView;

  private FragmentCatchupStreamsSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecycler, @NonNull MenuViewBlockableLoggerable menuSeasons,
      @NonNull MenuViewBlockableLoggerable menuSeries, @NonNull FrameLayout shimmerView) {
    this.rootView = rootView;
    this.contentRecycler = contentRecycler;
    this.menuSeasons = menuSeasons;
    this.menuSeries = menuSeries;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchupStreamsSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupStreamsSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is what bind receives. Attaching to parent
    // happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_catchup_streams_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupStreamsSeriesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_recycler;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.menu_seasons;
      // The menu views are assigned to MenuViewBlockableLoggerable, so a view with this id but a
      // different class throws ClassCastException rather than the missing-view exception.
      MenuViewBlockableLoggerable menuSeasons = ViewBindings.findChildViewById(rootView, id);
      if (menuSeasons == null) {
        break missingId;
      }

      id = R.id.menu_series;
      MenuViewBlockableLoggerable menuSeries = ViewBindings.findChildViewById(rootView, id);
      if (menuSeries == null) {
        break missingId;
      }

      // Example: if menu_series is absent, the break above leaves id as R.id.menu_series and this
      // lookup never runs.
      id = R.id.shimmer_view;
      FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      return new FragmentCatchupStreamsSeriesBinding((ConstraintLayout) rootView, contentRecycler,
          menuSeasons, menuSeries, shimmerView);
    }
    // Converts the id assigned just before the break into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
