/*
 * Binds fragment_catchp_player, whose root ConstraintLayout also serves as clContent and holds a
 * FragmentContainerView for player controls and a StyledPlayerView from ExoPlayer. inflate passes
 * the new tree to bind. bind takes clContent from the root itself, resolves the two child ids, and
 * returns a holder or throws naming the first id it lacks.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;

public final class FragmentCatchpPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FragmentContainerView playerControls;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentCatchpPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FragmentContainerView playerControls,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.playerControls = playerControls;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchpPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchpPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_catchp_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchpPlayerBinding bind(@NonNull View rootView) {
    // The root view itself is the clContent layout.
    ConstraintLayout cl_content = (ConstraintLayout) rootView;

    // On a missing view, break out with its id for the error below.
    int id;
    // player_controls is checked before player_view. If only player_view is missing, id is
    // R.id.player_view when the block is left.
    missingId: {
      id = R.id.player_controls;
      FragmentContainerView playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // rootView and cl_content are the same object, so getRoot and clContent return one view.
      return new FragmentCatchpPlayerBinding((ConstraintLayout) rootView, cl_content,
          playerControls, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
