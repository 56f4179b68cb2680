/*
 * Gives typed access to activity_stories_main, a ConstraintLayout root with one required
 * FrameLayout, container_stories. Inflating goes through bind, which looks the child up under the
 * root and returns the binding, or throws a NullPointerException carrying the child's resource
 * name when it is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityStoriesMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerStories;

  private ActivityStoriesMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerStories) {
    this.rootView = rootView;
    this.containerStories = containerStories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoriesMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoriesMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so that attachToParent alone decides, via addView, whether it
    // joins parent.
    View root = inflater.inflate(R.layout.activity_stories_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoriesMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break from this block lands on the error path after it; the block cannot complete
    // normally because it ends in a return.
    missingId: {
      id = R.id.container_stories;
      FrameLayout containerStories = ViewBindings.findChildViewById(rootView, id);
      if (containerStories == null) {
        break missingId;
      }

      return new ActivityStoriesMainBinding((ConstraintLayout) rootView, containerStories);
    }
    // id still holds R.id.container_stories here, the only ID this method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
