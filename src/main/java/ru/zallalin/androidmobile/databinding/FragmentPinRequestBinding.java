/*
 * Wraps the PIN entry layout in an object that holds typed references to its title, description,
 * PIN input field, checkbox, confirm and cancel buttons, a pair of password-visibility toggle
 * buttons with their container, and a scroll view. inflate creates the layout and hands its root
 * to bind. bind finds all ten children in sequence and builds the object only after every one is
 * present. A child missing from the layout stops binding with an exception naming its id, so
 * callers never see a half-filled instance. Fields never change after construction.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.CheckboxLoggerable;
import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPinRequestBinding implements ViewBinding {
  /**
   * The root view that getRoot returns. bind casts its argument to ConstraintLayout, so any other
   * root type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final ButtonCustomLocalized confirmButton;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The container for the two toggle buttons below. Each of the three is looked up by its own id,
   * so all must be present for binding to succeed.
   */
  @NonNull
  public final FrameLayout passwordToggleLayout;

  /**
   * Both the off and on toggles are required and bound to separate fields. Which one is shown is
   * left to whoever uses this object.
   */
  @NonNull
  public final ButtonCustomLoggerable passwordToggleOff;

  @NonNull
  public final ButtonCustomLoggerable passwordToggleOn;

  /**
   * Typed as TextInputLayoutLocalized, so lookups of R.id.pin_field assume the layout declares
   * that class or a subclass; findChildViewById itself does not check the type.
   */
  @NonNull
  public final TextInputLayoutLocalized pinField;

  @NonNull
  public final CheckboxLoggerable pinRequestCheckbox;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private FragmentPinRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull ButtonCustomLocalized confirmButton,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout passwordToggleLayout,
      @NonNull ButtonCustomLoggerable passwordToggleOff,
      @NonNull ButtonCustomLoggerable passwordToggleOn,
      @NonNull TextInputLayoutLocalized pinField, @NonNull CheckboxLoggerable pinRequestCheckbox,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.descriptionTextview = descriptionTextview;
    this.nestedScrollView = nestedScrollView;
    this.passwordToggleLayout = passwordToggleLayout;
    this.passwordToggleOff = passwordToggleOff;
    this.passwordToggleOn = passwordToggleOn;
    this.pinField = pinField;
    this.pinRequestCheckbox = pinRequestCheckbox;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so nothing is attached, and the caller adds getRoot to a container
   * later.
   */
  @NonNull
  public static FragmentPinRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so it returns the inflated root, and bind works
   * on that view even when a parent is supplied. The parent still shapes the root's layout
   * parameters. If attachToParent is true, parent must not be null, because addView is called on
   * it directly.
   */
  @NonNull
  public static FragmentPinRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinRequestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup sequence follows the fields' alphabetical order. The first missing child ends the
    // search, so when several are absent only the earliest is reported. For example, if
    // password_toggle_off and pin_field are both gone, the message names password_toggle_off.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ButtonCustomLocalized confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.password_toggle_layout;
      FrameLayout passwordToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleLayout == null) {
        break missingId;
      }

      id = R.id.password_toggle_off;
      // If the declared types differ from the real views, the mismatch appears as a
      // ClassCastException on assignment rather than as the missing-view error.
      ButtonCustomLoggerable passwordToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleOff == null) {
        break missingId;
      }

      id = R.id.password_toggle_on;
      ButtonCustomLoggerable passwordToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleOn == null) {
        break missingId;
      }

      id = R.id.pin_field;
      TextInputLayoutLocalized pinField = ViewBindings.findChildViewById(rootView, id);
      if (pinField == null) {
        break missingId;
      }

      id = R.id.pin_request_checkbox;
      CheckboxLoggerable pinRequestCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pinRequestCheckbox == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new FragmentPinRequestBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          descriptionTextview, nestedScrollView, passwordToggleLayout, passwordToggleOff,
          passwordToggleOn, pinField, pinRequestCheckbox, titleTextview);
    }
    // Turns the numeric id of the failed lookup into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
