/*
 * Wraps the placeholder_channel_item layout, whose root is a ShimmerFrameLayout from the shimmer
 * library, and exposes that root through getRoot. The inflate overloads create the tree and pass
 * it to bind. bind does the null check and the cast, and it is the only place a binding is
 * constructed.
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

/** A view binding for {@code R.layout.placeholder_channel_item}. */
public final class PlaceholderChannelItemBinding implements ViewBinding {
  @NonNull private final ShimmerFrameLayout rootView;

  private PlaceholderChannelItemBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent only for layout params keeps the returned view the ShimmerFrameLayout root,
    // which bind needs.
    View root = inflater.inflate(R.layout.placeholder_channel_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderChannelItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a ShimmerFrameLayout.
    return new PlaceholderChannelItemBinding((ShimmerFrameLayout) rootView);
  }
}
