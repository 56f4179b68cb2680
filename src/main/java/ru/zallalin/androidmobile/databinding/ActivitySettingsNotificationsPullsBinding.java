/*
 * Wraps the activity_settings_notifications_pulls layout, a FrameLayout root that getRoot returns
 * and that is also exposed as notificationsPullsContainer. inflate creates it unattached,
 * optionally attaches it to parent, and delegates to bind. bind looks up no child; it throws a
 * NullPointerException for a null root and otherwise casts the root and builds the holder.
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

public final class ActivitySettingsNotificationsPullsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout notificationsPullsContainer;

  private ActivitySettingsNotificationsPullsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout notificationsPullsContainer) {
    this.rootView = rootView;
    this.notificationsPullsContainer = notificationsPullsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsNotificationsPullsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsNotificationsPullsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root for bind; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_settings_notifications_pulls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsNotificationsPullsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field is the root itself, so both refer to one FrameLayout; another root type
    // throws ClassCastException.
    FrameLayout notificationsPullsContainer = (FrameLayout) rootView;

    return new ActivitySettingsNotificationsPullsBinding((FrameLayout) rootView,
        notificationsPullsContainer);
  }
}
