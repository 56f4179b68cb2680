/*
 * Inflates the gender-change bottom sheet layout and binds its save button, close control,
 * containers, three radio buttons, a radio group and three labels into final fields. Control runs
 * from inflate to bind to the private constructor. bind searches for all eleven views as children
 * of the root and stops at the first id it cannot find. Unlike the root, container comes from its
 * own lookup, so the FrameLayoutBlock root and the container field are separate views. An instance
 * is built only when every lookup succeeds.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.RadioButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentModalBottomSheetChangeGenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonSave;

  @NonNull
  public final ImageViewLoggerable closeButton;

  @NonNull
  public final ConstraintLayoutBlock container;

  @NonNull
  public final ConstraintLayout genderContainer;

  @NonNull
  public final RadioButtonLoggerable radioButtonFemale;

  @NonNull
  public final RadioButtonLoggerable radioButtonMale;

  @NonNull
  public final RadioButtonLoggerable radioButtonNotSelected;

  @NonNull
  public final RadioGroup radioGroupContainer;

  @NonNull
  public final TextViewCustomLocalized textFemale;

  @NonNull
  public final TextViewCustomLocalized textMale;

  @NonNull
  public final TextViewCustomLocalized textNotSelected;

  private FragmentModalBottomSheetChangeGenderBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonSave,
      @NonNull ImageViewLoggerable closeButton, @NonNull ConstraintLayoutBlock container,
      @NonNull ConstraintLayout genderContainer,
      @NonNull RadioButtonLoggerable radioButtonFemale,
      @NonNull RadioButtonLoggerable radioButtonMale,
      @NonNull RadioButtonLoggerable radioButtonNotSelected,
      @NonNull RadioGroup radioGroupContainer, @NonNull TextViewCustomLocalized textFemale,
      @NonNull TextViewCustomLocalized textMale,
      @NonNull TextViewCustomLocalized textNotSelected) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.closeButton = closeButton;
    this.container = container;
    this.genderContainer = genderContainer;
    this.radioButtonFemale = radioButtonFemale;
    this.radioButtonMale = radioButtonMale;
    this.radioButtonNotSelected = radioButtonNotSelected;
    this.radioGroupContainer = radioGroupContainer;
    this.textFemale = textFemale;
    this.textMale = textMale;
    this.textNotSelected = textNotSelected;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetChangeGenderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetChangeGenderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, and the manual addView
    // below does that instead. parent must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException. A non-null parent also supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_change_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after attaching, so a missing-view failure leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetChangeGenderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break skips the return and lands on the throw with id naming the failed lookup. Lookups
    // follow field order, so if the save button and the labels were all absent, only button_save
    // would be reported.
    missingId: {
      id = R.id.button_save;
      // The found view is cast to the declared variable type. A button_save view of another class
      // throws ClassCastException rather than the missing-view error.
      ButtonCustomLocalizedLoggerable buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageViewLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      // container is searched among the root's children rather than taken from the root, so a
      // layout without a container id fails here by name.
      ConstraintLayoutBlock container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gender_container;
      ConstraintLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      // The three radio buttons are looked up one by one. The first absent one stops binding
      // before the group or the labels are checked.
      id = R.id.radio_button_female;
      RadioButtonLoggerable radioButtonFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFemale == null) {
        break missingId;
      }

      id = R.id.radio_button_male;
      RadioButtonLoggerable radioButtonMale = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMale == null) {
        break missingId;
      }

      id = R.id.radio_button_not_selected;
      RadioButtonLoggerable radioButtonNotSelected = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNotSelected == null) {
        break missingId;
      }

      id = R.id.radio_group_container;
      // This lookup fails if radio_group_container is absent or is not a RadioGroup. The second
      // case throws ClassCastException.
      RadioGroup radioGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupContainer == null) {
        break missingId;
      }

      id = R.id.text_female;
      TextViewCustomLocalized textFemale = ViewBindings.findChildViewById(rootView, id);
      if (textFemale == null) {
        break missingId;
      }

      id = R.id.text_male;
      TextViewCustomLocalized textMale = ViewBindings.findChildViewById(rootView, id);
      if (textMale == null) {
        break missingId;
      }

      id = R.id.text_not_selected;
      TextViewCustomLocalized textNotSelected = ViewBindings.findChildViewById(rootView, id);
      if (textNotSelected == null) {
        break missingId;
      }

      // The root cast happens only here, after all eleven lookups. A root that is not a
      // FrameLayoutBlock throws ClassCastException only once every child has been found.
      return new FragmentModalBottomSheetChangeGenderBinding((FrameLayoutBlock) rootView,
          buttonSave, closeButton, container, genderContainer, radioButtonFemale, radioButtonMale,
          radioButtonNotSelected, radioGroupContainer, textFemale, textMale, textNotSelected);
    }
    // Turns the failed id into its package:id/name form, e.g.
    // ru.zallalin.androidmobile:id/text_male when the male label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends binding, so no partly filled instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
