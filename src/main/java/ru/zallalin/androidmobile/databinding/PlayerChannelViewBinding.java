/*
 * Binds the player_channel_view layout, pairing the FrameLayout that holds the player controls
 * with a PlayerChannelControlsBinding for the included channel controls. inflate builds the tree
 * from the layout resource. bind resolves both parts and delegates the included view's fields to
 * the nested binding.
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

/**
 * @noinspection ClassCanBeRecord
 */
public final class PlayerChannelViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding whose getRoot is the view found under channel_controls.
   */
  @NonNull
  public final PlayerChannelControlsBinding channelControls;

  @NonNull
  public final FrameLayout playerControlsLayout;

  private PlayerChannelViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerChannelControlsBinding channelControls,
      @NonNull FrameLayout playerControlsLayout) {
    this.rootView = rootView;
    this.channelControls = channelControls;
    this.playerControlsLayout = playerControlsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerChannelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_channel_view, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerChannelViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.channel_controls;
      View channelControls = ViewBindings.findChildViewById(rootView, id);
      if (channelControls == null) {
        break missingId;
      }
      // Runs before player_controls_layout is checked. If a layout lacks both an inner control and
      // player_controls_layout, the nested bind reports the inner id first.
      PlayerChannelControlsBinding binding_channelControls = PlayerChannelControlsBinding.bind(channelControls);

      id = R.id.player_controls_layout;
      FrameLayout playerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsLayout == null) {
        break missingId;
      }

      return new PlayerChannelViewBinding((ConstraintLayout) rootView, binding_channelControls,
          playerControlsLayout);
    }
    // Reached only when channel_controls or player_controls_layout itself is absent from the
    // root's subtree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
