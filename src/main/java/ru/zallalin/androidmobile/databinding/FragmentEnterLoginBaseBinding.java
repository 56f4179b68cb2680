/*
 * Binds the base login layout, a LinearLayout, to typed fields: two text input layouts, a series
 * of sign-in and action buttons, text labels, a button container and a nested captcha binding.
 * inflate inflates the layout detached and delegates to bind, and the full login screen's binding
 * calls bind directly on its included base layout. bind resolves every view in field order, builds
 * the captcha binding as soon as its root is found, and throws on the first required view that is
 * missing. No field is optional, so a returned binding has every field set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentEnterLoginBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat additionalLoginButtonsLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnReg;

  /**
   * Holds the nested binding of the included captcha layout rather than a view; its inner views
   * are reached through that binding's own fields.
   */
  @NonNull
  public final CaptchaFragmentLayoutBinding captchaLayout;

  @NonNull
  public final TextViewCustomLocalized errorGoogleFacebookAuth;

  @NonNull
  public final TextViewCustomLocalized googleFacebookAgreementLabel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mfPhoneLoginButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable restorePassButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInFacebookButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInGoogleButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInMegafonButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInVkontakteButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInYandexButton;

  @NonNull
  public final TextInputLayoutLocalized tilcEmail;

  @NonNull
  public final TextInputLayoutLocalized tilcPass;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Private so instances come only from bind, which guarantees each argument was found and has the
   * declared type.
   */
  private FragmentEnterLoginBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat additionalLoginButtonsLayout,
      @NonNull ButtonCustomLocalizedLoggerable btnReg,
      @NonNull CaptchaFragmentLayoutBinding captchaLayout,
      @NonNull TextViewCustomLocalized errorGoogleFacebookAuth,
      @NonNull TextViewCustomLocalized googleFacebookAgreementLabel,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ButtonCustomLocalizedLoggerable mfPhoneLoginButton,
      @NonNull ButtonCustomLocalizedLoggerable restorePassButton,
      @NonNull ButtonCustomLocalizedLoggerable signInFacebookButton,
      @NonNull ButtonCustomLocalizedLoggerable signInGoogleButton,
      @NonNull ButtonCustomLocalizedLoggerable signInMegafonButton,
      @NonNull ButtonCustomLocalizedLoggerable signInVkontakteButton,
      @NonNull ButtonCustomLocalizedLoggerable signInYandexButton,
      @NonNull TextInputLayoutLocalized tilcEmail, @NonNull TextInputLayoutLocalized tilcPass,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.additionalLoginButtonsLayout = additionalLoginButtonsLayout;
    this.btnReg = btnReg;
    this.captchaLayout = captchaLayout;
    this.errorGoogleFacebookAuth = errorGoogleFacebookAuth;
    this.googleFacebookAgreementLabel = googleFacebookAgreementLabel;
    this.mainButton = mainButton;
    this.mfPhoneLoginButton = mfPhoneLoginButton;
    this.restorePassButton = restorePassButton;
    this.signInFacebookButton = signInFacebookButton;
    this.signInGoogleButton = signInGoogleButton;
    this.signInMegafonButton = signInMegafonButton;
    this.signInVkontakteButton = signInVkontakteButton;
    this.signInYandexButton = signInYandexButton;
    this.tilcEmail = tilcEmail;
    this.tilcPass = tilcPass;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the concrete LinearLayout type so callers get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterLoginBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterLoginBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the LinearLayout root itself; attaching afterwards
    // lets bind work the same either way.
    View root = inflater.inflate(R.layout.fragment_enter_login_base, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterLoginBaseBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.additional_login_buttons_layout;
      // Lookups run in field order; the first one that returns null decides which id the error
      // reports, and the views after it are not searched.
      LinearLayoutCompat additionalLoginButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLoginButtonsLayout == null) {
        break missingId;
      }

      id = R.id.btn_reg;
      ButtonCustomLocalizedLoggerable btnReg = ViewBindings.findChildViewById(rootView, id);
      if (btnReg == null) {
        break missingId;
      }

      id = R.id.captcha_layout;
      // Kept as a plain View because only its presence matters here; the captcha binding below
      // resolves its inner views.
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // If the captcha layout lacks one of its own required views, that nested bind throws with
      // the inner id, so the message can name a view that is not among this class's fields.
      CaptchaFragmentLayoutBinding binding_captchaLayout = CaptchaFragmentLayoutBinding.bind(captchaLayout);

      // Resource ids are matched exactly as written, so this camel-case id, like txtTitle below,
      // must stay the same as in the layout.
      id = R.id.errorGoogleFacebookAuth;
      TextViewCustomLocalized errorGoogleFacebookAuth = ViewBindings.findChildViewById(rootView, id);
      if (errorGoogleFacebookAuth == null) {
        break missingId;
      }

      id = R.id.google_facebook_agreement_label;
      TextViewCustomLocalized googleFacebookAgreementLabel = ViewBindings.findChildViewById(rootView, id);
      if (googleFacebookAgreementLabel == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.mf_phone_login_button;
      // As with the other buttons, the declared type is the loggable localized button, so a plain
      // button with this id would fail the typed assignment.
      ButtonCustomLocalizedLoggerable mfPhoneLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (mfPhoneLoginButton == null) {
        break missingId;
      }

      id = R.id.restore_pass_button;
      ButtonCustomLocalizedLoggerable restorePassButton = ViewBindings.findChildViewById(rootView, id);
      if (restorePassButton == null) {
        break missingId;
      }

      id = R.id.sign_in_facebook_button;
      ButtonCustomLocalizedLoggerable signInFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (signInFacebookButton == null) {
        break missingId;
      }

      id = R.id.sign_in_google_button;
      ButtonCustomLocalizedLoggerable signInGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogleButton == null) {
        break missingId;
      }

      id = R.id.sign_in_megafon_button;
      ButtonCustomLocalizedLoggerable signInMegafonButton = ViewBindings.findChildViewById(rootView, id);
      if (signInMegafonButton == null) {
        break missingId;
      }

      id = R.id.sign_in_vkontakte_button;
      ButtonCustomLocalizedLoggerable signInVkontakteButton = ViewBindings.findChildViewById(rootView, id);
      if (signInVkontakteButton == null) {
        break missingId;
      }

      id = R.id.sign_in_yandex_button;
      ButtonCustomLocalizedLoggerable signInYandexButton = ViewBindings.findChildViewById(rootView, id);
      if (signInYandexButton == null) {
        break missingId;
      }

      id = R.id.tilc_email;
      // The input layouts are looked up as the localized wrapper type; a plain text input layout
      // with this id would throw ClassCastException on assignment.
      TextInputLayoutLocalized tilcEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilcEmail == null) {
        break missingId;
      }

      id = R.id.tilc_pass;
      TextInputLayoutLocalized tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; the binding is built only after all
      // sixteen lookups and the captcha bind have succeeded.
      return new FragmentEnterLoginBaseBinding((LinearLayout) rootView,
          additionalLoginButtonsLayout, btnReg, binding_captchaLayout, errorGoogleFacebookAuth,
          googleFacebookAgreementLabel, mainButton, mfPhoneLoginButton, restorePassButton,
          signInFacebookButton, signInGoogleButton, signInMegafonButton, signInVkontakteButton,
          signInYandexButton, tilcEmail, tilcPass, txtTitle);
    }
    // For example, with both btn_reg and tilc_pass absent, id was last set to btn_reg before the
    // break, so only btn_reg is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
