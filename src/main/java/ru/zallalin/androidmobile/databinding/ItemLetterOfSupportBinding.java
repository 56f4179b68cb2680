/*
 * Wraps the item_letter_of_support layout, a ScrollView root holding eleven required children.
 * They are a CheckboxLoggerable, a LinearLayout, two ButtonCustomLocalizedLoggerable buttons, an
 * EditTextCustomLocalized, a TextInputLayoutLocalized, five TextViewCustomLocalized views and a
 * RecyclerView. inflate builds the tree, and bind resolves every child by id, in a fixed order,
 * into public final fields. Any missing id stops bind with a NullPointerException naming that id,
 * so a partly filled binding is never returned. Callers then reach each widget through these
 * fields and place the whole tree on screen through getRoot().
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.localization.view.EditTextCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemLetterOfSupportBinding implements ViewBinding {
  /**
   * This is the ScrollView root. Unlike the other fields it is private and is read only through
   * getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckboxLoggerable agreementCheckbox;

  @NonNull
  public final LinearLayout blockMainAttach;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnAttachPhoto;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSendForm;

  @NonNull
  public final EditTextCustomLocalized editAnother;

  @NonNull
  public final TextViewCustomLocalized editAnotherError;

  /**
   * Typed as TextInputLayoutLocalized rather than as an edit-text class, unlike editAnother. Code
   * using it works with that layout type.
   */
  @NonNull
  public final TextInputLayoutLocalized editEmail;

  @NonNull
  public final TextViewCustomLocalized errorText;

  @NonNull
  public final TextViewCustomLocalized licenseAgreementText;

  /**
   * Only the RecyclerView reference is bound here. This class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView listAttachImage;

  @NonNull
  public final TextViewCustomLocalized textTitle;

  private ItemLetterOfSupportBinding(@NonNull ScrollView rootView,
      @NonNull CheckboxLoggerable agreementCheckbox, @NonNull LinearLayout blockMainAttach,
      @NonNull ButtonCustomLocalizedLoggerable btnAttachPhoto,
      @NonNull ButtonCustomLocalizedLoggerable btnSendForm,
      @NonNull EditTextCustomLocalized editAnother,
      @NonNull TextViewCustomLocalized editAnotherError,
      @NonNull TextInputLayoutLocalized editEmail, @NonNull TextViewCustomLocalized errorText,
      @NonNull TextViewCustomLocalized licenseAgreementText,
      @NonNull RecyclerView listAttachImage, @NonNull TextViewCustomLocalized textTitle) {
    this.rootView = rootView;
    this.agreementCheckbox = agreementCheckbox;
    this.blockMainAttach = blockMainAttach;
    this.btnAttachPhoto = btnAttachPhoto;
    this.btnSendForm = btnSendForm;
    this.editAnother = editAnother;
    this.editAnotherError = editAnotherError;
    this.editEmail = editEmail;
    this.errorText = errorText;
    this.licenseAgreementText = licenseAgreementText;
    this.listAttachImage = listAttachImage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLetterOfSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLetterOfSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ScrollView root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.item_letter_of_support, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLetterOfSupportBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in the order below, and each reuses id. The first null breaks out, so
    // later ids are not checked. For example, if only btn_send_form and text_title are absent, the
    // message names btn_send_form.
    missingId: {
      id = R.id.agreement_checkbox;
      CheckboxLoggerable agreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.block_main_attach;
      LinearLayout blockMainAttach = ViewBindings.findChildViewById(rootView, id);
      if (blockMainAttach == null) {
        break missingId;
      }

      id = R.id.btn_attach_photo;
      ButtonCustomLocalizedLoggerable btnAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachPhoto == null) {
        break missingId;
      }

      id = R.id.btn_send_form;
      ButtonCustomLocalizedLoggerable btnSendForm = ViewBindings.findChildViewById(rootView, id);
      if (btnSendForm == null) {
        break missingId;
      }

      id = R.id.edit_another;
      EditTextCustomLocalized editAnother = ViewBindings.findChildViewById(rootView, id);
      if (editAnother == null) {
        break missingId;
      }

      id = R.id.edit_another_error;
      TextViewCustomLocalized editAnotherError = ViewBindings.findChildViewById(rootView, id);
      if (editAnotherError == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputLayoutLocalized editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextViewCustomLocalized errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.license_agreement_text;
      TextViewCustomLocalized licenseAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementText == null) {
        break missingId;
      }

      id = R.id.list_attach_image;
      RecyclerView listAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (listAttachImage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextViewCustomLocalized textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast needs a ScrollView root. Another root type throws ClassCastException even after
      // every child was found.
      return new ItemLetterOfSupportBinding((ScrollView) rootView, agreementCheckbox,
          blockMainAttach, btnAttachPhoto, btnSendForm, editAnother, editAnotherError, editEmail,
          errorText, licenseAgreementText, listAttachImage, textTitle);
    }
    // getResourceName gives the id's package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
