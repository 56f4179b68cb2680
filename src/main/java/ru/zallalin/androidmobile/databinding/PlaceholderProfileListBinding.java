/*
 * Wraps the root of the placeholder_profile_list layout as a LinearLayout with no child views
 * bound. inflate builds the tree and passes it to bind, which rejects a null root and otherwise
 * casts it.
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

public final class PlaceholderProfileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderProfileListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderProfileListBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, since casting null succeeds, and the
    // holder would store it. A root that is not a LinearLayout instead throws ClassCastException
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderProfileListBinding((LinearLayout) rootView);
  }
}
