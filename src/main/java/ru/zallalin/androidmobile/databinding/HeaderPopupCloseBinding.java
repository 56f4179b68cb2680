/*
 * Binds the header_popup_close layout, whose FrameLayout root holds a close button. bind looks up
 * close_button by id and exposes the root twice: through getRoot and through the public header
 * field, which refer to the same object. inflate leads to bind after the optional attach, and a
 * missing close_button ends in a NullPointerException that names it.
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

public final class HeaderPopupCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout header;

  private HeaderPopupCloseBinding(@NonNull FrameLayout rootView,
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
  public static HeaderPopupCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPopupCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_popup_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPopupCloseBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // header is the root itself rather than a child lookup, so it cannot be missing; a root that
      // is not a FrameLayout fails this cast with ClassCastException.
      FrameLayout header = (FrameLayout) rootView;

      return new HeaderPopupCloseBinding((FrameLayout) rootView, closeButton, header);
    }
    // close_button is the only view looked up, so the message here always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
