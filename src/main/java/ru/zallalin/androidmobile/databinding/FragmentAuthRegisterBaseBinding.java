/*
 * Wraps an inflated registration form whose root is a LinearLayout and exposes each required child
 * as a public final field, so callers reach views without repeated lookups. Both inflate overloads
 * end in bind, which looks up every child by id in a fixed order and wraps the included captcha
 * section in its own binding. Only after all lookups succeed does bind call the private
 * constructor. A missing child makes bind throw a NullPointerException naming that id, so an
 * instance exists only when all eleven child views were found.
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
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthRegisterBaseBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. It is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view. The captcha section's own views are reached through
   * it.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaLayout;

  @NonNull
  public final FrameLayout errorLoggedIn;

  @NonNull
  public final TextViewCustomLocalized licenseAgreementText;

  @NonNull
  public final CheckboxLoggerable mailingAgreementCheckbox;

  @NonNull
  public final TextViewCustomLocalized mailingAgreementCheckboxText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextViewCustomLocalized textViewErrorLoggedIn;

  @NonNull
  public final InputCustomLoggerable tilcPass;

  @NonNull
  public final TextViewCustomLocalized txtLoginTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, so no field
   * of a built instance is null.
   */
  private FragmentAuthRegisterBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaLayout,
      @NonNull FrameLayout errorLoggedIn, @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull CheckboxLoggerable mailingAgreementCheckbox,
      @NonNull TextViewCustomLocalized mailingAgreementCheckboxText,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized textViewErrorLoggedIn,
      @NonNull InputCustomLoggerable tilcPass, @NonNull TextViewCustomLocalized txtLoginTitle,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.errorLoggedIn = errorLoggedIn;
    this.licenseAgreementText = licenseAgreementText;
    this.mailingAgreementCheckbox = mailingAgreementCheckbox;
    this.mailingAgreementCheckboxText = mailingAgreementCheckboxText;
    this.mainButton = mainButton;
    this.refreshCodeText = refreshCodeText;
    this.textViewErrorLoggedIn = textViewErrorLoggedIn;
    this.tilcPass = tilcPass;
    this.txtLoginTitle = txtLoginTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRegisterBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and gets no layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegisterBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params for
    // the parent's type. Adding the view is left to the attachToParent flag below.
    View root = inflater.inflate(R.layout.fragment_auth_register_base, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegisterBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Every break jumps past the return to the throw below, and id still holds the lookup that
    // failed.
    missingId: {
      // The order of lookups decides which id is reported. If both captcha_layout and tilc_pass
      // are absent, only captcha_layout is named.
      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. It can throw its own
      // NullPointerException naming an inner id before any later view here is checked.
      CaptchaFragmentLayoutForAuthBinding binding_captchaLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaLayout);

      id = R.id.error_logged_in;
      // The generic result is cast when it is assigned. A view with this id but of another class
      // throws ClassCastException here, not the missing-view error.
      FrameLayout errorLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (errorLoggedIn == null) {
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

      id = R.id.mailing_agreement_checkbox_text;
      TextViewCustomLocalized mailingAgreementCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (mailingAgreementCheckboxText == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.text_view_error_logged_in;
      TextViewCustomLocalized textViewErrorLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorLoggedIn == null) {
        break missingId;
      }

      id = R.id.tilc_pass;
      InputCustomLoggerable tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      id = R.id.txt_login_title;
      TextViewCustomLocalized txtLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new FragmentAuthRegisterBaseBinding((LinearLayout) rootView, binding_captchaLayout,
          errorLoggedIn, licenseAgreementText, mailingAgreementCheckbox,
          mailingAgreementCheckboxText, mainButton, refreshCodeText, textViewErrorLoggedIn, tilcPass,
          txtLoginTitle, txtTitle);
    }
    // getResourceName gives the package:type/entry form. A missing tilc_pass view, for example,
    // yields a message ending in id/tilc_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
