/*
 * Binds an item layout that has no child views to expose, so the binding holds only its
 * FrameLayout root. Both inflate overloads inflate the layout and pass it to bind, which checks
 * the root and wraps it.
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

public final class RvItemTitledTextEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RvItemTitledTextEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTitledTextEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTitledTextEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.rv_item_titled_text_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemTitledTextEmptyBinding bind(@NonNull View rootView) {
    // With no children to look up, bind has only two failure cases. This explicit null test throws
    // a NullPointerException with the message "rootView", and the cast below throws
    // ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RvItemTitledTextEmptyBinding((FrameLayout) rootView);
  }
}
