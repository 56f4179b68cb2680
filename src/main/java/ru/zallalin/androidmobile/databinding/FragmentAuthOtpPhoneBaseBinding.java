/*
 * Binds the fragment_auth_otp_phone_base layout: a LinearLayout root and eleven named views,
 * including titles, a code entry field, main and refresh-code buttons, agreement texts, a mailing
 * checkbox, and an error frame with its text. inflate builds the tree and calls bind, which looks
 * up each view by id in a fixed order and throws on the first one missing, so a built instance
 * holds every field. FragmentAuthOtpPhoneBinding reaches this class through its own bind, on its
 * base_layout child.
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
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthOtpPhoneBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextViewCustomLocalized textViewErrorLoggedIn;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  @NonNull
  public final TextViewCustomLocalized txtLoginTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments follow the order of the
   * fields.
   */
  private FragmentAuthOtpPhoneBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout errorLoggedIn, @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull CheckboxLoggerable mailingAgreementCheckbox,
      @NonNull TextViewCustomLocalized mailingAgreementCheckboxText,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized textViewErrorLoggedIn,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry,
      @NonNull TextViewCustomLocalized txtLoginTitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.errorLoggedIn = errorLoggedIn;
    this.licenseAgreementText = licenseAgreementText;
    this.mailingAgreementCheckbox = mailingAgreementCheckbox;
    this.mailingAgreementCheckboxText = mailingAgreementCheckboxText;
    this.mainButton = mainButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeText = refreshCodeText;
    this.textViewErrorLoggedIn = textViewErrorLoggedIn;
    this.txtCodeEntry = txtCodeEntry;
    this.txtLoginTitle = txtLoginTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthOtpPhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtpPhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs,
    // rather than parent. Attaching is left to addView so that bind runs on the same root either
    // way.
    View root = inflater.inflate(R.layout.fragment_auth_otp_phone_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtpPhoneBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below, so when several views are absent the message names the
    // first. For example, with both refresh_code_button and txt_title missing, it reports
    // refresh_code_button.
    missingId: {
      id = R.id.error_logged_in;
      // findChildViewById returns null when no view under rootView carries the id. The result is
      // typed by the assignment, so a view of another class fails with ClassCastException instead.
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

      id = R.id.refresh_code_button;
      ButtonCustomLocalizedLoggerable refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      // The error frame and its text are both required. Each is searched from rootView, not from
      // inside the frame.
      id = R.id.text_view_error_logged_in;
      TextViewCustomLocalized textViewErrorLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorLoggedIn == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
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

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAuthOtpPhoneBaseBinding((LinearLayout) rootView, errorLoggedIn,
          licenseAgreementText, mailingAgreementCheckbox, mailingAgreementCheckboxText, mainButton,
          refreshCodeButton, refreshCodeText, textViewErrorLoggedIn, txtCodeEntry, txtLoginTitle,
          txtTitle);
    }
    // id still holds the failed lookup's id, so getResourceName names that view, for example
    // <package>:id/txt_code_entry when the code entry view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
