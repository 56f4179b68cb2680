/*
 * Wraps the root of the placeholder_promo_banner layout, which must be a
 * ConstraintLayoutLoggerable, and exposes no child views. inflate builds the tree and passes it to
 * bind, which rejects a null root and casts it to that type.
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

public final class PlaceholderPromoBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  private PlaceholderPromoBannerBinding(@NonNull ConstraintLayoutLoggerable rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root element must be a ConstraintLayoutLoggerable, or the cast in bind throws
    // ClassCastException. parent is used only for layout params until it is explicitly attached
    // below.
    View root = inflater.inflate(R.layout.placeholder_promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderPromoBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderPromoBannerBinding((ConstraintLayoutLoggerable) rootView);
  }
}
