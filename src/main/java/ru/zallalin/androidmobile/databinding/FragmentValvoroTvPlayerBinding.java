/*
 * Wraps an inflated fragment_valvoro_tv_player layout whose ConstraintLayout root holds a
 * FrameLayout and a FragmentContainerView. The inflate overloads build the tree and pass the root
 * to bind, which requires both children and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

/**
 * Typed handles for the fragment_valvoro_tv_player layout: a frame container and a fragment host
 * for the player controls.
 */
public final class FragmentValvoroTvPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Only the host view is bound here; whatever fragment it shows is attached outside this class.
   */
  @NonNull
  public final FragmentContainerView playerControls;

  private FragmentValvoroTvPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull FragmentContainerView playerControls) {
    this.rootView = rootView;
    this.container = container;
    this.playerControls = playerControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValvoroTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValvoroTvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the inflated root, not the parent,
    // reaches bind. The parent only supplies LayoutParams here, and it must be non-null when
    // attaching.
    View root = inflater.inflate(R.layout.fragment_valvoro_tv_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValvoroTvPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Both children must exist; container is checked before playerControls, so when both are
    // missing the message names container.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.player_controls;
      FragmentContainerView playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      return new FragmentValvoroTvPlayerBinding((ConstraintLayout) rootView, container,
          playerControls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
