/*
 * Binds the player_channel_detail_view layout: a ConstraintLayout root holding a FrameLayout
 * controls area and an included detail-controls view. bind finds both by id and builds a
 * PlayerChannelDetailControlsViewBinding for the included part, so a single call binds the whole
 * tree. Instances come only from inflate or bind.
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
public final class PlayerChannelDetailViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerChannelDetailControlsLayout;

  /**
   * A nested binding rather than a view. Its getRoot is the included view found under
   * player_promo_channel_detail_controls.
   */
  @NonNull
  public final PlayerChannelDetailControlsViewBinding playerPromoChannelDetailControls;

  private PlayerChannelDetailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playerChannelDetailControlsLayout,
      @NonNull PlayerChannelDetailControlsViewBinding playerPromoChannelDetailControls) {
    this.rootView = rootView;
    this.playerChannelDetailControlsLayout = playerChannelDetailControlsLayout;
    this.playerPromoChannelDetailControls = playerPromoChannelDetailControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerChannelDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChannelDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.player_channel_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerChannelDetailViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.player_channel_detail_controls_layout;
      FrameLayout playerChannelDetailControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerChannelDetailControlsLayout == null) {
        break missingId;
      }

      id = R.id.player_promo_channel_detail_controls;
      // Fetched as a plain View because only its presence is checked here. The typed child fields
      // come from the nested bind.
      View playerPromoChannelDetailControls = ViewBindings.findChildViewById(rootView, id);
      if (playerPromoChannelDetailControls == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws its own exception naming the missing inner
      // id. That exception propagates directly and never reaches the throw below.
      PlayerChannelDetailControlsViewBinding binding_playerPromoChannelDetailControls = PlayerChannelDetailControlsViewBinding.bind(playerPromoChannelDetailControls);

      return new PlayerChannelDetailViewBinding((ConstraintLayout) rootView,
          playerChannelDetailControlsLayout, binding_playerPromoChannelDetailControls);
    }
    // Names only player_channel_detail_controls_layout or player_promo_channel_detail_controls,
    // the two ids checked in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
