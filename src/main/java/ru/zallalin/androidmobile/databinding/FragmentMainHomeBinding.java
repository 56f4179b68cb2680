/*
 * Wraps the home screen layout: a logo header, a main RecyclerView, a shimmer placeholder and two
 * SwipeRefreshLayouts, under a ConstraintLayout root. bind looks up five ids in order, wrapping
 * the header in HeaderLogoMainBinding. It takes mainLayout straight from the root instead of
 * searching for it. Any absent looked-up view ends bind with an exception naming it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

public final class FragmentMainHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderLogoMainBinding headerLayout;

  /**
   * The same object as the root returned by getRoot, since bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView mainRecyclerview;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  /**
   * Both swipe layouts are required; bind fails if either id is absent.
   */
  @NonNull
  public final SwipeRefreshLayout swipeForRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeForShimmer;

  private FragmentMainHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderLogoMainBinding headerLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull RecyclerView mainRecyclerview, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull SwipeRefreshLayout swipeForRecycler, @NonNull SwipeRefreshLayout swipeForShimmer) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.mainLayout = mainLayout;
    this.mainRecyclerview = mainRecyclerview;
    this.shimmerView = shimmerView;
    this.swipeForRecycler = swipeForRecycler;
    this.swipeForShimmer = swipeForShimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params, and bind receives the inflated
    // root.
    View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    // Lookup order is header_layout, main_recyclerview, shimmer_view, swipe_for_recycler,
    // swipe_for_shimmer; the error names the first absent view in that order.
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLogoMainBinding binding_headerLayout = HeaderLogoMainBinding.bind(headerLayout);

      // Taken from the root rather than looked up, because findChildViewById searches only beneath
      // the root; id is not reassigned, so this step can never be the one reported.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.main_recyclerview;
      RecyclerView mainRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerview == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.swipe_for_recycler;
      SwipeRefreshLayout swipeForRecycler = ViewBindings.findChildViewById(rootView, id);
      if (swipeForRecycler == null) {
        break missingId;
      }

      id = R.id.swipe_for_shimmer;
      SwipeRefreshLayout swipeForShimmer = ViewBindings.findChildViewById(rootView, id);
      if (swipeForShimmer == null) {
        break missingId;
      }

      // rootView is cast twice, once here for the root and once above for mainLayout, giving two
      // references to one view.
      return new FragmentMainHomeBinding((ConstraintLayout) rootView, binding_headerLayout,
          mainLayout, mainRecyclerview, shimmerView, swipeForRecycler, swipeForShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
