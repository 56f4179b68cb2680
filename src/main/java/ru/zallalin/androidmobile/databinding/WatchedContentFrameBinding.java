/*
 * Pairs the root ConstraintLayout of R.layout.watched_content_frame with the progress bar and
 * localized label found under it by id. inflate creates the views and forwards the root to bind.
 * bind checks progress first and watched_label second, and builds the binding only if both exist.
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

public final class WatchedContentFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewCustomLocalized watchedLabel;

  private WatchedContentFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextViewCustomLocalized watchedLabel) {
    this.rootView = rootView;
    this.progress = progress;
    this.watchedLabel = watchedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchedContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied and nothing is attached;
    // the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchedContentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watched_content_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchedContentFrameBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    // If progress is missing, watched_label is never looked up and the error names progress; the
    // first missing id in this order is the one reported.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.watched_label;
      TextViewCustomLocalized watchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (watchedLabel == null) {
        break missingId;
      }

      return new WatchedContentFrameBinding((ConstraintLayout) rootView, progress, watchedLabel);
    }
    // getResourceName returns the full package:type/entry name, so the message shows the resource
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
