/*
 * Wraps the root of the placeholder_settings_account_fragment layout as a LinearLayout without
 * binding any children. Both inflate overloads reach bind, the one place that checks for null and
 * casts the root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class PlaceholderSettingsAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderSettingsAccountFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderSettingsAccountFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderSettingsAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload passes a null parent and false, so the root gets no parent
    // layout params and is left detached. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.placeholder_settings_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderSettingsAccountFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderSettingsAccountFragmentBinding((LinearLayout) rootView);
  }
}
