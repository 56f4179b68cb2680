/*
 * Binds a layout with a ConstraintLayout root that holds a continue button, a refresh-code button
 * with its container and text, a header container, and localized title, subtitle and error-warning
 * texts. inflate builds the view tree and passes it to bind. bind looks up eight child views by id
 * in a fixed order, stores each in a public final field, and throws a NullPointerException naming
 * the first id it cannot find. It has no optional views, so every field is non-null once bind
 * returns.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOtpWelcomeChangeEmailBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the generic lookup result to this custom button type, so a view of another class
   * under continue_button throws ClassCastException.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable continueButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final LinearLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  /**
   * Required like every other field; a layout without txt_error_warning makes bind throw instead
   * of leaving this null.
   */
  @NonNull
  public final TextViewCustomLocalized txtErrorWarning;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Private, so an instance exists only after bind has found all eight views.
   */
  private FragmentOtpWelcomeChangeEmailBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable continueButton,
      @NonNull LinearLayout headerLayout,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull LinearLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized txtErrorWarning, @NonNull TextViewCustomLocalized txtSubtitle,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.headerLayout = headerLayout;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.txtErrorWarning = txtErrorWarning;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params; use the three-argument
   * overload when the parent is known.
   */
  @NonNull
  public static FragmentOtpWelcomeChangeEmailBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false lets the inflater generate layout params for the root;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentOtpWelcomeChangeEmailBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_welcome_change_email_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpWelcomeChangeEmailBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id tracks the lookup in progress, so if continue_button exists but header_layout does not,
      // the error names header_layout.
      id = R.id.continue_button;
      ButtonCustomLocalizedLoggerable continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      ButtonCustomLocalizedLoggerable refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_layout;
      LinearLayout refreshCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeLayout == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.txt_error_warning;
      TextViewCustomLocalized txtErrorWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorWarning == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextViewCustomLocalized txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentOtpWelcomeChangeEmailBaseBinding((ConstraintLayout) rootView,
          continueButton, headerLayout, refreshCodeButton, refreshCodeLayout, refreshCodeText,
          txtErrorWarning, txtSubtitle, txtTitle);
    }
    // getResourceName yields the package:type/entry name, so a missing txt_title gives a message
    // ending in id/txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from holding a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
