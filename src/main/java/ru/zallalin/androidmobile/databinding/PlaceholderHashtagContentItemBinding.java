/*
 * Binds the placeholder_hashtag_content_item layout, whose root is a ShimmerFrameLayout, and
 * exposes its child with id main_view as the public mainView field. inflate builds the view tree
 * and passes it to bind. bind must find that child before any binding object is created.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

/** A view binding for {@code R.layout.placeholder_hashtag_content_item}. */
public final class PlaceholderHashtagContentItemBinding implements ViewBinding {
  @NonNull private final ShimmerFrameLayout rootView;

  /**
   * Found once in bind and never reassigned. It is always non-null, because bind throws instead of
   * constructing a binding without it.
   */
  @NonNull public final View mainView;

  private PlaceholderHashtagContentItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View mainView) {
    this.rootView = rootView;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHashtagContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderHashtagContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_hashtag_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHashtagContentItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break only when the child is missing. The success path returns
    // from inside the block, so reaching the code after it always means failure.
    missingId: {
      id = R.id.main_view;
      // Searches the root's children for R.id.main_view. Unlike the other bindings here, no
      // explicit null check on rootView comes first.
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      return new PlaceholderHashtagContentItemBinding((ShimmerFrameLayout) rootView, mainView);
    }
    // id still holds the id that failed to resolve, so the message names that resource in the form
    // package:id/main_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
