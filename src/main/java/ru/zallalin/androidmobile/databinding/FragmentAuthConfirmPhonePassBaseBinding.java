/*
 * Turns the fragment_auth_confirm_phone_pass_base layout into one object whose final fields point
 * at its buttons, input fields and text views. Callers either call inflate, which creates the view
 * tree and hands it to bind, or pass an already inflated tree to bind directly. bind looks up each
 * required child by id in a fixed order and builds the instance only when all of them are found.
 * Otherwise it throws, naming the first id it could not find. FragmentAuthConfirmPhonePassBinding
 * reaches this class by calling bind on its base_layout child.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * The private constructor is called only from bind after every lookup succeeded, so any instance a
 * caller holds has all fields non-null and fixed for its lifetime.
 */
public final class FragmentAuthConfirmPhonePassBaseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to LinearLayout, so a
   * layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final AppCompatTextView errorText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final InputCustomLoggerable tilcPhoneCode;

  @NonNull
  public final InputCustomLoggerable tilcPhonePassword;

  @NonNull
  public final TextViewCustomLocalized txtLoginTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentAuthConfirmPhonePassBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull AppCompatTextView errorText,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull InputCustomLoggerable tilcPhoneCode,
      @NonNull InputCustomLoggerable tilcPhonePassword,
      @NonNull TextViewCustomLocalized txtLoginTitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.confirmCodeButton = confirmCodeButton;
    this.errorText = errorText;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeText = refreshCodeText;
    this.tilcPhoneCode = tilcPhoneCode;
    this.tilcPhonePassword = tilcPhonePassword;
    this.txtLoginTitle = txtLoginTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthConfirmPhonePassBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthConfirmPhonePassBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops it from
    // attaching; the explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_auth_confirm_phone_pass_base, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthConfirmPhonePassBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Every break out of this labeled block skips the return and drops to the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.confirm_code_button;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id; a view found with another class fails with ClassCastException on assignment.
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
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

      id = R.id.tilc_phone_code;
      InputCustomLoggerable tilcPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tilcPhoneCode == null) {
        break missingId;
      }

      id = R.id.tilc_phone_password;
      InputCustomLoggerable tilcPhonePassword = ViewBindings.findChildViewById(rootView, id);
      if (tilcPhonePassword == null) {
        break missingId;
      }

      id = R.id.txt_login_title;
      TextViewCustomLocalized txtLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginTitle == null) {
        break missingId;
      }

      // This id is written txtTitle, not in the snake_case used by the other ids, so the layout
      // must declare it with exactly that spelling.
      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new FragmentAuthConfirmPhonePassBaseBinding((LinearLayout) rootView, confirmCodeButton,
          errorText, refreshCodeButton, refreshCodeText, tilcPhoneCode, tilcPhonePassword,
          txtLoginTitle, txtTitle);
    }
    // getResourceName yields the full package:type/entry form, e.g. a missing error_text reads
    // ru.zallalin.androidmobile:id/error_text rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
