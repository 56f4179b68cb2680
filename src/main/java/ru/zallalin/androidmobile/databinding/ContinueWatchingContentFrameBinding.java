/*
 * Binds a ConstraintLayout-rooted layout to a progress bar and two localized text views, title and
 * subtitle. Both inflate overloads end by handing the inflated root to bind, which also accepts a
 * root inflated elsewhere. bind either returns a binding with all three views set or throws an
 * exception naming the first view id it could not find.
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

public final class ContinueWatchingContentFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewCustomLocalized subtitle;

  @NonNull
  public final TextViewCustomLocalized title;

  private ContinueWatchingContentFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextViewCustomLocalized subtitle,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.progress = progress;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueWatchingContentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueWatchingContentFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent and no attaching. With a parent,
    // the parent only provides layout params, and asking to attach with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.continue_watching_content_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueWatchingContentFrameBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Views are searched in the order progress, subtitle, title. If progress and subtitle exist
    // but title does not, the break happens with id equal to R.id.title and the error names title.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewCustomLocalized subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ContinueWatchingContentFrameBinding((ConstraintLayout) rootView, progress,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
