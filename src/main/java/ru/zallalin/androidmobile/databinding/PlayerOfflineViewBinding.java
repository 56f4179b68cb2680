/*
 * Binds the player_offline_view layout, which holds a player_controls child wrapped as a full
 * PlayerOfflineControlsBinding and a playerControlsLayout frame. inflate builds the view tree, and
 * bind resolves both children in order, throwing a NullPointerException that names the first
 * missing ID.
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

public final class PlayerOfflineViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, so the offline controls are reached as playerControls.playButton and so on,
   * rather than through direct fields here.
   */
  @NonNull
  public final PlayerOfflineControlsBinding playerControls;

  @NonNull
  public final FrameLayout playerControlsLayout;

  private PlayerOfflineViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerOfflineControlsBinding playerControls,
      @NonNull FrameLayout playerControlsLayout) {
    this.rootView = rootView;
    this.playerControls = playerControls;
    this.playerControlsLayout = playerControlsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerOfflineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerOfflineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so root is this layout's own ConstraintLayout even
    // when a parent is given. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.player_offline_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerOfflineViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.player_controls;
      View playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }
      // The controls binding runs before player_controls_layout is looked up, so a missing view
      // inside the controls layout is reported first, with that inner ID.
      PlayerOfflineControlsBinding binding_playerControls = PlayerOfflineControlsBinding.bind(playerControls);

      id = R.id.player_controls_layout;
      FrameLayout playerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast fails.
      return new PlayerOfflineViewBinding((ConstraintLayout) rootView, binding_playerControls,
          playerControlsLayout);
    }
    // id still holds the last ID assigned, which is the lookup that broke out, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
