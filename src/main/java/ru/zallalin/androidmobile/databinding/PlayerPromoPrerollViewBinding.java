/*
 * Binds the preroll screen's outer layout, a frame for the controls plus the controls subtree,
 * which is bound again through PlayerPromoPrerollControlsViewBinding so one call gives access to
 * both levels. inflate creates the tree and delegates to bind. bind runs its lookups in a fixed
 * order and either returns a full binding or throws, naming the first id it could not find.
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

public final class PlayerPromoPrerollViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerPromoControlsLayout;

  /**
   * Nested controls binding; its back button, skip button and meta views are reached through this
   * object's public fields.
   */
  @NonNull
  public final PlayerPromoPrerollControlsViewBinding playerPromoPrerollControls;

  private PlayerPromoPrerollViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playerPromoControlsLayout,
      @NonNull PlayerPromoPrerollControlsViewBinding playerPromoPrerollControls) {
    this.rootView = rootView;
    this.playerPromoControlsLayout = playerPromoControlsLayout;
    this.playerPromoPrerollControls = playerPromoPrerollControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPromoPrerollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPromoPrerollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; adding it afterwards
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.player_promo_preroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPromoPrerollViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.player_promo_controls_layout;
      FrameLayout playerPromoControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerPromoControlsLayout == null) {
        break missingId;
      }

      id = R.id.player_promo_preroll_controls;
      View playerPromoPrerollControls = ViewBindings.findChildViewById(rootView, id);
      if (playerPromoPrerollControls == null) {
        break missingId;
      }
      // The nested bind repeats its own lookups under this child and throws for the first of its
      // views that is missing, so that failure never reaches the throw in this method.
      PlayerPromoPrerollControlsViewBinding binding_playerPromoPrerollControls = PlayerPromoPrerollControlsViewBinding.bind(playerPromoPrerollControls);

      return new PlayerPromoPrerollViewBinding((ConstraintLayout) rootView,
          playerPromoControlsLayout, binding_playerPromoPrerollControls);
    }
    // Only a break reaches here, with id holding the outer lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
