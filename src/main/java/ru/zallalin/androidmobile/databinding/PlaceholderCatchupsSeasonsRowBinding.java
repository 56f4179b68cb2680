/*
 * Holds the LinearLayoutCompat root of the placeholder_catchups_seasons_row layout. The layout has
 * no child views that need binding, so the only state is that root. inflate creates the view tree,
 * optionally adds it to a parent, and passes it to bind, which builds the binding.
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

/** A view binding for {@code R.layout.placeholder_catchups_seasons_row}. */
public final class PlaceholderCatchupsSeasonsRowBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;

  private PlaceholderCatchupsSeasonsRowBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderCatchupsSeasonsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderCatchupsSeasonsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, so the value
    // returned is always the layout's own root.
    View root = inflater.inflate(R.layout.placeholder_catchups_seasons_row, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupsSeasonsRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayoutCompat.
    return new PlaceholderCatchupsSeasonsRowBinding((LinearLayoutCompat) rootView);
  }
}
