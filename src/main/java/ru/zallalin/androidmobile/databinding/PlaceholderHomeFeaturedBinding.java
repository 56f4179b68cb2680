/*
 * Wraps the placeholder_home_featured layout in a holder that exposes only its root, typed as
 * ConstraintLayoutLoggerable, with no child lookups. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and pass it to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class PlaceholderHomeFeaturedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  private PlaceholderHomeFeaturedBinding(@NonNull ConstraintLayoutLoggerable rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params. When attachToParent is true it must be non-null,
    // because the root is added to it explicitly.
    View root = inflater.inflate(R.layout.placeholder_home_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHomeFeaturedBinding bind(@NonNull View rootView) {
    // A null argument gets a NullPointerException named rootView. A root that is not a
    // ConstraintLayoutLoggerable fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderHomeFeaturedBinding((ConstraintLayoutLoggerable) rootView);
  }
}
