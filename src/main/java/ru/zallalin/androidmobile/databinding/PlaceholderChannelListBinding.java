/*
 * Wraps the placeholder_channel_list layout in a holder that exposes only its LinearLayout root;
 * no child views are looked up. Both inflate overloads inflate without attaching, add the root to
 * the parent when asked, and finish in bind.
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

public final class PlaceholderChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderChannelListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because the root is added to it
    // explicitly below.
    View root = inflater.inflate(R.layout.placeholder_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderChannelListBinding bind(@NonNull View rootView) {
    // A null argument is rejected with a NullPointerException named rootView before the cast. A
    // non-LinearLayout root fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderChannelListBinding((LinearLayout) rootView);
  }
}
