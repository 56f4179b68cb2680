/*
 * Wraps the item_support_empty_block layout. Its root is a LinearLayout and no child views are
 * looked up by id, so the binding only hands back that root. Callers either use one of the inflate
 * overloads, both of which end in bind, or call bind directly on a view that is already inflated.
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

public final class ItemSupportEmptyBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemSupportEmptyBlockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportEmptyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportEmptyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without attaching
    // the view; attaching happens in the next step, only when it is asked for.
    View root = inflater.inflate(R.layout.item_support_empty_block, parent, false);
    if (attachToParent) {

      // When attachToParent is true the caller must pass a non-null parent, because addView is
      // called on it.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportEmptyBlockBinding bind(@NonNull View rootView) {
    // The null check runs before the cast. A root of any type other than LinearLayout fails the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSupportEmptyBlockBinding((LinearLayout) rootView);
  }
}
