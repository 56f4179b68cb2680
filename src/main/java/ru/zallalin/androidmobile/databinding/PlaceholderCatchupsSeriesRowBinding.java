/*
 * Keeps the LinearLayoutCompat root of the placeholder_catchups_series_row layout for later use
 * through getRoot. Inflation and binding run in order: inflate, optional addView to the parent,
 * then bind, which validates the view and constructs the single-field binding.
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

/** A view binding for {@code R.layout.placeholder_catchups_series_row}. */
public final class PlaceholderCatchupsSeriesRowBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;

  private PlaceholderCatchupsSeriesRowBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderCatchupsSeriesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderCatchupsSeriesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. The view is added below only if
    // requested.
    View root = inflater.inflate(R.layout.placeholder_catchups_series_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupsSeriesRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a LinearLayoutCompat, otherwise a ClassCastException
    // is thrown.
    return new PlaceholderCatchupsSeriesRowBinding((LinearLayoutCompat) rootView);
  }
}
