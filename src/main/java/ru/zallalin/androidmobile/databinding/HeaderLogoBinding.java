/*
 * Wraps the header_logo layout, which needs no child lookups: the binding holds only the
 * FrameLayout root, exposed both by getRoot() and as header.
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

public final class HeaderLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout header;

  private HeaderLogoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind cannot fail on missing children here; it fails only on a null root or on a root that is
    // not a FrameLayout.
    return bind(root);
  }

  @NonNull
  public static HeaderLogoBinding bind(@NonNull View rootView) {
    // With no ID lookups there is no missing-view path, so a null root is rejected by this
    // explicit check with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout header = (FrameLayout) rootView;

    return new HeaderLogoBinding((FrameLayout) rootView, header);
  }
}
