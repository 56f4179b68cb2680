/*
 * Wraps the header_close_back_logo layout with typed references to its back and close image
 * buttons and its FrameLayout root, which is also returned as header. Use inflate to create the
 * view tree or bind for one already inflated; both end in bind, which refuses to build a partial
 * binding.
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

public final class HeaderCloseBackLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout header;

  private HeaderCloseBackLogoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ImageButtonLoggerable closeButton,
      @NonNull FrameLayout header) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCloseBackLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCloseBackLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding afterwards keeps root as the layout's own
    // FrameLayout, which bind casts; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.header_close_back_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCloseBackLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      // findChildViewById returns null when no descendant carries the ID, and this check turns
      // that into a jump to the error path.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only after both buttons are found; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      FrameLayout header = (FrameLayout) rootView;

      return new HeaderCloseBackLogoBinding((FrameLayout) rootView, backButton, closeButton,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
