/*
 * Binds the feedback main dialog layout, whose only required child is a FrameLayout named
 * container under a root ConstraintLayout. Both inflate overloads end in bind, which checks that
 * one child and throws a NullPointerException naming it when it is absent.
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

public final class FragmentPlayerFeedbackMainDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FragmentPlayerFeedbackMainDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerFeedbackMainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is left detached with no parent layout params; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerFeedbackMainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it is added to explicitly below. That add needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player_feedback_main_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerFeedbackMainDialogBinding bind(@NonNull View rootView) {
    int id = R.id.container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // By this point container is known to be non-null. The cast throws ClassCastException if the
    // layout root is not a ConstraintLayout.
    return new FragmentPlayerFeedbackMainDialogBinding((ConstraintLayout) rootView, container);
  }
}
