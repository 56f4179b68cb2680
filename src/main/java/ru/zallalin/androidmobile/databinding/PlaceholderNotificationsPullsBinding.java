/*
 * Binds the placeholder_notifications_pulls layout, whose LinearLayout root must contain three
 * children found by ID: a ConstraintLayout and two plain Views. Both inflate overloads end in
 * bind, so every path to an instance checks all three children. bind resolves them in a fixed
 * order and stops at the first absent one, reporting that ID's resource name in a
 * NullPointerException.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderNotificationsPullsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerFirst;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  private PlaceholderNotificationsPullsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerFirst, @NonNull View viewFirst,
      @NonNull View viewSecond) {
    this.rootView = rootView;
    this.containerFirst = containerFirst;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderNotificationsPullsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderNotificationsPullsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_notifications_pulls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderNotificationsPullsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that failed. For example, if view_first is missing, id equals R.id.view_first
    // when the block is left.
    missingId: {
      id = R.id.container_first;
      ConstraintLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.view_first;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = R.id.view_second;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PlaceholderNotificationsPullsBinding((LinearLayout) rootView, containerFirst,
          viewFirst, viewSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
