/*
 * Wraps one inflated button block: a FrameLayout root, two LinearLayoutCompat groups and four
 * ButtonCustomLocalizedLoggerable buttons, all held as final references. Both inflate overloads
 * end in bind. bind searches the root's children for each required id in a fixed order and builds
 * the binding only when all six are found. Callers then reach the buttons through the public
 * fields instead of calling findViewById again, and getRoot returns the container to add or show.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class ContentDetailButtonsWatchContinueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat continueWatchingLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerContinueButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchContinueButton;

  @NonNull
  public final LinearLayoutCompat watchLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found and is non-null.
   */
  private ContentDetailButtonsWatchContinueBinding(@NonNull FrameLayout rootView,
                                                   @NonNull LinearLayoutCompat continueWatchingLayout,
                                                   @NonNull ButtonCustomLocalizedLoggerable trailerButton,
                                                   @NonNull ButtonCustomLocalizedLoggerable trailerContinueButton,
                                                   @NonNull ButtonCustomLocalizedLoggerable watchButton,
                                                   @NonNull ButtonCustomLocalizedLoggerable watchContinueButton,
                                                   @NonNull LinearLayoutCompat watchLayout) {
    this.rootView = rootView;
    this.continueWatchingLayout = continueWatchingLayout;
    this.trailerButton = trailerButton;
    this.trailerContinueButton = trailerContinueButton;
    this.watchButton = watchButton;
    this.watchContinueButton = watchContinueButton;
    this.watchLayout = watchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailButtonsWatchContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailButtonsWatchContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here. This lets the inflater use parent to build
    // the root's layout params without adding the view; the add happens explicitly below.
    View root = inflater.inflate(R.layout.content_detail_buttons_watch_continue, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailButtonsWatchContinueBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this block,
    // skipping the remaining lookups. For example, if trailer_button is absent, id still holds
    // R.id.trailer_button at the break, so that id is reported even when later views are also
    // missing.
    missingId: {
      id = R.id.continue_watching_layout;
      LinearLayoutCompat continueWatchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingLayout == null) {
        break missingId;
      }

      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.trailer_continue_button;
      ButtonCustomLocalizedLoggerable trailerContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerContinueButton == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.watch_continue_button;
      ButtonCustomLocalizedLoggerable watchContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (watchContinueButton == null) {
        break missingId;
      }

      id = R.id.watch_layout;
      LinearLayoutCompat watchLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. It runs only after
      // all six children were found.
      return new ContentDetailButtonsWatchContinueBinding((FrameLayout) rootView,
          continueWatchingLayout, trailerButton, trailerContinueButton, watchButton,
          watchContinueButton, watchLayout);
    }
    // getResourceName yields the package:type/entry form, so the message names the layout id
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
