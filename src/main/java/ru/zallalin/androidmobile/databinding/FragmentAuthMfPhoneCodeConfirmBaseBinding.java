/*
 * Binds the fragment_auth_mf_phone_code_confirm_base layout: a LinearLayout root with a code entry
 * field, phone number and refresh-code texts, a main button and an included captcha block. It also
 * holds license and mailing agreement blocks with an error frame and its text. bind looks up the
 * twelve children in a fixed order, one id at a time, and builds the binding only when all are
 * found, wrapping the captcha root in CaptchaFragmentLayoutForAuthBinding.
 * FragmentAuthMfPhoneCodeConfirmBinding nests this type as its baseLayout.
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
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthMfPhoneCodeConfirmBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout agreementCheckboxBlock;

  @NonNull
  public final FrameLayout agreementError;

  @NonNull
  public final TextViewCustomLocalized agreementErrorText;

  /**
   * Held as a nested binding, not a View; the captcha views are reached through its fields.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaCodeLayout;

  @NonNull
  public final ConstraintLayout licenseAgreementBlock;

  @NonNull
  public final TextViewCustomLocalized licenseAgreementText;

  @NonNull
  public final CheckboxLoggerable mailingAgreementCheckbox;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized phoneNumber;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Parameters follow the alphabetical order of the field names, the same order bind passes them
   * in. Several share the TextViewCustomLocalized type, so swapping two at the call would still
   * compile and attach views to the wrong fields.
   */
  private FragmentAuthMfPhoneCodeConfirmBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout agreementCheckboxBlock, @NonNull FrameLayout agreementError,
      @NonNull TextViewCustomLocalized agreementErrorText,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaCodeLayout,
      @NonNull ConstraintLayout licenseAgreementBlock,
      @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull CheckboxLoggerable mailingAgreementCheckbox,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized phoneNumber, @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.agreementCheckboxBlock = agreementCheckboxBlock;
    this.agreementError = agreementError;
    this.agreementErrorText = agreementErrorText;
    this.captchaCodeLayout = captchaCodeLayout;
    this.licenseAgreementBlock = licenseAgreementBlock;
    this.licenseAgreementText = licenseAgreementText;
    this.mailingAgreementCheckbox = mailingAgreementCheckbox;
    this.mainButton = mainButton;
    this.phoneNumber = phoneNumber;
    this.refreshCodeText = refreshCodeText;
    this.txtCodeEntry = txtCodeEntry;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMfPhoneCodeConfirmBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMfPhoneCodeConfirmBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root. Attaching is done by addView, which
    // throws a NullPointerException for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_mf_phone_code_confirm_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMfPhoneCodeConfirmBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters, and each assigns id first so
      // a break leaves id on the missing view. For example, a tree without license_agreement_text
      // stops after five successful lookups, reports that id and never searches the remaining six.
      id = R.id.agreement_checkbox_block;
      ConstraintLayout agreementCheckboxBlock = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckboxBlock == null) {
        break missingId;
      }

      id = R.id.agreement_error;
      FrameLayout agreementError = ViewBindings.findChildViewById(rootView, id);
      if (agreementError == null) {
        break missingId;
      }

      id = R.id.agreement_error_text;
      TextViewCustomLocalized agreementErrorText = ViewBindings.findChildViewById(rootView, id);
      if (agreementErrorText == null) {
        break missingId;
      }

      id = R.id.captcha_code_layout;
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the sequence. A missing view inside the captcha
      // layout therefore throws from CaptchaFragmentLayoutForAuthBinding with its own id, before
      // license_agreement_block and later views are checked.
      CaptchaFragmentLayoutForAuthBinding binding_captchaCodeLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaCodeLayout);

      id = R.id.license_agreement_block;
      ConstraintLayout licenseAgreementBlock = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementBlock == null) {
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

      id = R.id.phone_number;
      TextViewCustomLocalized phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      // A view with this id but a different class fails with ClassCastException at this assignment
      // rather than with the missing-id message.
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class throws
      // ClassCastException, even after all twelve lookups succeed.
      return new FragmentAuthMfPhoneCodeConfirmBaseBinding((LinearLayout) rootView,
          agreementCheckboxBlock, agreementError, agreementErrorText, binding_captchaCodeLayout,
          licenseAgreementBlock, licenseAgreementText, mailingAgreementCheckbox, mainButton,
          phoneNumber, refreshCodeText, txtCodeEntry, txtTitle);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
