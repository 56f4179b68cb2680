/*
 * Binds the content_detail_buttons_notify_and_trailer layout, whose root is a LinearLayoutCompat
 * holding three required buttons. The inflate overloads both hand the inflated root to bind, which
 * resolves the buttons in a fixed order and either returns a binding whose fields are all set or
 * throws NullPointerException naming the first absent id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class ContentDetailButtonsNotifyAndTrailerBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteButtonAdd;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favoriteButtonRemove;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  private ContentDetailButtonsNotifyAndTrailerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable favoriteButtonAdd,
      @NonNull ButtonCustomLocalizedLoggerable favoriteButtonRemove,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton) {
    this.rootView = rootView;
    this.favoriteButtonAdd = favoriteButtonAdd;
    this.favoriteButtonRemove = favoriteButtonRemove;
    this.trailerButton = trailerButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailButtonsNotifyAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailButtonsNotifyAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent, when given, only determines the root's
    // layout params.
    View root = inflater.inflate(R.layout.content_detail_buttons_notify_and_trailer, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailButtonsNotifyAndTrailerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block with id set marks the failure; falling through to the return
    // means all three buttons were found.
    missingId: {
      id = R.id.favorite_button_add;
      ButtonCustomLocalizedLoggerable favoriteButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonAdd == null) {
        break missingId;
      }

      id = R.id.favorite_button_remove;
      // Searched only among rootView's descendants; if favorite_button_add was missing, this
      // lookup is never reached.
      ButtonCustomLocalizedLoggerable favoriteButtonRemove = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonRemove == null) {
        break missingId;
      }

      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayoutCompat, otherwise the cast throws
      // ClassCastException.
      return new ContentDetailButtonsNotifyAndTrailerBinding((LinearLayoutCompat) rootView,
          favoriteButtonAdd, favoriteButtonRemove, trailerButton);
    }
    // Example: a missing trailer_button leaves id as R.id.trailer_button, whose package:type/entry
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
