/*
 * Inflates a divider layout straight into a given parent and uses that parent as the binding's
 * root. No child views are looked up, so bind accepts any non-null view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class SettingsAppDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingsAppDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;

  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAppDividerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and bind then wraps parent, not the
    // inflated content, so getRoot returns the parent.
    inflater.inflate(R.layout.settings_app_divider, parent);
    return SettingsAppDividerBinding.bind(parent);
  }

  @NonNull
  public static SettingsAppDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SettingsAppDividerBinding(rootView);
  }
}
