/*
 * Binds the PIN entry form: a code input, a confirm button, two text views used as actions, and a
 * title and subtitle, all under a LinearLayoutCompat. inflate loads the layout and bind looks up
 * six children in a fixed order, stopping at the first missing one.
 * FragmentEnterPinCodeBinding.bind calls this bind on its main_layout child, so this form's rules
 * also hold for that screen.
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

public final class FragmentEnterPinCodeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CodeConfirmEditTextLoggerable codeEntryEditText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  /**
   * Typed as TextViewLoggerable, a text view class, not a button class, so only members of that
   * type are available on it.
   */
  @NonNull
  public final TextViewLoggerable remindButton;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentEnterPinCodeBaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CodeConfirmEditTextLoggerable codeEntryEditText,
      @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewLoggerable remindButton, @NonNull TextViewCustomLocalized txtSubtitle,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.codeEntryEditText = codeEntryEditText;
    this.confirmButton = confirmButton;
    this.refreshCodeText = refreshCodeText;
    this.remindButton = remindButton;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPinCodeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPinCodeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than the parent.
    // Attaching is done below if asked.
    View root = inflater.inflate(R.layout.fragment_enter_pin_code_base, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinCodeBaseBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // The checks run in order: code_entry_edit_text, confirm_button, refresh_code_text,
    // remind_button, txt_subtitle, txt_title. If the first three are found but remind_button is
    // not, id equals R.id.remind_button at the throw.
    missingId: {
      id = R.id.code_entry_edit_text;
      // The target type comes from the variable, so a view with this id of another class throws
      // ClassCastException instead of the missing-view error.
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
      // Declared as TextViewLoggerable, unlike the neighbouring TextViewCustomLocalized views, so
      // the layout's view with this id must be of that class.
      TextViewLoggerable remindButton = ViewBindings.findChildViewById(rootView, id);
      if (remindButton == null) {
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

      // The root must be a LinearLayoutCompat, otherwise the cast throws ClassCastException.
      return new FragmentEnterPinCodeBaseBinding((LinearLayoutCompat) rootView, codeEntryEditText,
          confirmButton, refreshCodeText, remindButton, txtSubtitle, txtTitle);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
