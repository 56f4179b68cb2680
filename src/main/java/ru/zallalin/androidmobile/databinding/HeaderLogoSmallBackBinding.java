/*
 * Binds the header_logo_small_back layout: a FrameLayout root, also exposed as header, and one
 * required back button. Both inflate overloads end in bind, which finds the button by ID and
 * throws NullPointerException naming back_button if it is missing.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class HeaderLogoSmallBackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final FrameLayout header;

  private HeaderLogoSmallBackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull FrameLayout header) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLogoSmallBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLogoSmallBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_logo_small_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLogoSmallBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      // A null result means no descendant of the root has the back_button ID.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // header is the root reused, not a looked-up child, so it can never be reported missing.
      FrameLayout header = (FrameLayout) rootView;

      return new HeaderLogoSmallBackBinding((FrameLayout) rootView, backButton, header);
    }
    // id is always R.id.back_button here, since that lookup is the only way to break out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
