/*
 * Binds a small layout whose LinearLayout root holds three buttons, under the ids btn_reg_support,
 * btn_restore_support and btn_sign_support. inflate creates the views from the layout and passes
 * the root to bind, which resolves the three buttons in that order and fails on the first absent
 * one.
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

public final class FragmentSettingsSupportAuthBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRegSupport;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRestoreSupport;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSignSupport;

  private FragmentSettingsSupportAuthBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnRegSupport,
      @NonNull ButtonCustomLocalizedLoggerable btnRestoreSupport,
      @NonNull ButtonCustomLocalizedLoggerable btnSignSupport) {
    this.rootView = rootView;
    this.btnRegSupport = btnRegSupport;
    this.btnRestoreSupport = btnRestoreSupport;
    this.btnSignSupport = btnSignSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSupportAuthBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSupportAuthBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; parent is used only for layout params
    // here, and addView below attaches the root when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_support_auth_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSupportAuthBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_reg_support;
      ButtonCustomLocalizedLoggerable btnRegSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnRegSupport == null) {
        break missingId;
      }

      id = R.id.btn_restore_support;
      ButtonCustomLocalizedLoggerable btnRestoreSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreSupport == null) {
        break missingId;
      }

      id = R.id.btn_sign_support;
      ButtonCustomLocalizedLoggerable btnSignSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSignSupport == null) {
        break missingId;
      }

      // Built only after all three buttons are found.
      return new FragmentSettingsSupportAuthBaseBinding((LinearLayout) rootView, btnRegSupport,
          btnRestoreSupport, btnSignSupport);
    }
    // If only btn_sign_support is missing, the first two lookups succeed and the message names
    // btn_sign_support.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
