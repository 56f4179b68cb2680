/*
 * Wraps the inflated PIN-entry layout and exposes its seven required children as typed final
 * fields, so callers can reach them without looking them up again. A binding comes from inflate,
 * which builds the view tree from the layout resource and passes it to bind, or from bind called
 * directly on a tree that already exists. bind resolves every child before it calls the private
 * constructor, so an instance exists only when all of them were found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentEnterPinCodeInContentBaseBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayoutCompat, so the layout's top element must be
   * that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CodeConfirmEditTextLoggerable codeEntryEditText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextViewLoggerable remindButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable switchToSettingsButton;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentEnterPinCodeInContentBaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CodeConfirmEditTextLoggerable codeEntryEditText,
      @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewLoggerable remindButton,
      @NonNull ButtonCustomLocalizedLoggerable switchToSettingsButton,
      @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.codeEntryEditText = codeEntryEditText;
    this.confirmButton = confirmButton;
    this.refreshCodeText = refreshCodeText;
    this.remindButton = remindButton;
    this.switchToSettingsButton = switchToSettingsButton;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPinCodeInContentBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPinCodeInContentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; a non-null parent only supplies layout params for the
    // root. Attaching is done on the next line, so passing attachToParent true with a null parent
    // fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_enter_pin_code_in_content_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinCodeInContentBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. The first miss breaks out of this labeled block
    // with id still naming that view, which skips the later lookups and the constructor. When
    // several views are missing, only the first one in this fixed order is reported.
    missingId: {
      id = R.id.code_entry_edit_text;
      // A view found under this id but of a different class fails here with ClassCastException,
      // not with the missing-view exception.
      CodeConfirmEditTextLoggerable codeEntryEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEntryEditText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.remind_button;
      TextViewLoggerable remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
        break missingId;
      }

      id = R.id.switch_to_settings_button;
      ButtonCustomLocalizedLoggerable switchToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (switchToSettingsButton == null) {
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

      // The root is cast only after all seven children were found, so a root of the wrong class
      // throws ClassCastException at this point.
      return new FragmentEnterPinCodeInContentBaseBinding((LinearLayoutCompat) rootView,
          codeEntryEditText, confirmButton, refreshCodeText, remindButton, switchToSettingsButton,
          txtSubtitle, txtTitle);
    }
    // Reached only through a break. If code_entry_edit_text and confirm_button are found but
    // refresh_code_text is not, id holds R.id.refresh_code_text, and getResourceName returns it in
    // package:id/refresh_code_text form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
