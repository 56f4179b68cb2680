/*
 * Holds the activity_settings_tv_code_login layout, whose FrameLayout root is the only bound view
 * and is published as tvCodeLoginContainer. The one-argument inflate delegates with a null parent
 * and no attachment; the three-argument one inflates, attaches on request and binds.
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

public final class ActivitySettingsTvCodeLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tvCodeLoginContainer;

  private ActivitySettingsTvCodeLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tvCodeLoginContainer) {
    this.rootView = rootView;
    this.tvCodeLoginContainer = tvCodeLoginContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsTvCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsTvCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attachment under this method's control, so the root is never added
    // twice when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings_tv_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsTvCodeLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout tvCodeLoginContainer = (FrameLayout) rootView;

    // Both constructor arguments are the same root view, cast to FrameLayout; a different top
    // element type fails here with ClassCastException.
    return new ActivitySettingsTvCodeLoginBinding((FrameLayout) rootView, tvCodeLoginContainer);
  }
}
