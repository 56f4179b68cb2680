/*
 * Wraps the placeholder_catchup_player layout, a LinearLayout root with no child views bound by
 * id, so getRoot is the only view this binding offers. Both inflate overloads end in bind, which
 * only checks for null and casts.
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

public final class PlaceholderCatchupPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderCatchupPlayerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderCatchupPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderCatchupPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that attaching depends only on the attachToParent flag below.
    View root = inflater.inflate(R.layout.placeholder_catchup_player, parent, false);
    if (attachToParent) {

      // When attachToParent is true, parent must be non-null.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderCatchupPlayerBinding bind(@NonNull View rootView) {
    // The null check comes before the cast. A non-LinearLayout root fails the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderCatchupPlayerBinding((LinearLayout) rootView);
  }
}
