/*
 * Binds the six required child views of the fragment_delete_pin_base layout, whose root must be a
 * LinearLayout, to typed public fields. Inflating goes through bind, which looks each child up by
 * ID in a fixed order and returns a binding only when all six are found. The first one missing
 * ends the lookup with a NullPointerException that names it. FragmentDeletePinBinding calls this
 * bind on an already inflated subtree instead of inflating.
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
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentDeletePinBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the found view to this type, so a view of another class under
   * code_entry_edit_text throws ClassCastException instead of binding.
   */
  @NonNull
  public final CodeConfirmEditTextLoggerable codeEntryEditText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextViewCustomLocalized remindButton;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * Private, so bind is the only caller, and it passes a value only after its null check.
   */
  private FragmentDeletePinBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CodeConfirmEditTextLoggerable codeEntryEditText,
      @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized remindButton, @NonNull TextViewCustomLocalized txtSubtitle,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletePinBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws NullPointerException at addView. The
   * parent given to the inflater only shapes the root's layout parameters, because its attach flag
   * is false there.
   */
  @NonNull
  public static FragmentDeletePinBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_pin_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletePinBaseBinding bind(@NonNull View rootView) {
    // Each missing required child leaves the block with its ID, which is then reported.
    int id;
    // Lookups run in field order: code_entry_edit_text, confirm_button, refresh_code_text,
    // remind_button, txt_subtitle, txt_title. If both confirm_button and txt_title are missing,
    // only confirm_button is reported, since the block is left at the first miss.
    missingId: {
      id = R.id.code_entry_edit_text;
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
      TextViewCustomLocalized remindButton = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all six lookups succeed. The cast needs the root to be a LinearLayout.
      return new FragmentDeletePinBaseBinding((LinearLayout) rootView, codeEntryEditText,
          confirmButton, refreshCodeText, remindButton, txtSubtitle, txtTitle);
    }
    // getResourceName turns the integer ID left in id into its textual resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
