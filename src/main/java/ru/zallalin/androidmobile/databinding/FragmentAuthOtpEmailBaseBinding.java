/*
 * Wraps the email one-time-code layout, whose root is a LinearLayout, and exposes its twelve
 * required views as typed final fields. inflate produces the root and hands it to bind. bind looks
 * each view up in a fixed order and constructs the binding only after all twelve are found. There
 * are no nested bindings here, so every lookup is direct and any failure is reported with one of
 * this layout's own IDs.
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

public final class FragmentAuthOtpEmailBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only field with a plain framework type; all the others are localized or loggerable custom
   * views.
   */
  @NonNull
  public final FrameLayout errorLoggedIn;

  @NonNull
  public final TextViewCustomLocalized licenseAgreementText;

  /**
   * The checkbox and its label are separate views with separate IDs, and both must be present.
   */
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
  public final TextViewCustomLocalized subtitleEmail;

  @NonNull
  public final TextViewCustomLocalized textViewErrorLoggedIn;

  /**
   * Same loggerable code-entry type as in the missing-phone code binding.
   */
  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  @NonNull
  public final TextViewCustomLocalized txtLoginTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Reached only from bind, after every one of the twelve lookups has returned a view.
   */
  private FragmentAuthOtpEmailBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout errorLoggedIn, @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull CheckboxLoggerable mailingAgreementCheckbox,
      @NonNull TextViewCustomLocalized mailingAgreementCheckboxText,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized subtitleEmail,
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
    this.subtitleEmail = subtitleEmail;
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
  public static FragmentAuthOtpEmailBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned standalone without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtpEmailBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. When attachToParent is
    // true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_otp_email_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtpEmailBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in field order. For example, if only mailing_agreement_checkbox_text and
      // txt_title are absent, the break happens at the fourth lookup. The message then names
      // mailing_agreement_checkbox_text and leaves txt_title unreported.
      id = R.id.error_logged_in;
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

      // The lookup searches only below this root, so a main_button elsewhere in the window is
      // never picked up.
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

      id = R.id.subtitle_email;
      TextViewCustomLocalized subtitleEmail = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEmail == null) {
        break missingId;
      }

      // Found by searching from the root like every other view, so it binds whether or not the
      // layout places it inside error_logged_in.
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

      // Casts the root; bind fails with ClassCastException if it is given a view that is not a
      // LinearLayout.
      return new FragmentAuthOtpEmailBaseBinding((LinearLayout) rootView, errorLoggedIn,
          licenseAgreementText, mailingAgreementCheckbox, mailingAgreementCheckboxText, mainButton,
          refreshCodeButton, refreshCodeText, subtitleEmail, textViewErrorLoggedIn, txtCodeEntry,
          txtLoginTitle, txtTitle);
    }
    // id holds whichever of the twelve IDs broke out. getResourceName turns it into the readable
    // name placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
