/*
 * Gives typed, non-null access to the views of the fragment_enter_registration_base layout: email
 * and password input layouts, agreement checkboxes and text, the registration and sign-in buttons,
 * a title, an error text and a nested captcha binding. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required id in a fixed order and throws at the
 * first one that is absent, so a returned object never holds a missing view. The root must be a
 * FrameLayout, and the captcha child must also pass CaptchaFragmentLayoutBinding's own bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentEnterRegistrationBaseBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed only through getRoot; it is typed as FrameLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat additionalRegButtonsLayout;

  @NonNull
  public final FrameLayout agreementError;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnReg;

  /**
   * Holds a nested binding rather than a view: its getRoot is the view found under captcha_layout,
   * and its own fields reach that view's children.
   */
  @NonNull
  public final CaptchaFragmentLayoutBinding captchaLayout;

  @NonNull
  public final TextViewCustomLocalized errorGoogleFacebookYandexAuth;

  @NonNull
  public final CheckboxLoggerable licenseAgreementCheckbox;

  @NonNull
  public final TextViewCustomLocalized licenseAgreementText;

  @NonNull
  public final CheckboxLoggerable mailingAgreementCheckbox;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mfPhoneRegistrationButton;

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
   * Private, so bind is the only way to get an instance. The constructor only stores references
   * and does no lookup or check of its own.
   */
  private FragmentEnterRegistrationBaseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat additionalRegButtonsLayout,
      @NonNull FrameLayout agreementError, @NonNull ButtonCustomLocalizedLoggerable btnReg,
      @NonNull CaptchaFragmentLayoutBinding captchaLayout,
      @NonNull TextViewCustomLocalized errorGoogleFacebookYandexAuth,
      @NonNull CheckboxLoggerable licenseAgreementCheckbox,
      @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull CheckboxLoggerable mailingAgreementCheckbox,
      @NonNull ButtonCustomLocalizedLoggerable mainButton, @NonNull LinearLayout mainLayout,
      @NonNull ButtonCustomLocalizedLoggerable mfPhoneRegistrationButton,
      @NonNull ButtonCustomLocalizedLoggerable signInFacebookButton,
      @NonNull ButtonCustomLocalizedLoggerable signInGoogleButton,
      @NonNull ButtonCustomLocalizedLoggerable signInMegafonButton,
      @NonNull ButtonCustomLocalizedLoggerable signInVkontakteButton,
      @NonNull ButtonCustomLocalizedLoggerable signInYandexButton,
      @NonNull TextInputLayoutLocalized tilcEmail, @NonNull TextInputLayoutLocalized tilcPass,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.additionalRegButtonsLayout = additionalRegButtonsLayout;
    this.agreementError = agreementError;
    this.btnReg = btnReg;
    this.captchaLayout = captchaLayout;
    this.errorGoogleFacebookYandexAuth = errorGoogleFacebookYandexAuth;
    this.licenseAgreementCheckbox = licenseAgreementCheckbox;
    this.licenseAgreementText = licenseAgreementText;
    this.mailingAgreementCheckbox = mailingAgreementCheckbox;
    this.mainButton = mainButton;
    this.mainLayout = mainLayout;
    this.mfPhoneRegistrationButton = mfPhoneRegistrationButton;
    this.signInFacebookButton = signInFacebookButton;
    this.signInGoogleButton = signInGoogleButton;
    this.signInMegafonButton = signInMegafonButton;
    this.signInVkontakteButton = signInVkontakteButton;
    this.signInYandexButton = signInYandexButton;
    this.tilcEmail = tilcEmail;
    this.tilcPass = tilcPass;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterRegistrationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRegistrationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, and parent only supplies layout params. If attachToParent is true while parent is
    // null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enter_registration_base, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating means the binding's root is the inflated view whether or
      // not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRegistrationBaseBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the id of
    // the lookup that failed.
    int id;
    missingId: {
      // Each step assigns id before its lookup, which is what lets the error name the right view.
      // Views are checked top to bottom, so when several are missing only the first, here
      // additional_reg_buttons_layout, is reported.
      id = R.id.additional_reg_buttons_layout;
      // findChildViewById returns null when the id is not found under rootView. Its result is cast
      // to the local's type, so a view of another class carrying this id fails with
      // ClassCastException instead of the missing-id error.
      LinearLayoutCompat additionalRegButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalRegButtonsLayout == null) {
        break missingId;
      }

      id = R.id.agreement_error;
      FrameLayout agreementError = ViewBindings.findChildViewById(rootView, id);
      if (agreementError == null) {
        break missingId;
      }

      id = R.id.btn_reg;
      ButtonCustomLocalizedLoggerable btnReg = ViewBindings.findChildViewById(rootView, id);
      if (btnReg == null) {
        break missingId;
      }

      id = R.id.captcha_layout;
      // The captcha view is fetched as a plain View because it is handed to its own binding class
      // rather than stored directly.
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // A missing view inside the captcha layout throws from CaptchaFragmentLayoutBinding.bind
      // with that class's message, before any later id here is checked.
      CaptchaFragmentLayoutBinding binding_captchaLayout = CaptchaFragmentLayoutBinding.bind(captchaLayout);

      id = R.id.errorGoogleFacebookYandexAuth;
      TextViewCustomLocalized errorGoogleFacebookYandexAuth = ViewBindings.findChildViewById(rootView, id);
      if (errorGoogleFacebookYandexAuth == null) {
        break missingId;
      }

      id = R.id.license_agreement_checkbox;
      CheckboxLoggerable licenseAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementCheckbox == null) {
        break missingId;
      }

      id = R.id.license_agreement_text;
      TextViewCustomLocalized licenseAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementText == null) {
        break missingId;
      }

      id = R.id.mailing_agreement_checkbox;
      CheckboxLoggerable mailingAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mailingAgreementCheckbox == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.mf_phone_registration_button;
      ButtonCustomLocalizedLoggerable mfPhoneRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (mfPhoneRegistrationButton == null) {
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

      // Reached only after all twenty lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentEnterRegistrationBaseBinding((FrameLayout) rootView,
          additionalRegButtonsLayout, agreementError, btnReg, binding_captchaLayout,
          errorGoogleFacebookYandexAuth, licenseAgreementCheckbox, licenseAgreementText,
          mailingAgreementCheckbox, mainButton, mainLayout, mfPhoneRegistrationButton,
          signInFacebookButton, signInGoogleButton, signInMegafonButton, signInVkontakteButton,
          signInYandexButton, tilcEmail, tilcPass, txtTitle);
    }
    // Reached only by a break. For example, if btn_reg is absent, id still equals R.id.btn_reg,
    // getResourceName turns it into its full package:type/entry name, and the exception message is
    // the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
