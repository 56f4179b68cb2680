/*
 * Wraps the root of the placeholder_settings layout as a LinearLayout and exposes no child views.
 * inflate creates the tree and hands it to bind, which throws on a null root and casts it.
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

public final class PlaceholderSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderSettingsBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored. A root that is not a
    // LinearLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderSettingsBinding((LinearLayout) rootView);
  }
}
