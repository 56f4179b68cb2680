/*
 * Wraps the root LinearLayoutCompat of the placeholder_catchups_seasons_description_second_row
 * layout and returns it through getRoot. Both inflate overloads end in bind, which checks the view
 * and stores it. The one-argument overload uses no parent and no attachment.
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

/** A view binding for {@code R.layout.placeholder_catchups_seasons_description_second_row}. */
public final class PlaceholderCatchupsSeasonsDescriptionSecondRowBinding implements ViewBinding {
  @NonNull private final LinearLayoutCompat rootView;

  private PlaceholderCatchupsSeasonsDescriptionSecondRowBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static PlaceholderCatchupsSeasonsDescriptionSecondRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("RedundantSuppression")
  @NonNull
  public static PlaceholderCatchupsSeasonsDescriptionSecondRowBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view. Attaching separately below means bind always receives the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.placeholder_catchups_seasons_description_second_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupsSeasonsDescriptionSecondRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderCatchupsSeasonsDescriptionSecondRowBinding((LinearLayoutCompat) rootView);
  }
}
