/*
 * Binds alert_technical_problems, whose FrameLayout root is the only view exposed; no child IDs
 * are looked up, so bind succeeds for any non-null FrameLayout root.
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

public final class AlertTechnicalProblemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AlertTechnicalProblemsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertTechnicalProblemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertTechnicalProblemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true it is added to parent right after, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.alert_technical_problems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertTechnicalProblemsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only structural check: a root of another type throws ClassCastException.
    return new AlertTechnicalProblemsBinding((FrameLayout) rootView);
  }
}
