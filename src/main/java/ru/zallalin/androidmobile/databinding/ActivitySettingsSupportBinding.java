/*
 * Wraps the activity_settings_support layout, where the root FrameLayout doubles as
 * supportContainer. Inflation, optional attachment to a parent and binding run in that order, and
 * bind alone works on a root that already exists.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class ActivitySettingsSupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout supportContainer;

  private ActivitySettingsSupportBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout supportContainer) {
    this.rootView = rootView;
    this.supportContainer = supportContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSupportBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, hence the explicit null test that names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout supportContainer = (FrameLayout) rootView;

    return new ActivitySettingsSupportBinding((FrameLayout) rootView, supportContainer);
  }
}
