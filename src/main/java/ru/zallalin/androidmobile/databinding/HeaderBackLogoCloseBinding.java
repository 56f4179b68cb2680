/*
 * Binds the header_back_logo_close layout, exposing back and close buttons plus the FrameLayout
 * root, which is also exposed as header. bind checks the children in a fixed order, back_button
 * then close_button, and builds the binding only when both are found; otherwise it throws
 * NullPointerException naming the missing ID.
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

public final class HeaderBackLogoCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout header;

  private HeaderBackLogoCloseBinding(@NonNull FrameLayout rootView,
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
  public static HeaderBackLogoCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBackLogoCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; any requested attachment is done by
    // addView, so bind always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.header_back_logo_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBackLogoCloseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if both buttons are missing, the message names
      // back_button because that check breaks first.
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      FrameLayout header = (FrameLayout) rootView;

      return new HeaderBackLogoCloseBinding((FrameLayout) rootView, backButton, closeButton,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
