/*
 * Binds the trailer player's outer layout: a frame for the controls and the controls subtree,
 * bound in turn through PlayerTrailerControlsViewBinding so its twenty-five views are reachable
 * from here. inflate builds the tree and delegates to bind, which returns a complete binding or
 * throws naming the first missing id.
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

public final class PlayerTrailerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the view with id player_trailer_controls; its own fields give access to
   * the buttons, timers and seek bar inside it.
   */
  @NonNull
  public final PlayerTrailerControlsViewBinding playerTrailerControls;

  @NonNull
  public final FrameLayout playerTrailerControlsLayout;

  private PlayerTrailerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerTrailerControlsViewBinding playerTrailerControls,
      @NonNull FrameLayout playerTrailerControlsLayout) {
    this.rootView = rootView;
    this.playerTrailerControls = playerTrailerControls;
    this.playerTrailerControlsLayout = playerTrailerControlsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTrailerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTrailerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.player_trailer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerTrailerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.player_trailer_controls;
      View playerTrailerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerTrailerControls == null) {
        break missingId;
      }
      // The nested bind runs before the frame lookup below, so if a control inside it and
      // player_trailer_controls_layout are both missing, the exception comes from the nested bind
      // and names the inner view.
      PlayerTrailerControlsViewBinding binding_playerTrailerControls = PlayerTrailerControlsViewBinding.bind(playerTrailerControls);

      id = R.id.player_trailer_controls_layout;
      FrameLayout playerTrailerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerTrailerControlsLayout == null) {
        break missingId;
      }

      return new PlayerTrailerViewBinding((ConstraintLayout) rootView, binding_playerTrailerControls,
          playerTrailerControlsLayout);
    }
    // Only a break reaches here, with id naming the outer lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
