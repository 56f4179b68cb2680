/*
 * Binds the fragment_confirm_restore_pin_base layout, whose root is a LinearLayout, to thirteen
 * typed child references. These are the code entry field, the confirm, refresh and settings
 * buttons, the refresh and SMS-limit frames with their texts, two info texts, a title, a subtitle
 * and a nested warning-block binding. Every path to an instance runs through bind: directly,
 * through either inflate overload, or through FragmentConfirmRestorePinBinding, which passes its
 * main_layout view here. An instance holds only final references fixed at construction and keeps
 * no other state.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentConfirmRestorePinBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeConfirmEditTextLoggerable codeEntryEditText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  /**
   * Typed as a localized text view, unlike confirmCodeButton and switchToSettingsButton, so
   * button-class methods are not available on it.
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
  public final ButtonCustomLocalizedLoggerable switchToSettingsButton;

  @NonNull
  public final AppCompatTextView txtInfoAccount;

  @NonNull
  public final AppCompatTextView txtInfoTitle;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Holds a binding built over the warning_block view, not the view itself, so its inner views are
   * reached through that binding.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding warningBlock;

  /**
   * Private, so instances come only from bind, which has found every argument before calling it.
   */
  private FragmentConfirmRestorePinBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CodeConfirmEditTextLoggerable codeEntryEditText,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeButton,
      @NonNull FrameLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull FrameLayout smsLimitLayout, @NonNull TextViewCustomLocalized smsLimitText,
      @NonNull ButtonCustomLocalizedLoggerable switchToSettingsButton,
      @NonNull AppCompatTextView txtInfoAccount, @NonNull AppCompatTextView txtInfoTitle,
      @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle,
      @NonNull SettingsWarningBlockViewBinding warningBlock) {
    this.rootView = rootView;
    this.codeEntryEditText = codeEntryEditText;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.smsLimitLayout = smsLimitLayout;
    this.smsLimitText = smsLimitText;
    this.switchToSettingsButton = switchToSettingsButton;
    this.txtInfoAccount = txtInfoAccount;
    this.txtInfoTitle = txtInfoTitle;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.warningBlock = warningBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching; the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentConfirmRestorePinBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmRestorePinBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view rather than parent, while parent still
    // supplies layout params; attachToParent true therefore needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_confirm_restore_pin_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws if any of the thirteen ids is absent under rootView, and also throws if a found view is
   * not of the declared field type.
   */
  @NonNull
  public static FragmentConfirmRestorePinBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are tried in the order written here, and the first one not found ends the search; later
    // ids are not looked up at all.
    missingId: {
      id = R.id.code_entry_edit_text;
      // The lookup returns a generic type, so assigning it casts; a view with this id but of
      // another class throws ClassCastException rather than reaching the null check.
      CodeConfirmEditTextLoggerable codeEntryEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEntryEditText == null) {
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

      id = R.id.switch_to_settings_button;
      ButtonCustomLocalizedLoggerable switchToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (switchToSettingsButton == null) {
        break missingId;
      }

      id = R.id.txt_info_account;
      AppCompatTextView txtInfoAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoAccount == null) {
        break missingId;
      }

      id = R.id.txt_info_title;
      AppCompatTextView txtInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoTitle == null) {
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
      // Looked up as a plain View because only its binding is stored, not the view.
      View warningBlock = ViewBindings.findChildViewById(rootView, id);
      if (warningBlock == null) {
        break missingId;
      }
      // Runs only after every other child has been found, so a failure inside this nested bind
      // comes from the warning block's own contents.
      SettingsWarningBlockViewBinding binding_warningBlock = SettingsWarningBlockViewBinding.bind(warningBlock);

      // The LinearLayout cast needs the layout root to be of that class, or a ClassCastException
      // is thrown.
      return new FragmentConfirmRestorePinBaseBinding((LinearLayout) rootView, codeEntryEditText,
          confirmCodeButton, refreshCodeButton, refreshCodeLayout, refreshCodeText, smsLimitLayout,
          smsLimitText, switchToSettingsButton, txtInfoAccount, txtInfoTitle, txtSubtitle,
          txtTitle, binding_warningBlock);
    }
    // For example, if code_entry_edit_text and confirm_code_button are found but
    // refresh_code_button is not, id still holds R.id.refresh_code_button and the message ends
    // with package:id/refresh_code_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
