/*
 * Binds the placeholder_hashtag_row layout by keeping its LinearLayoutCompat root, which getRoot
 * returns. Both inflate overloads create the views and pass them to bind. bind rejects null,
 * casts, and constructs the binding, and no other code path creates one.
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

/** A view binding for {@code R.layout.placeholder_hashtag_row}. */
public final class PlaceholderHashtagRowBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;

  private PlaceholderHashtagRowBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHashtagRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderHashtagRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the return value the layout root rather than the parent.
    View root = inflater.inflate(R.layout.placeholder_hashtag_row, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHashtagRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayoutCompat root; any other view type throws ClassCastException.
    return new PlaceholderHashtagRowBinding((LinearLayoutCompat) rootView);
  }
}
