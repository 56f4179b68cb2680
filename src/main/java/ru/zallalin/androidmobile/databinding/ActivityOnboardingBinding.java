/*
 * Binds the activity_onboarding layout to three typed children: an ImageButtonLoggerable close
 * button, a FrameLayout container and a StagedPageIndicator. bind looks them up in a fixed order
 * and stops at the first one not found, throwing a NullPointerException that names its id. Both
 * inflate overloads create the hierarchy unattached and route it through bind. The root is kept as
 * a plain View with no cast, so its type is not checked.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.ui.views.StagedPageIndicator;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout onboardingContainer;

  @NonNull
  public final StagedPageIndicator progressStepsView;

  private ActivityOnboardingBinding(@NonNull View rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayout onboardingContainer,
      @NonNull StagedPageIndicator progressStepsView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.onboardingContainer = onboardingContainer;
    this.progressStepsView = progressStepsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's root; attaching is done separately, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run close_button, then onboarding_container, then progress_steps_view, and id is
    // reassigned before each. If the first two are found and progress_steps_view is not, the
    // message ends in :id/progress_steps_view. A view of the wrong class under one of these ids
    // throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.onboarding_container;
      FrameLayout onboardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContainer == null) {
        break missingId;
      }

      id = R.id.progress_steps_view;
      StagedPageIndicator progressStepsView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepsView == null) {
        break missingId;
      }

      // rootView is passed uncast, matching the View-typed field and getRoot.
      return new ActivityOnboardingBinding(rootView, closeButton, onboardingContainer,
          progressStepsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
