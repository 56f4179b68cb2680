/*
 * Wraps the player_debug_view layout, whose root is itself the LinearLayout exposed as
 * debugLayout; PlayerControlsBinding uses bind to wrap its included copy of this layout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class PlayerDebugViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout debugLayout;

  private PlayerDebugViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout debugLayout) {
    this.rootView = rootView;
    this.debugLayout = debugLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerDebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets parent supply layout params; the view is added
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.player_debug_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerDebugViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout; debugLayout and
    // rootView end up as the same object.
    LinearLayout debugLayout = (LinearLayout) rootView;

    return new PlayerDebugViewBinding((LinearLayout) rootView, debugLayout);
  }
}
