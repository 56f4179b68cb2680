/*
 * Turns the fragment_otp_auth_captcha_base layout into one object with typed references to its
 * root ConstraintLayout, its plain child views, and two nested bindings for the captcha_layout and
 * warning_block sections. bind resolves the ids in a fixed order and throws a NullPointerException
 * naming the first one that is absent. Each nested section is handed to its own bind method as
 * soon as it is found. FragmentOtpAuthCaptchaBinding calls this bind on its main_layout child, so
 * the same checks run whenever that outer layout is bound.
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

public final class FragmentOtpAuthCaptchaBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the captcha_layout child; that child's own views are reached through it,
   * not through fields of this class.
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
   * Like captchaLayout, this wraps the warning_block child in its own binding class instead of
   * keeping a plain View.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding warningBlock;

  private FragmentOtpAuthCaptchaBaseBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentOtpAuthCaptchaBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpAuthCaptchaBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otp_auth_captcha_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpAuthCaptchaBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it identifies the missing view. For example,
    // if captcha_layout and confirm_code_button are found but input_layout is not, the message
    // names input_layout.
    missingId: {
      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // Runs before any later lookup, so an error thrown inside
      // CaptchaFragmentLayoutForAuthBinding.bind is reported first, even if later ids such as
      // txt_title are also missing. That error leaves directly, not through missingId.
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
      // Fetched as a plain View because it is only used as the input to the nested bind below.
      View warningBlock = ViewBindings.findChildViewById(rootView, id);
      if (warningBlock == null) {
        break missingId;
      }
      // This is the last step before construction, so a failure in the warning block's own bind
      // only shows once every other required view here has been found.
      SettingsWarningBlockViewBinding binding_warningBlock = SettingsWarningBlockViewBinding.bind(warningBlock);

      // Requires the root to be a ConstraintLayout. When called from
      // FragmentOtpAuthCaptchaBinding, this means the view with id main_layout must be one.
      return new FragmentOtpAuthCaptchaBaseBinding((ConstraintLayout) rootView,
          binding_captchaLayout, confirmCodeButton, inputLayout, refreshCodeLayout, refreshCodeText,
          smsLimitLayout, smsLimitText, txtSpamWarning, txtSubtitle, txtTitle,
          binding_warningBlock);
    }
    // Only the ids looked up directly in this method can reach this line; failures inside the two
    // nested sections are thrown by their own bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
