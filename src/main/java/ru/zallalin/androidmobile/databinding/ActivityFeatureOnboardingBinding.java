/*
 * Turns the activity_feature_onboarding layout into an object whose root FrameLayout is also
 * exposed as container. Both inflate overloads pass the root to bind. bind does no child lookups,
 * so its only failures are a null rootView or a root that is not a FrameLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class ActivityFeatureOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityFeatureOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feature_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureOnboardingBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null rootView, and
    // its message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root view itself, so it and getRoot refer to the same FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityFeatureOnboardingBinding((FrameLayout) rootView, container);
  }
}
