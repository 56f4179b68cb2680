/*
 * Wraps one inflated layout tree in an object whose fields point straight at its views. inflate
 * builds the tree from R.layout.fragment_setting_account_yandex_unlink_base and hands it to bind.
 * bind searches below the root for four required children and stores them, throwing instead of
 * returning a partial result. FragmentSettingsAccountYandexUnlinkBinding also calls bind on a
 * child of its own layout.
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
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;

/**
 * A view binding class for the layout file R.layout.fragment_setting_account_yandex_unlink_base.
 * This class is intended to streamline view access without repeated findViewById() calls.
 */
public final class FragmentSettingAccountYandexUnlinkBaseBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to ConstraintLayout, and exposed only through getRoot.
   */
  private final ConstraintLayout rootView;
  public final InputCustomLoggerable editTextLogin;
  public final TextViewLoggerable restorePassButton;
  public final InputCustomLoggerable tilcPass;
  public final ButtonCustomLocalizedLoggerable yandexUnlinkButton;

  private FragmentSettingAccountYandexUnlinkBaseBinding(ConstraintLayout rootView,
      InputCustomLoggerable editTextLogin, TextViewLoggerable restorePassButton,
      InputCustomLoggerable tilcPass, ButtonCustomLocalizedLoggerable yandexUnlinkButton) {
    this.rootView = rootView;
    this.editTextLogin = editTextLogin;
    this.restorePassButton = restorePassButton;
    this.tilcPass = tilcPass;
    this.yandexUnlinkButton = yandexUnlinkButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingAccountYandexUnlinkBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingAccountYandexUnlinkBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts, while
    // parent still supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_setting_account_yandex_unlink_base, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingAccountYandexUnlinkBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the first missing view; if
    // restore_pass_button is absent, id holds R.id.restore_pass_button and tilc_pass is never
    // searched.
    missingId: {
      id = R.id.edit_text_login;
      InputCustomLoggerable editTextLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTextLogin == null) {
        break missingId;
      }

      id = R.id.restore_pass_button;
      TextViewLoggerable restorePassButton = ViewBindings.findChildViewById(rootView, id);
      if (restorePassButton == null) {
        break missingId;
      }

      id = R.id.tilc_pass;
      InputCustomLoggerable tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      id = R.id.yandex_unlink_button;
      ButtonCustomLocalizedLoggerable yandexUnlinkButton = ViewBindings.findChildViewById(rootView, id);
      if (yandexUnlinkButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have succeeded.
      return new FragmentSettingAccountYandexUnlinkBaseBinding((ConstraintLayout) rootView,
          editTextLogin, restorePassButton, tilcPass, yandexUnlinkButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
