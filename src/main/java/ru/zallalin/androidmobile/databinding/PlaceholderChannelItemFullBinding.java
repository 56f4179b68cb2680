/*
 * Binds the placeholder_channel_item_full layout by holding its ShimmerFrameLayout root. Callers
 * get the root back from getRoot. Creation always goes through bind, whether from an inflated tree
 * or an existing view. bind checks for null and then casts.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

/** A view binding for {@code R.layout.placeholder_channel_item_full}. */
public final class PlaceholderChannelItemFullBinding implements ViewBinding {
  /**
   * Typed as ShimmerFrameLayout so callers can use shimmer methods on getRoot without casting.
   */
  @NonNull private final ShimmerFrameLayout rootView;

  private PlaceholderChannelItemFullBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderChannelItemFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is optional unless attachToParent is true. In that case it receives the new view
   * through addView.
   */
  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderChannelItemFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so the caller's flag alone decides
    // attachment.
    View root = inflater.inflate(R.layout.placeholder_channel_item_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderChannelItemFullBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view passed in is not a ShimmerFrameLayout.
    return new PlaceholderChannelItemFullBinding((ShimmerFrameLayout) rootView);
  }
}
