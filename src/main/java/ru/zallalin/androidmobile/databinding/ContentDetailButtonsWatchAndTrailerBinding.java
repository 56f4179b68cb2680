/*
 * Binds the content_detail_buttons_watch_and_trailer layout, a LinearLayoutCompat root holding a
 * trailer button and a watch button, to typed fields. inflate creates the view tree and forwards
 * its root to bind. bind looks up both buttons by id and builds the binding only when both are
 * found; otherwise it throws with the name of the first missing id.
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

public final class ContentDetailButtonsWatchAndTrailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  private ContentDetailButtonsWatchAndTrailerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton,
      @NonNull ButtonCustomLocalizedLoggerable watchButton) {
    this.rootView = rootView;
    this.trailerButton = trailerButton;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailButtonsWatchAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailButtonsWatchAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attachToRoot stays false so inflate returns the
    // layout's own root, which bind needs. Attaching is done by hand and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_detail_buttons_watch_and_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailButtonsWatchAndTrailerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path below, with id still holding the lookup that
    // failed. For example, if trailer_button is found but watch_button is not, the message names
    // watch_button.
    missingId: {
      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      return new ContentDetailButtonsWatchAndTrailerBinding((LinearLayoutCompat) rootView,
          trailerButton, watchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
