/*
 * Wraps the catch-up watch layout, whose only bound view is its ConstraintLayout root. inflate
 * inflates the layout and calls bind. bind looks up no children, so it cannot fail on a missing
 * view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.zallalin.androidmobile.R;

public final class FragmentCatchupWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCatchupWatchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchupWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_catchup_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupWatchBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only validation. A null rootView throws
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentCatchupWatchBinding((ConstraintLayout) rootView);
  }
}
