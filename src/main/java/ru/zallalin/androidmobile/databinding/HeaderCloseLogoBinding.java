/*
 * Provides typed access to the header_close_logo layout, which has a FrameLayout root exposed as
 * header and one close button. bind is the single place views are located; inflate funnels into it
 * after inflating and optional attaching.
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

public final class HeaderCloseLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout header;

  private HeaderCloseLogoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull FrameLayout header) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCloseLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCloseLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout attributes against it, while
    // attachToRoot false keeps the returned view as the layout root for bind.
    View root = inflater.inflate(R.layout.header_close_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCloseLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only this lookup can fail, so the thrown message always names close_button when this
      // binding cannot be built.
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // No lookup is needed for header because it is the root view; the cast requires the root to
      // be a FrameLayout.
      FrameLayout header = (FrameLayout) rootView;

      return new HeaderCloseLogoBinding((FrameLayout) rootView, closeButton, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
