/*
 * Wraps the rv_item_child_questionnaire_gender_selection layout, whose root is itself a
 * RadioButtonLoggerable, so bind does no child lookups. It casts the root and stores it twice, as
 * rootView and as childGenderItem. inflate builds the view and passes it to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable;

public final class RvItemChildQuestionnaireGenderSelectionBinding implements ViewBinding {
  @NonNull
  private final RadioButtonLoggerable rootView;

  @NonNull
  public final RadioButtonLoggerable childGenderItem;

  private RvItemChildQuestionnaireGenderSelectionBinding(@NonNull RadioButtonLoggerable rootView,
      @NonNull RadioButtonLoggerable childGenderItem) {
    this.rootView = rootView;
    this.childGenderItem = childGenderItem;
  }

  @Override
  @NonNull
  public RadioButtonLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChildQuestionnaireGenderSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChildQuestionnaireGenderSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the radio button itself; the parent is
    // attached to only when attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.rv_item_child_questionnaire_gender_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChildQuestionnaireGenderSelectionBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds in Java, so without it a null
    // root would pass silently into a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only validation of the layout is this cast: a root of any other type throws
    // ClassCastException.
    RadioButtonLoggerable childGenderItem = (RadioButtonLoggerable) rootView;

    return new RvItemChildQuestionnaireGenderSelectionBinding((RadioButtonLoggerable) rootView,
        childGenderItem);
  }
}
