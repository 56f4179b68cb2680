/*
 * Binds the content_detail_buttons_trial_and_trailer layout, whose LinearLayoutCompat root must
 * contain two buttons. The inflate overloads end in bind, which finds both by id and returns a
 * binding with both set, or throws NullPointerException naming the first one missing.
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

public final class ContentDetailButtonsTrialAndTrailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trialButton;

  private ContentDetailButtonsTrialAndTrailerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton,
      @NonNull ButtonCustomLocalizedLoggerable trialButton) {
    this.rootView = rootView;
    this.trailerButton = trailerButton;
    this.trialButton = trialButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailButtonsTrialAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailButtonsTrialAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if not null, only shapes layout params here; adding the root to it happens
    // below.
    View root = inflater.inflate(R.layout.content_detail_buttons_trial_and_trailer, parent, false);
    if (attachToParent) {
      // attachToParent set with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailButtonsTrialAndTrailerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Leaving this block early means a lookup failed, and id says which one.
    missingId: {
      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      // Checked second, so when both buttons are missing the message names trailer_button, not
      // this one.
      id = R.id.trial_button;
      ButtonCustomLocalizedLoggerable trialButton = ViewBindings.findChildViewById(rootView, id);
      if (trialButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root, or it throws ClassCastException.
      return new ContentDetailButtonsTrialAndTrailerBinding((LinearLayoutCompat) rootView,
          trailerButton, trialButton);
    }
    // Example: with trailer_button present but trial_button absent, id holds R.id.trial_button and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
