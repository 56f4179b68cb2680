/*
 * Holds the root ConstraintLayout of R.layout.watched_cw_frame with its progress bar and localized
 * label, found by id. inflate builds the views and bind resolves both children before the private
 * constructor runs. getRoot later hands back that same root, so the binding and its fields stay
 * tied to one view tree.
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

public final class WatchedCwFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewCustomLocalized watchedLabel;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private WatchedCwFrameBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextViewCustomLocalized watchedLabel) {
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
  public static WatchedCwFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params from a parent; adding it to a
    // container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchedCwFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watched_cw_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchedCwFrameBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    // A null lookup breaks out of the block, skipping the return and leaving id on the child that
    // was not found.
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

      return new WatchedCwFrameBinding((ConstraintLayout) rootView, progress, watchedLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
