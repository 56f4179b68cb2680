/*
 * Gives typed access to the catchup_detail_buttons_watch_and_share layout, a ConstraintLayout root
 * with a watch button and a share button. inflate creates the tree from the resource and passes it
 * to bind, which resolves both buttons by id before building the object. A returned instance
 * therefore has both button references set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class CatchupDetailButtonsWatchAndShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable shareButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  private CatchupDetailButtonsWatchAndShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable shareButton,
      @NonNull ButtonCustomLocalizedLoggerable watchButton) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchupDetailButtonsWatchAndShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchupDetailButtonsWatchAndShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added
    // afterwards with addView and ends up as the parent's last child.
    View root = inflater.inflate(R.layout.catchup_detail_buttons_watch_and_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchupDetailButtonsWatchAndShareBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // share_button is tried before watch_button, so if both are absent the error names
      // share_button.
      id = R.id.share_button;
      ButtonCustomLocalizedLoggerable shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new CatchupDetailButtonsWatchAndShareBinding((ConstraintLayout) rootView, shareButton,
          watchButton);
    }
    // Reached only by a break, when id holds the button id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
