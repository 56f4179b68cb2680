/*
 * Binds the fragment_onboarding_animation_carousel_page layout: a ConstraintLayout root with a
 * phone background image, a bottom gradient image, a RecyclerView for the carousel, and a Shimmer
 * library placeholder alongside a FrameLayout. inflate builds the tree and passes its root to
 * bind. bind finds all five children by ID and returns a binding only if every one exists;
 * otherwise it throws NullPointerException carrying the resource name of the first absent ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

public final class FragmentOnboardingAnimationCarouselPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundPhone;

  @NonNull
  public final FrameLayout frameShimmerView;

  @NonNull
  public final AppCompatImageView gradientBottom;

  @NonNull
  public final RecyclerView recyclerViewOnboarding;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentOnboardingAnimationCarouselPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundPhone, @NonNull FrameLayout frameShimmerView,
      @NonNull AppCompatImageView gradientBottom, @NonNull RecyclerView recyclerViewOnboarding,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.backgroundPhone = backgroundPhone;
    this.frameShimmerView = frameShimmerView;
    this.gradientBottom = gradientBottom;
    this.recyclerViewOnboarding = recyclerViewOnboarding;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAnimationCarouselPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAnimationCarouselPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the root's layout params be generated
    // for that parent without adding it, so the call returns the root itself.
    View root = inflater.inflate(R.layout.fragment_onboarding_animation_carousel_page, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAnimationCarouselPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.background_phone;
      AppCompatImageView backgroundPhone = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPhone == null) {
        break missingId;
      }

      id = R.id.frame_shimmer_view;
      FrameLayout frameShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (frameShimmerView == null) {
        break missingId;
      }

      id = R.id.gradient_bottom;
      AppCompatImageView gradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottom == null) {
        break missingId;
      }

      id = R.id.recycler_view_onboarding;
      RecyclerView recyclerViewOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOnboarding == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      // Every lookup starts from rootView, so nesting within the layout does not change the
      // search; only each view's presence and type matter.
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      return new FragmentOnboardingAnimationCarouselPageBinding((ConstraintLayout) rootView,
          backgroundPhone, frameShimmerView, gradientBottom, recyclerViewOnboarding, shimmerView);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry. For
    // example, the name ends in id/shimmer_view when only this last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
