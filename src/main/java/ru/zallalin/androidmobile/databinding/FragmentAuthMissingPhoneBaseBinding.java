/*
 * Wraps the inflated phone-entry auth layout, whose root is a LinearLayout, and exposes its nine
 * required children as typed final fields. One of these fields is a nested captcha binding.
 * Callers either use inflate, which inflates the layout and hands the root to bind, or call bind
 * directly on a view already inflated from this layout. bind resolves every child before it
 * constructs the object, so a built instance never holds a missing view; an absent ID aborts with
 * an exception instead.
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
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthMissingPhoneBaseBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is typed as LinearLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view. It is built by handing the captcha subtree to that
   * binding's own bind.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaCodeLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable enterOtherWay;

  @NonNull
  public final TextViewCustomLocalized licenseAgreementText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized restorePassSubtitle;

  @NonNull
  public final TextViewCustomLocalized retryText;

  @NonNull
  public final InputCustomLoggerable tilcPhone;

  @NonNull
  public final InputCustomLoggerable tilcPhonePassword;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so all arguments are
   * non-null.
   */
  private FragmentAuthMissingPhoneBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaCodeLayout,
      @NonNull ButtonCustomLocalizedLoggerable enterOtherWay,
      @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized restorePassSubtitle,
      @NonNull TextViewCustomLocalized retryText, @NonNull InputCustomLoggerable tilcPhone,
      @NonNull InputCustomLoggerable tilcPhonePassword,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.captchaCodeLayout = captchaCodeLayout;
    this.enterOtherWay = enterOtherWay;
    this.licenseAgreementText = licenseAgreementText;
    this.mainButton = mainButton;
    this.restorePassSubtitle = restorePassSubtitle;
    this.retryText = retryText;
    this.tilcPhone = tilcPhone;
    this.tilcPhonePassword = tilcPhonePassword;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMissingPhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMissingPhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is this layout's root rather than
    // the parent. The parent only supplies layout params, and attaching happens below when it is
    // requested.
    View root = inflater.inflate(R.layout.fragment_auth_missing_phone_base, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMissingPhoneBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still names the view that
      // failed. For example, if retry_text is absent, the five views found before it are dropped
      // and the message names retry_text.
      id = R.id.captcha_code_layout;
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      // The captcha subtree is bound at once. Any exception from that nested bind therefore
      // propagates before any later ID here is checked.
      CaptchaFragmentLayoutForAuthBinding binding_captchaCodeLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaCodeLayout);

      id = R.id.enter_other_way;
      ButtonCustomLocalizedLoggerable enterOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (enterOtherWay == null) {
        break missingId;
      }

      id = R.id.license_agreement_text;
      TextViewCustomLocalized licenseAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementText == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.restore_pass_subtitle;
      TextViewCustomLocalized restorePassSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (restorePassSubtitle == null) {
        break missingId;
      }

      id = R.id.retry_text;
      TextViewCustomLocalized retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.tilc_phone;
      InputCustomLoggerable tilcPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilcPhone == null) {
        break missingId;
      }

      id = R.id.tilc_phone_password;
      InputCustomLoggerable tilcPhonePassword = ViewBindings.findChildViewById(rootView, id);
      if (tilcPhonePassword == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentAuthMissingPhoneBaseBinding((LinearLayout) rootView, binding_captchaCodeLayout,
          enterOtherWay, licenseAgreementText, mainButton, restorePassSubtitle, retryText,
          tilcPhone, tilcPhonePassword, txtTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
