/*
 * Binds the player_promo_postroll_view layout: a playerPromoControlsLayout frame and a
 * player_promo_postroll_controls child, which is wrapped as a full
 * PlayerPromoPostrollControlsViewBinding. inflate builds the view tree, and bind finds the frame
 * first, then the controls child, and binds the controls in turn. The first absent ID, here or
 * inside the nested binding, ends the call with an exception.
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

public final class PlayerPromoPostrollViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerPromoControlsLayout;

  /**
   * Nested binding, so the back and skip buttons are reached through playerPromoPostrollControls
   * rather than directly.
   */
  @NonNull
  public final PlayerPromoPostrollControlsViewBinding playerPromoPostrollControls;

  private PlayerPromoPostrollViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playerPromoControlsLayout,
      @NonNull PlayerPromoPostrollControlsViewBinding playerPromoPostrollControls) {
    this.rootView = rootView;
    this.playerPromoControlsLayout = playerPromoControlsLayout;
    this.playerPromoPostrollControls = playerPromoPostrollControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPromoPostrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPromoPostrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so root is this layout's own root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.player_promo_postroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPromoPostrollViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.player_promo_controls_layout;
      // Looked up before the controls child, so if both are absent, player_promo_controls_layout
      // is the ID reported.
      FrameLayout playerPromoControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerPromoControlsLayout == null) {
        break missingId;
      }

      id = R.id.player_promo_postroll_controls;
      View playerPromoPostrollControls = ViewBindings.findChildViewById(rootView, id);
      if (playerPromoPostrollControls == null) {
        break missingId;
      }
      // Runs last, so any exception from the nested controls bind surfaces only after the frame
      // lookup has succeeded.
      PlayerPromoPostrollControlsViewBinding binding_playerPromoPostrollControls = PlayerPromoPostrollControlsViewBinding.bind(playerPromoPostrollControls);

      return new PlayerPromoPostrollViewBinding((ConstraintLayout) rootView,
          playerPromoControlsLayout, binding_playerPromoPostrollControls);
    }
    // id holds the ID whose lookup broke out of the block, and its resource name is used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
