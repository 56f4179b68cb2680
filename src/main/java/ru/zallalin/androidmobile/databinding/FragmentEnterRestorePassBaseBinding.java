/*
 * Binds the password restore form: title, subtitle, email input layout and main button, each held
 * as a typed final field. inflate builds the tree from the layout resource and then calls bind.
 * bind requires all four children and a LinearLayout root, and throws before constructing if
 * either condition fails.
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

public final class FragmentEnterRestorePassBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized restorePassSubtitle;

  @NonNull
  public final TextInputLayoutLocalized tilcEmail;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentEnterRestorePassBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized restorePassSubtitle,
      @NonNull TextInputLayoutLocalized tilcEmail, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.restorePassSubtitle = restorePassSubtitle;
    this.tilcEmail = tilcEmail;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterRestorePassBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against any container, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRestorePassBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enter_restore_pass_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRestorePassBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: main button, subtitle, email input, title. The first miss exits
    // with id naming that view, and later ones are not searched.
    missingId: {
      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.restore_pass_subtitle;
      TextViewCustomLocalized restorePassSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (restorePassSubtitle == null) {
        break missingId;
      }

      id = R.id.tilc_email;
      TextInputLayoutLocalized tilcEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilcEmail == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast runs only after all four children were found, and throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentEnterRestorePassBaseBinding((LinearLayout) rootView, mainButton,
          restorePassSubtitle, tilcEmail, txtTitle);
    }
    // If main_button and restore_pass_subtitle are found but tilc_email is not, id is
    // R.id.tilc_email, txtTitle is never searched, and the message ends with
    // package:id/tilc_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
