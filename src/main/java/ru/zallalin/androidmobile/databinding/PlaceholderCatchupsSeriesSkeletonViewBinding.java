/*
 * Stores the LinearLayoutCompat root of the placeholder_catchups_series_skeleton_view layout and
 * hands it back from getRoot. Instances come only from bind, because the constructor is private.
 * The inflate overloads create the views, optionally attach them to a parent, and then delegate to
 * bind.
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

/** A view binding for {@code R.layout.placeholder_catchups_series_skeleton_view}. */
public final class PlaceholderCatchupsSeriesSkeletonViewBinding implements ViewBinding {
  /**
   * Set once in the constructor. It is the same view object that was passed to bind.
   */
  @NonNull private final LinearLayoutCompat rootView;

  private PlaceholderCatchupsSeriesSkeletonViewBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderCatchupsSeriesSkeletonViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Suits callers that attach the root themselves later, because the returned view has no parent
    // yet.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderCatchupsSeriesSkeletonViewBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attachment and then calling addView leaves the result the same whether or
    // not a parent is given.
    View root = inflater.inflate(R.layout.placeholder_catchups_series_skeleton_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupsSeriesSkeletonViewBinding bind(@NonNull View rootView) {
    // Rejects null up front with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderCatchupsSeriesSkeletonViewBinding((LinearLayoutCompat) rootView);
  }
}
