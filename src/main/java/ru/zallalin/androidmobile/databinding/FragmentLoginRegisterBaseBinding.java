/*
 * Binds a LinearLayout-rooted form of thirteen child views: layout containers, a MotionLayout, a
 * guideline, an included captcha layout, several localized buttons and text views, and an input
 * field. inflate builds the tree detached and attaches it on request. bind looks up each view in
 * the same order as the constructor's parameters and stops at the first one missing. The captcha
 * include is handed to its own binding along the way, and the private constructor then stores
 * every reference once.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentLoginRegisterBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat additionalLoginButtonsLayout;

  @NonNull
  public final TextViewCustomLocalized btnRegLogin;

  @NonNull
  public final TextViewCustomLocalized btnRegOrLogin;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRegOrLoginActive;

  /**
   * Only the reference is kept; any motion state lives in the MotionLayout itself.
   */
  @NonNull
  public final MotionLayout buttonContainerAuthFake;

  /**
   * A nested binding, so the captcha layout's own children are reached through it.
   */
  @NonNull
  public final CaptchaFragmentLayoutBinding captchaLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mfPhoneLoginButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInOtherButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInYandexButton;

  @NonNull
  public final InputCustomLoggerable tilcEmail;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Private, so only bind builds instances, and each field comes from a lookup that passed its
   * null check.
   */
  private FragmentLoginRegisterBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat additionalLoginButtonsLayout,
      @NonNull TextViewCustomLocalized btnRegLogin,
      @NonNull TextViewCustomLocalized btnRegOrLogin,
      @NonNull ButtonCustomLocalizedLoggerable btnRegOrLoginActive,
      @NonNull MotionLayout buttonContainerAuthFake,
      @NonNull CaptchaFragmentLayoutBinding captchaLayout, @NonNull Guideline guideline,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ButtonCustomLocalizedLoggerable mfPhoneLoginButton,
      @NonNull ButtonCustomLocalizedLoggerable signInOtherButton,
      @NonNull ButtonCustomLocalizedLoggerable signInYandexButton,
      @NonNull InputCustomLoggerable tilcEmail, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.additionalLoginButtonsLayout = additionalLoginButtonsLayout;
    this.btnRegLogin = btnRegLogin;
    this.btnRegOrLogin = btnRegOrLogin;
    this.btnRegOrLoginActive = btnRegOrLoginActive;
    this.buttonContainerAuthFake = buttonContainerAuthFake;
    this.captchaLayout = captchaLayout;
    this.guideline = guideline;
    this.mainButton = mainButton;
    this.mfPhoneLoginButton = mfPhoneLoginButton;
    this.signInOtherButton = signInOtherButton;
    this.signInYandexButton = signInYandexButton;
    this.tilcEmail = tilcEmail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRegisterBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRegisterBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does so only when asked, so the tree bind
    // receives is the same either way, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_register_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRegisterBaseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.additional_login_buttons_layout;
      // First of thirteen lookups; each null check exits before the next one, so the reported ID
      // is always the earliest missing view in this sequence.
      LinearLayoutCompat additionalLoginButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLoginButtonsLayout == null) {
        break missingId;
      }

      id = R.id.btn_reg_login;
      TextViewCustomLocalized btnRegLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnRegLogin == null) {
        break missingId;
      }

      id = R.id.btn_reg_or_login;
      TextViewCustomLocalized btnRegOrLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnRegOrLogin == null) {
        break missingId;
      }

      id = R.id.btn_reg_or_login_active;
      // findChildViewById is generic, so this assignment casts to ButtonCustomLocalizedLoggerable;
      // a view of another type under the ID throws ClassCastException, not the missing-view error.
      ButtonCustomLocalizedLoggerable btnRegOrLoginActive = ViewBindings.findChildViewById(rootView, id);
      if (btnRegOrLoginActive == null) {
        break missingId;
      }

      id = R.id.button_container_auth_fake;
      // Typed as MotionLayout, so a plain ConstraintLayout or other view under this ID fails the
      // cast.
      MotionLayout buttonContainerAuthFake = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerAuthFake == null) {
        break missingId;
      }

      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // The captcha layout's own bind runs here and can throw for a view missing inside it, before
      // guideline and the views after it are checked.
      CaptchaFragmentLayoutBinding captchaLayout_binding = CaptchaFragmentLayoutBinding.bind(captchaLayout);

      id = R.id.guideline;
      // Found by ID like any other child, so it must carry the guideline ID somewhere under the
      // root.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.mf_phone_login_button;
      ButtonCustomLocalizedLoggerable mfPhoneLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (mfPhoneLoginButton == null) {
        break missingId;
      }

      id = R.id.sign_in_other_button;
      ButtonCustomLocalizedLoggerable signInOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (signInOtherButton == null) {
        break missingId;
      }

      id = R.id.sign_in_yandex_button;
      ButtonCustomLocalizedLoggerable signInYandexButton = ViewBindings.findChildViewById(rootView, id);
      if (signInYandexButton == null) {
        break missingId;
      }

      id = R.id.tilc_email;
      // Cast to InputCustomLoggerable on assignment, with the same ClassCastException risk as the
      // buttons above.
      InputCustomLoggerable tilcEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilcEmail == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      // The ID is txtTitle in camel case, unlike the snake_case IDs above, and the R constant has
      // to match it exactly.
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order exactly; several share a type, so
      // swapping two of them would compile but bind the wrong views. A new view needs a field, a
      // constructor parameter and a lookup here.
      return new FragmentLoginRegisterBaseBinding((LinearLayout) rootView,
          additionalLoginButtonsLayout, btnRegLogin, btnRegOrLogin, btnRegOrLoginActive,
          buttonContainerAuthFake, captchaLayout_binding, guideline, mainButton, mfPhoneLoginButton,
          signInOtherButton, signInYandexButton, tilcEmail, txtTitle);
    }
    // If every view but txtTitle is found, id is R.id.txtTitle, and getResourceName gives its full
    // name of the form package:id/txtTitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
