/*
 * Binds the profile-switch-success layout, exposing a Lottie animation view and a title text view
 * alongside the ConstraintLayout root. inflate delegates to bind. bind looks up both ids in order
 * and either returns the binding or throws an error naming the first id not found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.zallalin.androidmobile.R;

public final class FragmentProfileSwitchSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView titleLottieAnimation;

  private FragmentProfileSwitchSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimation, @NonNull TextView titleLottieAnimation) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.titleLottieAnimation = titleLottieAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSwitchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSwitchSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view; a true attachToParent then adds it
    // by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_switch_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSwitchSuccessBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // With only two lookups, the error names lottie_animation if that view is absent, and
    // title_lottie_animation otherwise. Code after this block runs only after a break.
    missingId: {
      id = R.id.lottie_animation;
      // A view found under this id that is not a LottieAnimationView fails with ClassCastException
      // at this assignment.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.title_lottie_animation;
      TextView titleLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (titleLottieAnimation == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentProfileSwitchSuccessBinding((ConstraintLayout) rootView, lottieAnimation,
          titleLottieAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
