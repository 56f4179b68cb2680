/*
 * Binds a phone code-entry layout with a ConstraintLayout root: a code input, confirm and refresh
 * buttons with their containers, an SMS limit notice, and localized title and subtitle texts.
 * inflate builds the view tree and hands it to bind. bind finds ten child views by id in a fixed
 * order and keeps each in a public final field for direct access.
 * FragmentOtpSettingsPhoneCodeSendBinding calls bind with its main_layout view, which therefore
 * must be a ConstraintLayout that contains all ten ids. The first absent id ends binding with a
 * NullPointerException naming it.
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

public final class FragmentOtpSettingsPhoneCodeSendBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to this custom type, so a view of another class under code_input
   * throws ClassCastException instead of giving null.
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
   * Like every field here it is required; if the layout lacks sms_limit_layout, bind throws
   * instead of leaving it null.
   */
  @NonNull
  public final FrameLayout smsLimitLayout;

  @NonNull
  public final TextViewCustomLocalized smsLimitText;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Private, so instances come only from bind after all ten views have been found.
   */
  private FragmentOtpSettingsPhoneCodeSendBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeConfirmEditTextLoggerable codeInput,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull LinearLayout inputLayout,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull LinearLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull FrameLayout smsLimitLayout, @NonNull TextViewCustomLocalized smsLimitText,
      @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.confirmCodeButton = confirmCodeButton;
    this.inputLayout = inputLayout;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.smsLimitLayout = smsLimitLayout;
    this.smsLimitText = smsLimitText;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no layout params from a container; prefer the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentOtpSettingsPhoneCodeSendBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching sizes the root for it; attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static FragmentOtpSettingsPhoneCodeSendBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_settings_phone_code_send_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpSettingsPhoneCodeSendBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before every lookup, so on failure it names the first missing view; with
      // code_input present and confirm_code_button absent, the error names confirm_code_button.
      id = R.id.code_input;
      CodeConfirmEditTextLoggerable codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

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

      id = R.id.refresh_code_button;
      // Each typed lookup can also throw ClassCastException when the view under this id has a
      // different class.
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

      // The cast requires the bound root to be a ConstraintLayout, as both inflate and the outer
      // binding's main_layout provide.
      return new FragmentOtpSettingsPhoneCodeSendBaseBinding((ConstraintLayout) rootView, codeInput,
          confirmCodeButton, inputLayout, refreshCodeButton, refreshCodeLayout, refreshCodeText,
          smsLimitLayout, smsLimitText, txtSubtitle, txtTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing txt_subtitle produces a
    // message ending in id/txt_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
