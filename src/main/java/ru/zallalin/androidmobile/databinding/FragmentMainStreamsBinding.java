/*
 * Binds the fragment_main_streams layout to typed references: a ConstraintLayoutLoggerable root, a
 * back-title header, seasons and series tab layouts, a streams RecyclerViewBlock, shimmer and
 * error frames, and two Space views. bind looks up ten children by id in a fixed order, wraps the
 * header in HeaderTitleBackBinding, and calls the private constructor only when all are present.
 * Both inflate overloads end in bind. A layout lacking any of those ids makes bind throw
 * NullPointerException naming the first one absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TabLayoutLoggerable;

public final class FragmentMainStreamsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * frameShimmerView and shimmerView are distinct lookups, frame_shimmer_view and shimmer_view;
   * the layout needs both ids.
   */
  @NonNull
  public final FrameLayout frameShimmerView;

  /**
   * Holds HeaderTitleBackBinding built over the header child rather than the raw view.
   */
  @NonNull
  public final HeaderTitleBackBinding header;

  @NonNull
  public final FrameLayout internalErrorLayout;

  /**
   * space and secondSpace are androidx.legacy Space views found under separate ids; neither is
   * optional.
   */
  @NonNull
  public final Space secondSpace;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final Space space;

  @NonNull
  public final RecyclerViewBlock streamsRecyclerview;

  /**
   * Two tab layouts of the same type, told apart only by the ids tab_layout_seasons and
   * tab_layout_series.
   */
  @NonNull
  public final TabLayoutLoggerable tabLayoutSeasons;

  @NonNull
  public final TabLayoutLoggerable tabLayoutSeries;

  private FragmentMainStreamsBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull FrameLayout frameShimmerView,
      @NonNull HeaderTitleBackBinding header, @NonNull FrameLayout internalErrorLayout,
      @NonNull Space secondSpace, @NonNull ShimmerFrameLayout shimmerView, @NonNull Space space,
      @NonNull RecyclerViewBlock streamsRecyclerview, @NonNull TabLayoutLoggerable tabLayoutSeasons,
      @NonNull TabLayoutLoggerable tabLayoutSeries) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.frameShimmerView = frameShimmerView;
    this.header = header;
    this.internalErrorLayout = internalErrorLayout;
    this.secondSpace = secondSpace;
    this.shimmerView = shimmerView;
    this.space = space;
    this.streamsRecyclerview = streamsRecyclerview;
    this.tabLayoutSeasons = tabLayoutSeasons;
    this.tabLayoutSeries = tabLayoutSeries;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainStreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainStreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for LayoutParams here; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_streams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainStreamsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.frame_shimmer_view;
      FrameLayout frameShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (frameShimmerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleBackBinding binding_header = HeaderTitleBackBinding.bind(header);

      id = R.id.internal_error_layout;
      FrameLayout internalErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalErrorLayout == null) {
        break missingId;
      }

      // Lookup order fixes which id is reported: second_space is checked before space, so if both
      // are missing the message names second_space.
      id = R.id.second_space;
      Space secondSpace = ViewBindings.findChildViewById(rootView, id);
      if (secondSpace == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a ConstraintLayoutLoggerable; it
      // runs only after all ten lookups succeed.
      return new FragmentMainStreamsBinding((ConstraintLayoutLoggerable) rootView, constraintContainer,
          frameShimmerView, binding_header, internalErrorLayout, secondSpace, shimmerView, space,
          streamsRecyclerview, tabLayoutSeasons, tabLayoutSeries);
    }
    // Example: if only tab_layout_series is absent, nine lookups pass and id stays
    // R.id.tab_layout_series, so the message ends in id/tab_layout_series.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
