/*
 * Binds authorization_header_back_close: a FrameLayout root, also exposed as header, containing
 * two ImageButtonLoggerable views with IDs back_button and close_button. Both inflate overloads
 * inflate and then call bind, which looks up the two buttons in order and throws a
 * NullPointerException naming the first ID not found.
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

public final class AuthorizationHeaderBackCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final FrameLayout header;

  private AuthorizationHeaderBackCloseBinding(@NonNull FrameLayout rootView,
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
  public static AuthorizationHeaderBackCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationHeaderBackCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.authorization_header_back_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationHeaderBackCloseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run back_button then close_button; if both are missing, only back_button is
    // reported, since the first break ends the block.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      // Example: with back_button present and close_button absent, id was reassigned to
      // R.id.close_button just above, so the message names close_button.
      if (closeButton == null) {
        break missingId;
      }

      // No lookup for header: it is the root itself, cast to FrameLayout, so it cannot be missing.
      FrameLayout header = (FrameLayout) rootView;

      return new AuthorizationHeaderBackCloseBinding((FrameLayout) rootView, backButton,
          closeButton, header);
    }
    // Only reached through a break; id is whichever ID was assigned last before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
