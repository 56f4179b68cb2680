/*
 * Wraps the ShimmerFrameLayout root of the placeholder_hashtag_item layout and returns it from
 * getRoot. The layout has no bound children, so that root is the binding's only state. inflate
 * creates and optionally attaches the view, and bind validates it and constructs the binding.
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

/** A view binding for {@code R.layout.placeholder_hashtag_item}. */
public final class PlaceholderHashtagItemBinding implements ViewBinding {
  @NonNull private final ShimmerFrameLayout rootView;

  private PlaceholderHashtagItemBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHashtagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderHashtagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attachment happens below so that bind gets the
    // ShimmerFrameLayout itself.
    View root = inflater.inflate(R.layout.placeholder_hashtag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHashtagItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null view fails here with a NullPointerException naming rootView.
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ShimmerFrameLayout.
    return new PlaceholderHashtagItemBinding((ShimmerFrameLayout) rootView);
  }
}
