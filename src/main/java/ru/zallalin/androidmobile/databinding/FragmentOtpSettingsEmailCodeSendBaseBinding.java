/*
 * Binds a code-entry layout with a ConstraintLayout root: a code input, confirm and refresh
 * buttons with their containers, and localized text views including an SMS limit notice and a spam
 * warning. inflate builds the view tree and passes it to bind. bind looks up eleven child views by
 * id in a fixed order and stores each in a public final field, so callers reach every view without
 * further lookups. FragmentOtpSettingsEmailCodeSendBinding calls bind with its main_layout view,
 * which must therefore be a ConstraintLayout that contains all eleven ids. A single absent id
 * stops binding with a NullPointerException naming that id.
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
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOtpSettingsEmailCodeSendBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the generic lookup result to this custom type, so a view of another class under
   * code_input fails with ClassCastException instead of yielding null.
   */
  @NonNull
  public final CodeConfirmEditTextLoggerable codeInput;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final LinearLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  /**
   * bind treats no view as optional; removing sms_limit_layout from the layout makes bind throw
   * instead of leaving this field null.
   */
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
   * Private, so instances exist only once bind has found every view; the fields never change after
   * that.
   */
  private FragmentOtpSettingsEmailCodeSendBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeConfirmEditTextLoggerable codeInput,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull LinearLayout inputLayout,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull LinearLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull FrameLayout smsLimitLayout, @NonNull TextViewCustomLocalized smsLimitText,
      @NonNull TextViewCustomLocalized txtSpamWarning, @NonNull TextViewCustomLocalized txtSubtitle,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.confirmCodeButton = confirmCodeButton;
    this.inputLayout = inputLayout;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.smsLimitLayout = smsLimitLayout;
    this.smsLimitText = smsLimitText;
    this.txtSpamWarning = txtSpamWarning;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the eventual parent is known.
   */
  @NonNull
  public static FragmentOtpSettingsEmailCodeSendBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater size the root for that parent while
   * this method decides on attaching; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentOtpSettingsEmailCodeSendBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_settings_email_code_send_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpSettingsEmailCodeSendBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reset before each lookup, so it always holds the id last tried and the error names
      // the first missing view; if code_input exists but confirm_code_button does not, the message
      // names confirm_code_button.
      id = R.id.code_input;
      CodeConfirmEditTextLoggerable codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.confirm_code_button;
      // Each lookup checks the declared type at assignment, so a view of a different class under
      // this id throws ClassCastException here, not NullPointerException.
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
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

      // The cast requires the root of the bound view to be a ConstraintLayout, which holds both
      // for inflate and for the outer binding's main_layout.
      return new FragmentOtpSettingsEmailCodeSendBaseBinding((ConstraintLayout) rootView, codeInput,
          confirmCodeButton, inputLayout, refreshCodeButton, refreshCodeLayout, refreshCodeText,
          smsLimitLayout, smsLimitText, txtSpamWarning, txtSubtitle, txtTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing txt_title yields a
    // message ending in id/txt_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null ensures no caller ever holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
