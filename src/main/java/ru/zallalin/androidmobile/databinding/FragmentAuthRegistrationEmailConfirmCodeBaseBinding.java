/*
 * Wraps the email confirmation-code form and exposes its buttons, texts, code entry field and two
 * included sections: a captcha block and a warning block. Both inflate overloads end in bind,
 * which finds each child by id in a fixed order. Included sections are wrapped in their own
 * bindings as soon as they are found. Any missing view stops bind with a NullPointerException
 * naming the id that was being looked up at that moment.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthRegistrationEmailConfirmCodeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included captcha section. Its inner views are reached through it.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaCodeLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextViewCustomLocalized subtitleEmail;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized titleEmail;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  /**
   * A nested binding for the included warning block, built last in bind.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding warningBlock;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private FragmentAuthRegistrationEmailConfirmCodeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaCodeLayout,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized subtitleEmail, @NonNull TextViewCustomLocalized title,
      @NonNull TextViewCustomLocalized titleEmail,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry,
      @NonNull SettingsWarningBlockViewBinding warningBlock) {
    this.rootView = rootView;
    this.captchaCodeLayout = captchaCodeLayout;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeText = refreshCodeText;
    this.subtitleEmail = subtitleEmail;
    this.title = title;
    this.titleEmail = titleEmail;
    this.txtCodeEntry = txtCodeEntry;
    this.warningBlock = warningBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRegistrationEmailConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegistrationEmailConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=false here keeps the inflater from attaching the root, while parent still
    // supplies layout params. The flag is applied by the addView call below.
    View root = inflater.inflate(R.layout.fragment_auth_registration_email_confirm_code_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegistrationEmailConfirmCodeBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so on a break it names the view that failed. For
    // example, if only subtitle_email is absent, the message names subtitle_email.
    missingId: {
      id = R.id.captcha_code_layout;
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      // Runs the captcha section's own checks right away. A failure there throws before
      // confirm_code_button or any later view is looked up.
      CaptchaFragmentLayoutForAuthBinding binding_captchaCodeLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaCodeLayout);

      id = R.id.confirm_code_button;
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      ButtonCustomLocalizedLoggerable refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      // The same id name also appears in other layouts. The lookup searches only under this
      // rootView.
      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.subtitle_email;
      TextViewCustomLocalized subtitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEmail == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_email;
      TextViewCustomLocalized titleEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      // The assignment casts the found view. A view with this id but a different class throws
      // ClassCastException rather than the missing-view error.
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      id = R.id.warning_block;
      View warningBlock = ViewBindings.findChildViewById(rootView, id);
      if (warningBlock == null) {
        break missingId;
      }
      // The warning block is checked last. Its own bind can still throw after every other view
      // here was found.
      SettingsWarningBlockViewBinding binding_warningBlock = SettingsWarningBlockViewBinding.bind(warningBlock);

      // Casting rootView assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException at this point.
      return new FragmentAuthRegistrationEmailConfirmCodeBaseBinding((LinearLayout) rootView,
          binding_captchaCodeLayout, confirmCodeButton, refreshCodeButton, refreshCodeText,
          subtitleEmail, title, titleEmail, txtCodeEntry, binding_warningBlock);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
