/*
 * Gives the dialog_age_confirm layout typed access to its cancel and confirm buttons and its title
 * under a plain ConstraintLayout root. Inflation and binding are separate steps, joined in the
 * three-argument inflate. bind is the only caller of the private constructor, so every instance
 * holds all three children.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DialogAgeConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonConfirm;

  @NonNull
  public final TextViewCustomLocalized title;

  private DialogAgeConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonCancel,
      @NonNull ButtonCustomLocalizedLoggerable buttonConfirm,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout attributes that depend on a container are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the layout root as the bound view; with
    // attachToParent true and parent null the call throws.
    View root = inflater.inflate(R.layout.dialog_age_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeConfirmBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.button_cancel;
      ButtonCustomLocalizedLoggerable buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      ButtonCustomLocalizedLoggerable buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // Looked up last; reaching here means both buttons were present, so a throw now names title.
      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a ConstraintLayout or a subclass; otherwise
      // ClassCastException is thrown instead of the missing-view message.
      return new DialogAgeConfirmBinding((ConstraintLayout) rootView, buttonCancel, buttonConfirm,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
