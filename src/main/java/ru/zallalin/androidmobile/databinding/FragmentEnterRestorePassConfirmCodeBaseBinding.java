/*
 * Binds the code confirmation step of password restore: title, code input layout, password input
 * layout, confirm and refresh buttons, and refresh text, each as a typed final field. inflate
 * builds the tree and passes it to bind, which requires all six children before constructing. The
 * two input layouts share one class, and so do the two buttons. Their ids are therefore the only
 * thing that tells them apart: if the ids were swapped in the layout, bind would still succeed and
 * the fields would point at the other views.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentEnterRestorePassConfirmCodeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextInputLayoutLocalized tilcCodeConfirm;

  @NonNull
  public final TextInputLayoutLocalized tilcPass;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentEnterRestorePassConfirmCodeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextInputLayoutLocalized tilcCodeConfirm,
      @NonNull TextInputLayoutLocalized tilcPass, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeText = refreshCodeText;
    this.tilcCodeConfirm = tilcCodeConfirm;
    this.tilcPass = tilcPass;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterRestorePassConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRestorePassConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true and a null parent, addView throws
    // NullPointerException, and that happens before bind runs.
    View root = inflater.inflate(R.layout.fragment_enter_restore_pass_confirm_code_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRestorePassConfirmCodeBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: confirm button, refresh button, refresh text, code input,
    // password input, title. The first null exits the block with id naming that view. A view of
    // the wrong class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.confirm_code_button;
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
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

      id = R.id.tilc_code_confirm;
      TextInputLayoutLocalized tilcCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilcCodeConfirm == null) {
        break missingId;
      }

      id = R.id.tilc_pass;
      TextInputLayoutLocalized tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last and must be a LinearLayout, or this throws ClassCastException.
      return new FragmentEnterRestorePassConfirmCodeBaseBinding((LinearLayout) rootView,
          confirmCodeButton, refreshCodeButton, refreshCodeText, tilcCodeConfirm, tilcPass, title);
    }
    // If every view but tilc_pass is found, id holds R.id.tilc_pass, title is never searched, and
    // the message ends with package:id/tilc_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
