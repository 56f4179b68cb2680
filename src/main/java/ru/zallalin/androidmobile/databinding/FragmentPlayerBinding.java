/*
 * Wraps the fragment_player layout so callers reach its loading ProgressBar, controls FrameLayout
 * and ExoPlayer StyledPlayerView through typed final fields instead of repeated lookups. Both
 * inflate overloads end in bind, which finds each required child by id and builds the object
 * through the private constructor. A missing child stops bind with a NullPointerException that
 * names that id. The layout's root ConstraintLayout is both the value getRoot returns and the
 * playerMain field.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FrameLayout playerControlsView;

  @NonNull
  public final ConstraintLayout playerMain;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull FrameLayout playerControlsView, @NonNull ConstraintLayout playerMain,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.playerControlsView = playerControlsView;
    this.playerMain = playerMain;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new tree gets no layout params from a container and stays detached until
    // the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater give root the parent's layout
    // params without adding it. The add happens below only when asked, so parent must be non-null
    // whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.player_controls_view;
      FrameLayout playerControlsView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsView == null) {
        break missingId;
      }

      // playerMain is the root itself, not a child, so it needs no lookup and cannot be missing.
      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout playerMain = (ConstraintLayout) rootView;

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentPlayerBinding((ConstraintLayout) rootView, pbLoading, playerControlsView,
          playerMain, playerView);
    }
    // Control reaches here only through a break, so id holds the first lookup that failed. For
    // example, if pbLoading exists but player_controls_view does not, the message names
    // player_controls_view and player_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
