/*
 * Inflates or wraps the watched_content_player_frame layout, a LinearLayoutCompat root with a
 * ProgressBar and a localized title label. bind looks up the progress bar first and the label
 * second, throwing with the first missing view's name. A binding is therefore built only when both
 * exist, and both inflate overloads end in bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/** A view binding for {@link androidx.appcompat.widget.LinearLayoutCompat}. */
@SuppressWarnings("unused")
public final class WatchedContentPlayerFrameBinding implements ViewBinding {
  @androidx.annotation.NonNull private final LinearLayoutCompat rootView;

  @androidx.annotation.NonNull public final ProgressBar progress;

  @androidx.annotation.NonNull public final TextViewCustomLocalized titleWatchedLabel;

  private WatchedContentPlayerFrameBinding(
      @androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull ProgressBar progress,
      @androidx.annotation.NonNull TextViewCustomLocalized titleWatchedLabel) {
    this.rootView = rootView;
    this.progress = progress;
    this.titleWatchedLabel = titleWatchedLabel;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WatchedContentPlayerFrameBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WatchedContentPlayerFrameBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root and not parent. Adding to parent
    // happens afterwards only on request, and a null parent is then not allowed.
    View root = inflater.inflate(R.layout.watched_content_player_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WatchedContentPlayerFrameBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    // If progress is found but title_watched_label is not, id has already moved to
    // R.id.title_watched_label, so the exception names the label, not the progress bar.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title_watched_label;
      TextViewCustomLocalized titleWatchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleWatchedLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new WatchedContentPlayerFrameBinding((LinearLayoutCompat) rootView, progress,
          titleWatchedLabel);
    }
    // getResourceName gives the package:type/entry name of the id the block failed on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
