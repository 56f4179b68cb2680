/*
 * Turns the activity_child_profile_questionnaire layout into an object with typed fields, for a
 * FrameLayout root holding a container and a StagedPageIndicator. Both inflate overloads end in
 * bind, which finds the two children by id and fails with the missing id's resource name if either
 * is absent. The fields are final and set only in the private constructor.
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
import ru.zallalin.androidmobile.ui.views.StagedPageIndicator;

public final class ActivityChildProfileQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout childQuestionnaireContainer;

  @NonNull
  public final StagedPageIndicator progressStepsView;

  private ActivityChildProfileQuestionnaireBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout childQuestionnaireContainer,
      @NonNull StagedPageIndicator progressStepsView) {
    this.rootView = rootView;
    this.childQuestionnaireContainer = childQuestionnaireContainer;
    this.progressStepsView = progressStepsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root.
   */
  @NonNull
  public static ActivityChildProfileQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildProfileQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated FrameLayout itself, which bind casts;
    // the parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.activity_child_profile_questionnaire, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildProfileQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // child_questionnaire_container is checked before progress_steps_view, so if both are missing
    // the container's id is the one reported.
    missingId: {
      id = R.id.child_questionnaire_container;
      FrameLayout childQuestionnaireContainer = ViewBindings.findChildViewById(rootView, id);
      if (childQuestionnaireContainer == null) {
        break missingId;
      }

      id = R.id.progress_steps_view;
      StagedPageIndicator progressStepsView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepsView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new ActivityChildProfileQuestionnaireBinding((FrameLayout) rootView,
          childQuestionnaireContainer, progressStepsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
