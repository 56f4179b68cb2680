/*
 * Binds the fragment_code_from_sms_base layout: a ConstraintLayout root with seven child views,
 * which are two buttons, three localized text views, a FrameLayout container and a code entry
 * field. inflate builds the tree from the layout resource and then calls bind. bind finds every
 * child by id and fails with a NullPointerException naming the first id that is absent. The result
 * serves as the nested base binding inside FragmentCodeFromSmsBinding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentCodeFromSmsBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final FrameLayout refreshContainer;

  @NonNull
  public final TextViewCustomLocalized textViewSubtitle;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  private FragmentCodeFromSmsBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText, @NonNull FrameLayout refreshContainer,
      @NonNull TextViewCustomLocalized textViewSubtitle,
      @NonNull TextViewCustomLocalized textViewTitle,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeText = refreshCodeText;
    this.refreshContainer = refreshContainer;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
    this.txtCodeEntry = txtCodeEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeFromSmsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeFromSmsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; the parent is added
    // to afterwards, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_code_from_sms_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeFromSmsBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order. Each one stores its id before the search, so a break leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById is generic and returns the type of the assignment target; a view with
      // this id but another class makes the cast fail with a ClassCastException instead of
      // returning null.
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.refresh_container;
      FrameLayout refreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.textView_subtitle;
      TextViewCustomLocalized textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top element must be one.
      return new FragmentCodeFromSmsBaseBinding((ConstraintLayout) rootView, btnSave,
          refreshCodeButton, refreshCodeText, refreshContainer, textViewSubtitle, textViewTitle,
          txtCodeEntry);
    }
    // Example: if btn_save and refresh_code_button exist but refresh_code_text does not, the break
    // happens with id set to refresh_code_text, and the message gives that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
