/*
 * Wraps the header_back_logo layout, whose root is a FrameLayout, and exposes its back button plus
 * the root again as header. inflate inflates with attach off, optionally adds the root to parent,
 * then calls bind; bind is the only path to the private constructor.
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

public final class HeaderBackLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final FrameLayout header;

  private HeaderBackLogoBinding(@NonNull FrameLayout rootView,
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
  public static HeaderBackLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBackLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.header_back_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBackLogoBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is required, so the error path is reached only when back_button is absent,
    // and its resource name goes into the message.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this same cast backs both rootView and header.
      FrameLayout header = (FrameLayout) rootView;

      return new HeaderBackLogoBinding((FrameLayout) rootView, backButton, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
