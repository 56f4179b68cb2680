/*
 * Binds the promo postroll player layout, giving typed references to its loading ProgressBar,
 * controls FrameLayout and ExoPlayer StyledPlayerView under a root ConstraintLayout. inflate
 * produces the view tree, and bind resolves the three children in that order. The binding is
 * constructed only when all three exist; otherwise bind throws a NullPointerException naming the
 * first missing id. Unlike the main player binding, the root has no separate field and is reached
 * only through getRoot.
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

public final class FragmentPlayerPromoPostrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FrameLayout playerControlsView;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentPlayerPromoPostrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull FrameLayout playerControlsView,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.playerControlsView = playerControlsView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerPromoPostrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPromoPostrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root takes its layout params from parent without being added; the explicit add needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player_promo_postroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerPromoPostrollBinding bind(@NonNull View rootView) {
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

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Runs only after all three lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentPlayerPromoPostrollBinding((ConstraintLayout) rootView, pbLoading,
          playerControlsView, playerView);
    }
    // For example, if pbLoading and player_controls_view exist but player_view does not, id is
    // R.id.player_view and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
