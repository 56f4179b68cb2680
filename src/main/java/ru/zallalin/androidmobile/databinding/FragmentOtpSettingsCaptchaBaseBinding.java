/*
 * Gives typed references to the views of R.layout.fragment_otp_settings_captcha_base, a form with
 * a captcha area, a confirm button and a warning block. bind is the only way to get an instance,
 * and both inflate overloads reach it. bind checks eleven ids in order, and two of them,
 * captcha_layout and warning_block, are wrapped in their own nested bindings through those
 * classes' bind methods. If every view is found, the object is built with them; the first missing
 * id ends the method with an exception that names it.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * The class is final and its constructor is private, so every instance has passed all eleven
 * lookups in bind.
 */
public final class FragmentOtpSettingsCaptchaBaseBinding implements ViewBinding {
  /**
   * The root stays private and is exposed through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding, not a view; the captcha's own views are reached through it.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final LinearLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final FrameLayout smsLimitLayout;

  @NonNull
  public final TextViewCustomLocalized smsLimitText;

  @NonNull
  public final TextViewCustomLocalized txtSpamWarning;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * This field is also a nested binding, built from the warning_block child by
   * SettingsWarningBlockViewBinding.bind.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding warningBlock;

  /**
   * The constructor only stores the references. The non-null state of each field comes from the
   * checks in bind.
   */
  private FragmentOtpSettingsCaptchaBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaLayout,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull LinearLayout inputLayout, @NonNull LinearLayout refreshCodeLayout,
      @NonNull TextViewCustomLocalized refreshCodeText, @NonNull FrameLayout smsLimitLayout,
      @NonNull TextViewCustomLocalized smsLimitText,
      @NonNull TextViewCustomLocalized txtSpamWarning,
      @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle,
      @NonNull SettingsWarningBlockViewBinding warningBlock) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.confirmCodeButton = confirmCodeButton;
    this.inputLayout = inputLayout;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.smsLimitLayout = smsLimitLayout;
    this.smsLimitText = smsLimitText;
    this.txtSpamWarning = txtSpamWarning;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.warningBlock = warningBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpSettingsCaptchaBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpSettingsCaptchaBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only lends layout params, and addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.fragment_otp_settings_captcha_base, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in a fixed order, from captcha_layout through confirm_code_button,
   * input_layout, the refresh and sms_limit ids, and the three text ids, ending with
   * warning_block. Only the first miss is reported; with both txt_subtitle and warning_block
   * absent, the message names txt_subtitle. A view whose class differs from the declared type
   * fails with ClassCastException on assignment instead.
   */
  @NonNull
  public static FragmentOtpSettingsCaptchaBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.captcha_layout;
      // captcha_layout is the first lookup, and its nested bind runs at once. Anything that bind
      // throws therefore surfaces before any of the flat views are checked.
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      CaptchaFragmentLayoutForAuthBinding binding_captchaLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaLayout);

      id = R.id.confirm_code_button;
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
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

      id = R.id.txt_spam_warning;
      TextViewCustomLocalized txtSpamWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtSpamWarning == null) {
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

      id = R.id.warning_block;
      // warning_block is checked last, so its nested bind runs only after the other ten lookups
      // have all succeeded.
      View warningBlock = ViewBindings.findChildViewById(rootView, id);
      if (warningBlock == null) {
        break missingId;
      }
      SettingsWarningBlockViewBinding binding_warningBlock = SettingsWarningBlockViewBinding.bind(warningBlock);

      // The root itself must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentOtpSettingsCaptchaBaseBinding((ConstraintLayout) rootView,
          binding_captchaLayout, confirmCodeButton, inputLayout, refreshCodeLayout, refreshCodeText,
          smsLimitLayout, smsLimitText, txtSpamWarning, txtSubtitle, txtTitle, binding_warningBlock
          );
    }
    // id still holds the id that failed. getResourceName turns it into a name like
    // package:id/warning_block for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
