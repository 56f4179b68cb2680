/*
 * Gives typed references to the views of R.layout.fragment_otp_settings_add_email_base, the
 * email-entry form. bind is the only way to get an instance, and both inflate overloads end there
 * after inflating the layout. bind looks up ten views below the root and builds the object only if
 * every one is found; otherwise it throws and names the first id that is absent.
 * FragmentOtpSettingsAddEmailBinding also calls bind on its main_layout child, so this form is
 * used both alone and nested inside that screen.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * The class is final and its constructor is private, so no caller can build an instance that skips
 * the lookups in bind.
 */
public final class FragmentOtpSettingsAddEmailBaseBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot, which narrows the ViewBinding return
   * type from View to ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable continueButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final LinearLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final FrameLayout smsLimitLayout;

  @NonNull
  public final TextViewCustomLocalized smsLimitText;

  @NonNull
  public final InputCustomLoggerable tilcEmail;

  @NonNull
  public final TextViewCustomLocalized txtSpamWarning;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentOtpSettingsAddEmailBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable continueButton, @NonNull LinearLayout inputLayout,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull LinearLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull FrameLayout smsLimitLayout, @NonNull TextViewCustomLocalized smsLimitText,
      @NonNull InputCustomLoggerable tilcEmail, @NonNull TextViewCustomLocalized txtSpamWarning,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.inputLayout = inputLayout;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.smsLimitLayout = smsLimitLayout;
    this.smsLimitText = smsLimitText;
    this.tilcEmail = tilcEmail;
    this.txtSpamWarning = txtSpamWarning;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentOtpSettingsAddEmailBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpSettingsAddEmailBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and attaching is
    // done separately by addView. This keeps one bind path whether or not the view is attached.
    View root = inflater.inflate(R.layout.fragment_otp_settings_add_email_base, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in a fixed order and the check stops at the first miss, so when several
   * views are absent only the first in this order is reported. For example, if sms_limit_text and
   * txt_title are both missing, the message names sms_limit_text. Each result is assigned to its
   * declared class, so a view of another class under a matching id fails with ClassCastException
   * rather than this message.
   */
  @NonNull
  public static FragmentOtpSettingsAddEmailBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.continue_button;
      ButtonCustomLocalizedLoggerable continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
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

      id = R.id.sms_limit_layout;
      FrameLayout smsLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsLimitLayout == null) {
        break missingId;
      }

      id = R.id.sms_limit_text;
      TextViewCustomLocalized smsLimitText = ViewBindings.findChildViewById(rootView, id);
      if (smsLimitText == null) {
        break missingId;
      }

      id = R.id.tilc_email;
      InputCustomLoggerable tilcEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilcEmail == null) {
        break missingId;
      }

      id = R.id.txt_spam_warning;
      TextViewCustomLocalized txtSpamWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtSpamWarning == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null. The root view itself
      // must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentOtpSettingsAddEmailBaseBinding((ConstraintLayout) rootView, continueButton,
          inputLayout, refreshCodeButton, refreshCodeLayout, refreshCodeText, smsLimitLayout,
          smsLimitText, tilcEmail, txtSpamWarning, txtTitle);
    }
    // id still holds the value tried last, which is the missing one. getResourceName turns it into
    // a name of the form package:id/entry, so the message reads like "Missing required view with
    // ID: package:id/tilc_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
