/*
 * Binds the content_detail_buttons_watch_free_and_trailer layout to typed fields for its trailer
 * and watch-free buttons, with a LinearLayoutCompat as root. The one-argument inflate defers to
 * the three-argument form with no parent, which inflates and then delegates to bind. bind performs
 * the id lookups and either returns a complete binding or throws.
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

public final class ContentDetailButtonsWatchFreeAndTrailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchFreeButton;

  private ContentDetailButtonsWatchFreeAndTrailerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton,
      @NonNull ButtonCustomLocalizedLoggerable watchFreeButton) {
    this.rootView = rootView;
    this.trailerButton = trailerButton;
    this.watchFreeButton = watchFreeButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailButtonsWatchFreeAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailButtonsWatchFreeAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflated root comes back, not the parent. With
    // attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.content_detail_buttons_watch_free_and_trailer, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailButtonsWatchFreeAndTrailerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss, so only one missing id is reported.
    // If both buttons are absent, the message names trailer_button.
    missingId: {
      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.watch_free_button;
      ButtonCustomLocalizedLoggerable watchFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (watchFreeButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type makes it
      // throw ClassCastException.
      return new ContentDetailButtonsWatchFreeAndTrailerBinding((LinearLayoutCompat) rootView,
          trailerButton, watchFreeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
