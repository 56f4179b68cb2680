/*
 * Binds the change-password form: a save button and three localized text-input layouts under a
 * LinearLayout root. It is used on its own through inflate, and also as the nested binding that
 * the full change-password screen builds for its included form. bind checks the ids in the order
 * btn_save, edit_new_password, edit_new_password2, edit_old_password, and throws naming the first
 * one that is absent.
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
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;

public final class FragmentChangePasswordBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final TextInputLayoutLocalized editNewPassword;

  @NonNull
  public final TextInputLayoutLocalized editNewPassword2;

  @NonNull
  public final TextInputLayoutLocalized editOldPassword;

  /**
   * Private so instances come only from bind, after all four views are found. It stores references
   * without further checks.
   */
  private FragmentChangePasswordBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull TextInputLayoutLocalized editNewPassword,
      @NonNull TextInputLayoutLocalized editNewPassword2,
      @NonNull TextInputLayoutLocalized editOldPassword) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editNewPassword = editNewPassword;
    this.editNewPassword2 = editNewPassword2;
    this.editOldPassword = editOldPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, parent must be
    // non-null for the addView below, and bind still receives the form's own root.
    View root = inflater.inflate(R.layout.fragment_change_password_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id keeps the last id tried, so a null lookup breaks out with the id to report.
    missingId: {
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      TextInputLayoutLocalized editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_new_password2;
      TextInputLayoutLocalized editNewPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword2 == null) {
        break missingId;
      }

      id = R.id.edit_old_password;
      TextInputLayoutLocalized editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. The cast only
      // runs once all four lookups have succeeded.
      return new FragmentChangePasswordBaseBinding((LinearLayout) rootView, btnSave, editNewPassword,
          editNewPassword2, editOldPassword);
    }
    // The message carries the full resource name of the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
