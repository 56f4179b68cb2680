/*
 * Wraps the activity_settings_app layout, a single FrameLayout root exposed both by getRoot and as
 * appContainer. inflate builds it unattached, optionally attaches it to parent, and calls bind,
 * which casts the root without searching for any child.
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

public final class ActivitySettingsAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appContainer;

  private ActivitySettingsAppBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appContainer) {
    this.rootView = rootView;
    this.appContainer = appContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root for bind; attachToParent true with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.activity_settings_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAppBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // appContainer is the root itself; a root that is not a FrameLayout throws ClassCastException
    // here.
    FrameLayout appContainer = (FrameLayout) rootView;

    return new ActivitySettingsAppBinding((FrameLayout) rootView, appContainer);
  }
}
