/*
 * Binds the trailer player layout under a ConstraintLayout root. It holds an ExoPlayer
 * StyledPlayerView, a FrameLayout for controls, a FragmentContainerView for motion controls, and a
 * nested PlayerDebugViewBinding built from an included view. inflate yields the root, and bind
 * resolves each child in order, passing the debug view to PlayerDebugViewBinding.bind. The private
 * constructor then stores them all.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;

public final class FragmentPlayerTrailerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view; the debug view's own children are reached through
   * it.
   */
  @NonNull
  public final PlayerDebugViewBinding debugViewTrailer;

  @NonNull
  public final FrameLayout playerControlsView;

  @NonNull
  public final FragmentContainerView playerMotionControls;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentPlayerTrailerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerDebugViewBinding debugViewTrailer,
      @NonNull FrameLayout playerControlsView,
      @NonNull FragmentContainerView playerMotionControls, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.debugViewTrailer = debugViewTrailer;
    this.playerControlsView = playerControlsView;
    this.playerMotionControls = playerMotionControls;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind needs; the parent only
    // provides layout params, and attaching happens below through addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerTrailerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.debug_view_trailer;
      // Looked up as a plain View because only the nested binding keeps a typed reference to it.
      View debugViewTrailer = ViewBindings.findChildViewById(rootView, id);
      if (debugViewTrailer == null) {
        break missingId;
      }
      // Runs before the remaining three lookups, so the debug view is wrapped first; the field
      // stores this nested binding object, not the view found above.
      PlayerDebugViewBinding binding_debugViewTrailer = PlayerDebugViewBinding.bind(debugViewTrailer);

      id = R.id.player_controls_view;
      FrameLayout playerControlsView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsView == null) {
        break missingId;
      }

      id = R.id.player_motion_controls;
      FragmentContainerView playerMotionControls = ViewBindings.findChildViewById(rootView, id);
      if (playerMotionControls == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentPlayerTrailerBinding((ConstraintLayout) rootView, binding_debugViewTrailer,
          playerControlsView, playerMotionControls, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
