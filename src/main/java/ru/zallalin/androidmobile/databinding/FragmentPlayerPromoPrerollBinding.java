/*
 * Binds the promo preroll player layout, resolving its loading ProgressBar, controls FrameLayout
 * and ExoPlayer StyledPlayerView beneath a root ConstraintLayout. Either inflate overload hands
 * the new tree to bind, which searches for the three children in order. bind returns a binding
 * only if none is missing; the first absent id is reported by name in a NullPointerException. The
 * root is not stored as a separate public field and is available through getRoot.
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

public final class FragmentPlayerPromoPrerollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FrameLayout playerControlsView;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentPlayerPromoPrerollBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPlayerPromoPrerollBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPromoPrerollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching happens only in the branch below. That branch
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_promo_preroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerPromoPrerollBinding bind(@NonNull View rootView) {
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

      // All three children are non-null here. The root cast throws ClassCastException when the
      // layout root is some other type.
      return new FragmentPlayerPromoPrerollBinding((ConstraintLayout) rootView, pbLoading,
          playerControlsView, playerView);
    }
    // If pbLoading is absent, id is still R.id.pbLoading, the other two lookups never run, and
    // pbLoading is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
