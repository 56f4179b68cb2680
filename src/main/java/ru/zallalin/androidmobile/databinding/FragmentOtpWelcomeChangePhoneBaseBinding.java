/*
 * Holds direct references to the eight views inside the phone-change form's ConstraintLayout: a
 * continue button, two LinearLayouts, and five localized text views. The inflate overloads build
 * the view tree and pass it to bind. bind looks up each child by id in a fixed order and stops at
 * the first one missing. The constructor is private, so every instance comes from bind, and every
 * field it fills is non-null. FragmentOtpWelcomeChangePhoneBinding reaches this form through its
 * mainLayout field.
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

public final class FragmentOtpWelcomeChangePhoneBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so the layout's top element must
   * be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is set once in the constructor from a lookup in bind that was checked for
   * null.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable continueButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextViewCustomLocalized subtitleText;

  @NonNull
  public final TextViewCustomLocalized txtErrorWarning;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentOtpWelcomeChangePhoneBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable continueButton,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout refreshCodeLayout,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized subtitleText,
      @NonNull TextViewCustomLocalized txtErrorWarning,
      @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.headerLayout = headerLayout;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.subtitleText = subtitleText;
    this.txtErrorWarning = txtErrorWarning;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpWelcomeChangePhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpWelcomeChangePhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView ourselves means the root is attached at
    // most once. The parent still supplies layout params when it is given.
    View root = inflater.inflate(R.layout.fragment_otp_welcome_change_phone_base, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpWelcomeChangePhoneBaseBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookup order, continue_button first and txt_title last, decides which id the error
      // names when several views are missing.
      id = R.id.continue_button;
      // The result is assigned straight to the field's type. A view with this id but of another
      // class fails with ClassCastException, not with the missing-view error.
      ButtonCustomLocalizedLoggerable continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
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

      id = R.id.subtitle_text;
      TextViewCustomLocalized subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Example: if the first five lookups succeed and this one returns null, the method breaks
      // with id still equal to R.id.txt_error_warning.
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

      // Reached only when all eight lookups returned non-null views.
      return new FragmentOtpWelcomeChangePhoneBaseBinding((ConstraintLayout) rootView,
          continueButton, headerLayout, refreshCodeLayout, refreshCodeText, subtitleText,
          txtErrorWarning, txtSubtitle, txtTitle);
    }
    // For the example above, the message ends with a resource name such as one ending in
    // id/txt_error_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
