/*
 * Binds the placeholder_catchups_series_description_skeleton_view layout by keeping its root
 * LinearLayoutCompat, which getRoot returns. Callers either inflate a fresh tree, with or without
 * a parent, or pass an existing root to bind. Every path converges on bind, which rejects null and
 * casts the view.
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

/** A view binding for {@code R.layout.placeholder_catchups_series_description_skeleton_view}. */
public final class PlaceholderCatchupsSeriesDescriptionSkeletonViewBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;

  private PlaceholderCatchupsSeriesDescriptionSkeletonViewBinding(
      @NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderCatchupsSeriesDescriptionSkeletonViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets the caller choose whether the new view is added to parent. The parent still shapes its
   * layout params either way.
   */
  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderCatchupsSeriesDescriptionSkeletonViewBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. That is the object
    // bind expects to cast.
    View root = inflater.inflate(R.layout.placeholder_catchups_series_description_skeleton_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupsSeriesDescriptionSkeletonViewBinding bind(
      @NonNull View rootView) {
    // An explicit null check gives a NullPointerException naming rootView, rather than a failure
    // later in the cast or in getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderCatchupsSeriesDescriptionSkeletonViewBinding((LinearLayoutCompat) rootView);
  }
}
