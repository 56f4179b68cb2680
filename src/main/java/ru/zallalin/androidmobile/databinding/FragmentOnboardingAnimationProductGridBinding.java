/*
 * Binds the fragment_onboarding_animation_product_grid layout: a ConstraintLayout root with an
 * information container, phone background and bottom gradient images, a RecyclerView for a channel
 * grid, and a shimmer placeholder next to a FrameLayout. inflate builds the view tree and passes
 * the root to bind. bind checks six children by ID in a fixed order and either returns a binding
 * with all of them or throws NullPointerException naming the first one absent. The binding's
 * fields are final and set only by the private constructor.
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

public final class FragmentOnboardingAnimationProductGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allInformation;

  @NonNull
  public final AppCompatImageView backgroundPhone;

  @NonNull
  public final FrameLayout frameShimmerView;

  @NonNull
  public final AppCompatImageView gradientBottom;

  /**
   * Reference to the channel grid list; this binding only locates it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerGridChannels;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentOnboardingAnimationProductGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allInformation, @NonNull AppCompatImageView backgroundPhone,
      @NonNull FrameLayout frameShimmerView, @NonNull AppCompatImageView gradientBottom,
      @NonNull RecyclerView recyclerGridChannels, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.allInformation = allInformation;
    this.backgroundPhone = backgroundPhone;
    this.frameShimmerView = frameShimmerView;
    this.gradientBottom = gradientBottom;
    this.recyclerGridChannels = recyclerGridChannels;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAnimationProductGridBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAnimationProductGridBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; because attachToRoot is false, the call
    // returns the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_animation_product_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAnimationProductGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. For example, a layout lacking only recycler_grid_channels fails after four successful
    // lookups and reports that ID.
    missingId: {
      id = R.id.all_information;
      ConstraintLayout allInformation = ViewBindings.findChildViewById(rootView, id);
      if (allInformation == null) {
        break missingId;
      }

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

      id = R.id.recycler_grid_channels;
      RecyclerView recyclerGridChannels = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGridChannels == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes that is the layout's root element type;
      // another type throws ClassCastException.
      return new FragmentOnboardingAnimationProductGridBinding((ConstraintLayout) rootView,
          allInformation, backgroundPhone, frameShimmerView, gradientBottom, recyclerGridChannels,
          shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
