/*
 * Binds the fragment_add_phone_number_for_create_pin_base layout, a LinearLayoutCompat, to five
 * typed children: a confirm button, a phone input, an error text, a refresh-code frame and the
 * refresh-code text. The inflate overloads hand the new root to bind. bind checks the ids in field
 * order and constructs the binding only when all five are present. The outer add-phone screen
 * binding calls this bind directly on a view it finds, so the same checks apply there.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAddPhoneNumberForCreatePinBaseBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is cast to LinearLayoutCompat in bind after the five lookups
   * succeed. A view of another type passed in, including one from the outer screen's base_layout,
   * fails at that cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final InputCustomLoggerable editTextPhone;

  @NonNull
  public final AppCompatTextView errorText;

  /**
   * refresh_code_layout and refresh_code_text are two separate required ids. The text is found by
   * searching from the root, not from within this frame.
   */
  @NonNull
  public final FrameLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  private FragmentAddPhoneNumberForCreatePinBaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull InputCustomLoggerable editTextPhone, @NonNull AppCompatTextView errorText,
      @NonNull FrameLayout refreshCodeLayout,
      @NonNull TextViewCustomLocalized refreshCodeText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.editTextPhone = editTextPhone;
    this.errorText = errorText;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPhoneNumberForCreatePinBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPhoneNumberForCreatePinBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call yields the layout root itself. The parent, if
    // any, only provides layout params.
    View root = inflater.inflate(R.layout.fragment_add_phone_number_for_create_pin_base, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPhoneNumberForCreatePinBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error message. For example, if both error_text and refresh_code_text
      // are missing, the loop stops at error_text and only that id is reported.
      id = R.id.confirm_button;
      ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edit_text_phone;
      // Each lookup is typed by its local variable, so the found view must be an
      // InputCustomLoggerable here.
      InputCustomLoggerable editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.refresh_code_layout;
      FrameLayout refreshCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeLayout == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      return new FragmentAddPhoneNumberForCreatePinBaseBinding((LinearLayoutCompat) rootView,
          confirmButton, editTextPhone, errorText, refreshCodeLayout, refreshCodeText);
    }
    // id holds the first id that returned null. getResourceName converts it to a package:id/entry
    // string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
