/*
 * Holds the activity_feedback_player view tree, exposing its ConstraintLayout root and the
 * FragmentContainerView found under R.id.container. inflate builds the tree and passes its root to
 * bind. bind either returns a holder with both references set or throws a NullPointerException
 * naming the missing ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityFeedbackPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  private ActivityFeedbackPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater, so root is the layout's top view rather than
    // parent; parent still supplies layout params, and the explicit addView below needs it
    // non-null.
    View root = inflater.inflate(R.layout.activity_feedback_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this ID fails with ClassCastException instead of yielding null.
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityFeedbackPlayerBinding((ConstraintLayout) rootView, container);
    }
    // Example: if no view has R.id.container, the message ends with its resource name, such as
    // package:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
