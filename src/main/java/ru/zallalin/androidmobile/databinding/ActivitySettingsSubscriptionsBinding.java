/*
 * Binds the activity_settings_subscriptions layout, whose top-level FrameLayout is both the root
 * and accountContainer, so no child lookup is needed. Both inflate overloads inflate the layout
 * and pass its root to bind, which can also wrap a view inflated elsewhere.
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

public final class ActivitySettingsSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout accountContainer;

  private ActivitySettingsSubscriptionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout accountContainer) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: parent only supplies layout params, and addView below attaches
    // when asked, so a null parent is allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.activity_settings_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSubscriptionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same view as the root; the cast fails if the top element is not a FrameLayout.
    FrameLayout accountContainer = (FrameLayout) rootView;

    return new ActivitySettingsSubscriptionsBinding((FrameLayout) rootView, accountContainer);
  }
}
