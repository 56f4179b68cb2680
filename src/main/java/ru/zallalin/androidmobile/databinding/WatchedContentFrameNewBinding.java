/*
 * Binds the root ConstraintLayout of R.layout.watched_content_frame_new to three children found by
 * id: two localized text views and a progress bar. inflate produces the views and gives the root
 * to bind. bind must find duration, progress_bar and watched_label, in that order, before the
 * private constructor runs; otherwise it throws, so no half-filled binding is returned.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class WatchedContentFrameNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized duration;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextViewCustomLocalized watchedLabel;

  private WatchedContentFrameNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized duration, @NonNull ProgressBar progressBar,
      @NonNull TextViewCustomLocalized watchedLabel) {
    this.rootView = rootView;
    this.duration = duration;
    this.progressBar = progressBar;
    this.watchedLabel = watchedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchedContentFrameNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchedContentFrameNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root; attaching, when asked,
    // happens by addView afterwards.
    View root = inflater.inflate(R.layout.watched_content_frame_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchedContentFrameNewBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    // Example: duration and progress_bar are found and watched_label is absent; the third break
    // leaves id at R.id.watched_label and the exception names it. If duration is absent, the other
    // two lookups are skipped.
    missingId: {
      id = R.id.duration;
      TextViewCustomLocalized duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.watched_label;
      TextViewCustomLocalized watchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (watchedLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException even when all
      // three children were found.
      return new WatchedContentFrameNewBinding((ConstraintLayout) rootView, duration, progressBar,
          watchedLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
