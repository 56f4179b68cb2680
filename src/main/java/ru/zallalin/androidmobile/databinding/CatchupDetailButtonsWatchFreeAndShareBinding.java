/*
 * Gives typed access to the catchup_detail_buttons_watch_free_and_share layout, a ConstraintLayout
 * root with a free-watch button and a share button. inflate creates the tree from the resource and
 * hands the root to bind. bind requires both buttons to be found by id before it builds the
 * object, and otherwise throws with the missing id's resource name.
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

public final class CatchupDetailButtonsWatchFreeAndShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable shareButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchFreeButton;

  private CatchupDetailButtonsWatchFreeAndShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable shareButton,
      @NonNull ButtonCustomLocalizedLoggerable watchFreeButton) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.watchFreeButton = watchFreeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchupDetailButtonsWatchFreeAndShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchupDetailButtonsWatchFreeAndShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the addView step
    // below, so the inflater's own attach path is never used.
    View root = inflater.inflate(R.layout.catchup_detail_buttons_watch_free_and_share, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchupDetailButtonsWatchFreeAndShareBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // share_button is looked up before watch_free_button, so when neither exists the error
      // reports share_button.
      id = R.id.share_button;
      ButtonCustomLocalizedLoggerable shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.watch_free_button;
      ButtonCustomLocalizedLoggerable watchFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (watchFreeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both buttons were found.
      return new CatchupDetailButtonsWatchFreeAndShareBinding((ConstraintLayout) rootView,
          shareButton, watchFreeButton);
    }
    // id still holds whichever of the two button ids failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
