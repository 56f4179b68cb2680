/*
 * Turns the fragment_onboarding_animation_second_screen layout into one object with typed
 * references to its root ConstraintLayout and three child views. Either inflate overload builds
 * the view tree and passes it to bind. bind finds each child by id and then either builds the
 * object through the private constructor or throws, naming the first id it could not find. The
 * welcome-page binding also calls bind directly on a child view it has already inflated, so this
 * layout can serve as a nested section of that screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

public final class FragmentOnboardingAnimationSecondScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundPhone;

  @NonNull
  public final FrameLayout frameShimmerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentOnboardingAnimationSecondScreenBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backgroundPhone,
      @NonNull FrameLayout frameShimmerView, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.backgroundPhone = backgroundPhone;
    this.frameShimmerView = frameShimmerView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAnimationSecondScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAnimationSecondScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build layout parameters
    // from parent. Attaching is left to addView below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_animation_second_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAnimationSecondScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break id names the missing view. For
    // example, if background_phone is found but frame_shimmer_view is not, the message names
    // frame_shimmer_view.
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

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other type fails
      // with ClassCastException instead of the missing-view error.
      return new FragmentOnboardingAnimationSecondScreenBinding((ConstraintLayout) rootView,
          backgroundPhone, frameShimmerView, shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
