/*
 * Holds the LinearLayoutCompat root of the placeholder_hashtag_content_row layout and returns it
 * from getRoot. Callers inflate a new tree or bind an existing one, and both paths end in bind.
 * bind checks for null, casts, and constructs the binding through the private constructor.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

/** A view binding for {@code R.layout.placeholder_hashtag_content_row}. */
public final class PlaceholderHashtagContentRowBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;

  private PlaceholderHashtagContentRowBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHashtagContentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderHashtagContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root. addView below performs any
    // attachment.
    View root = inflater.inflate(R.layout.placeholder_hashtag_content_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHashtagContentRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayoutCompat.
    return new PlaceholderHashtagContentRowBinding((LinearLayoutCompat) rootView);
  }
}
