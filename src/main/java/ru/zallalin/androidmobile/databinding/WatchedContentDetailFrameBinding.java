/*
 * Inflates or wraps the watched_content_detail_frame layout, a LinearLayoutCompat root, and
 * exposes its one required child, a ProgressBar with id progress. inflate delegates to bind, which
 * builds the binding if that child exists and otherwise throws naming it.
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

/** A view binding for {@link androidx.appcompat.widget.LinearLayoutCompat}. */
@SuppressWarnings("unused")
public final class WatchedContentDetailFrameBinding implements ViewBinding {
  @androidx.annotation.NonNull private final LinearLayoutCompat rootView;

  @androidx.annotation.NonNull public final ProgressBar progress;

  private WatchedContentDetailFrameBinding(@androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WatchedContentDetailFrameBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WatchedContentDetailFrameBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. When attachToParent is true
    // it is added to parent manually, and parent then must not be null.
    View root = inflater.inflate(R.layout.watched_content_detail_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WatchedContentDetailFrameBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The progress bar was found; the cast throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      return new WatchedContentDetailFrameBinding((LinearLayoutCompat) rootView, progress);
    }
    // With a single lookup, id here is always R.id.progress, so the message names that view in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
