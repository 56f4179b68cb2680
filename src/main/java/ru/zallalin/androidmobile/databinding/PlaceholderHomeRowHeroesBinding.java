/*
 * Wraps the placeholder_home_row_heroes layout in a holder that exposes only its
 * LinearLayoutCompat root, with no child lookups. Both inflate overloads inflate without
 * attaching, add the root to the parent when asked, and return the result of bind.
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

public final class PlaceholderHomeRowHeroesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private PlaceholderHomeRowHeroesBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHomeRowHeroesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderHomeRowHeroesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields correct layout params. The manual addView
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.placeholder_home_row_heroes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHomeRowHeroesBinding bind(@NonNull View rootView) {
    // A null argument fails here with a NullPointerException named rootView, and the cast below
    // requires a LinearLayoutCompat root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderHomeRowHeroesBinding((LinearLayoutCompat) rootView);
  }
}
