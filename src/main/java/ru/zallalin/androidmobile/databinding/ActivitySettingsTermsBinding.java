/*
 * Provides typed access to the activity_settings_terms layout; its root FrameLayout is returned by
 * getRoot and also exposed as termsContainer. Callers inflate through either inflate overload or
 * wrap an existing root with bind, and both inflate paths end in bind.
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

public final class ActivitySettingsTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout termsContainer;

  private ActivitySettingsTermsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout termsContainer) {
    this.rootView = rootView;
    this.termsContainer = termsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_terms, parent, false);
    // With attachToParent true, parent must be non-null or addView throws; inflate itself was told
    // not to attach, so the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsTermsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // termsContainer and rootView are one object.
    FrameLayout termsContainer = (FrameLayout) rootView;

    return new ActivitySettingsTermsBinding((FrameLayout) rootView, termsContainer);
  }
}
