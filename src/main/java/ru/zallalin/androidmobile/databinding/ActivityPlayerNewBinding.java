/*
 * Binds the activity_player_new layout: a ConstraintLayout root and a FrameLayout found by the
 * container id. inflate creates the views unattached, optionally adds them to parent, and passes
 * the root to bind. bind throws a NullPointerException naming the id when the child is absent, and
 * otherwise returns a holder whose rootLayout is the same object getRoot returns.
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

public final class ActivityPlayerNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ActivityPlayerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.container = container;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout's root, not parent; attaching separately
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_player_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When R.id.container is not found, the break skips construction and the message names that
    // id, ending in :id/container.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // rootLayout is the root cast again, not a separate view; a non-ConstraintLayout root fails
      // here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityPlayerNewBinding((ConstraintLayout) rootView, container, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
