/*
 * Exposes the FrameLayout root of rv_item_first_card with no child fields. inflate builds the view
 * tree, and bind only null-checks it and casts it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class RvItemFirstCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RvItemFirstCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemFirstCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given container layout parameters, so
    // the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemFirstCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_first_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemFirstCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root element other than a FrameLayout makes this cast throw ClassCastException.
    return new RvItemFirstCardBinding((FrameLayout) rootView);
  }
}
