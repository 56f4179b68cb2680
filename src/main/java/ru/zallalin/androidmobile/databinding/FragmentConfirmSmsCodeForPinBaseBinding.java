/*
 * Binds the fragment_confirm_sms_code_for_pin_base layout, whose root is a LinearLayout, to ten
 * typed child references. These are the code input, the confirm and refresh buttons, the refresh
 * and SMS-limit frames with their texts, a title, a subtitle and a nested warning-block binding.
 * bind is the single place where instances are made; the inflate overloads and
 * FragmentConfirmSmsCodeForPinBinding, which hands over its main_layout view, all go through it.
 * An instance holds only final references set once at construction.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentConfirmSmsCodeForPinBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeConfirmEditTextLoggerable codeInput;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  /**
   * Typed as a localized text view, unlike confirmCodeButton, so button-class methods are not
   * available on it.
   */
  @NonNull
  public final TextViewCustomLocalized refreshCodeButton;

  @NonNull
  public final FrameLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final FrameLayout smsLimitLayout;

  @NonNull
  public final TextViewCustomLocalized smsLimitText;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Holds a binding built over the warning_block view rather than the view itself.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding warningBlock;

  /**
   * Private, so instances come only from bind, which has found every argument first.
   */
  private FragmentConfirmSmsCodeForPinBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CodeConfirmEditTextLoggerable codeInput,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeButton, @NonNull FrameLayout refreshCodeLayout,
      @NonNull TextViewCustomLocalized refreshCodeText, @NonNull FrameLayout smsLimitLayout,
      @NonNull TextViewCustomLocalized smsLimitText, @NonNull TextViewCustomLocalized txtSubtitle,
      @NonNull TextViewCustomLocalized txtTitle,
      @NonNull SettingsWarningBlockViewBinding warningBlock) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.smsLimitLayout = smsLimitLayout;
    this.smsLimitText = smsLimitText;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.warningBlock = warningBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmSmsCodeForPinBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmSmsCodeForPinBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view rather than parent, while parent still
    // supplies layout params; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_confirm_sms_code_for_pin_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws if any of the ten ids is absent under rootView, or if a found view is not of its
   * declared type.
   */
  @NonNull
  public static FragmentConfirmSmsCodeForPinBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are tried top to bottom and the first missing one stops the search; none after it is
    // looked up.
    missingId: {
      id = R.id.code_input;
      // The generic lookup casts on assignment, so a view with this id but of another class throws
      // ClassCastException instead of reaching the null check.
      CodeConfirmEditTextLoggerable codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.confirm_code_button;
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      TextViewCustomLocalized refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_layout;
      FrameLayout refreshCodeLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.warning_block;
      // Looked up as a plain View because only the binding over it is kept.
      View warningBlock = ViewBindings.findChildViewById(rootView, id);
      if (warningBlock == null) {
        break missingId;
      }
      // Reached only after the nine direct children are all found, so a failure in this nested
      // bind concerns the warning block's own contents.
      SettingsWarningBlockViewBinding binding_warningBlock = SettingsWarningBlockViewBinding.bind(warningBlock);

      // The LinearLayout cast needs the layout root to be of that class.
      return new FragmentConfirmSmsCodeForPinBaseBinding((LinearLayout) rootView, codeInput,
          confirmCodeButton, refreshCodeButton, refreshCodeLayout, refreshCodeText, smsLimitLayout,
          smsLimitText, txtSubtitle, txtTitle, binding_warningBlock);
    }
    // For example, with every child up to sms_limit_text found and txt_subtitle absent, id holds
    // R.id.txt_subtitle and the message ends with package:id/txt_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
