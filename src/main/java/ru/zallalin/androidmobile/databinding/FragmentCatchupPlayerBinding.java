/*
 * Wraps the player screen layout and gives typed access to the root ConstraintLayout, the
 * ExoPlayer StyledPlayerView and the container that hosts the controls fragment. inflate builds
 * the tree and passes it to bind, which returns a filled instance or throws with the name of the
 * first missing child id.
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

public final class FragmentCatchupPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because the content layout is the root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FragmentContainerView playerControls;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentCatchupPlayerBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCatchupPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_catchup_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupPlayerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout cl_content = (ConstraintLayout) rootView;

      // player_controls is checked before player_view, so if both are absent the message names
      // player_controls.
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

      return new FragmentCatchupPlayerBinding((ConstraintLayout) rootView, cl_content,
          playerControls, playerView);
    }
    // getResourceName turns the failing int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
