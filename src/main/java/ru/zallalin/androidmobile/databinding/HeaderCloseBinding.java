/*
 * Binds the header_close layout: a FrameLayout root, also exposed as header, holding one required
 * close button. inflate creates the view, optionally adds it to parent, and passes it to bind,
 * which looks up the button and either returns the binding or throws.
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

public final class HeaderCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  /**
   * Same object as rootView; getRoot() and header differ only in name.
   */
  @NonNull
  public final FrameLayout header;

  private HeaderCloseBinding(@NonNull FrameLayout rootView,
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
  public static HeaderCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout parameters are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      // If close_button is absent, the break skips construction and the message names
      // R.id.close_button by its resource name.
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      FrameLayout header = (FrameLayout) rootView;

      return new HeaderCloseBinding((FrameLayout) rootView, closeButton, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
