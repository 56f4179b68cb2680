/*
 * Binds the main player layout, holding the controls subtree and the promo poster subtree as
 * nested bindings alongside the two frames that carry them. inflate creates the tree and delegates
 * to bind. bind looks up the four ids in order, building each nested binding as soon as its view
 * is found. It either returns a full binding or throws naming the first missing id.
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

public final class PlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding made by PlayerControlsBinding.bind on the view with id player_controls, not
   * that view itself.
   */
  @NonNull
  public final PlayerControlsBinding playerControls;

  @NonNull
  public final FrameLayout playerControlsLayout;

  @NonNull
  public final FrameLayout promoContainerLayout;

  /**
   * Nested binding made by PromoPosterItemBinding.bind on the view with id promo_poster_container.
   */
  @NonNull
  public final PromoPosterItemBinding promoPosterContainer;

  private PlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerControlsBinding playerControls,
      @NonNull FrameLayout playerControlsLayout, @NonNull FrameLayout promoContainerLayout,
      @NonNull PromoPosterItemBinding promoPosterContainer) {
    this.rootView = rootView;
    this.playerControls = playerControls;
    this.playerControlsLayout = playerControlsLayout;
    this.promoContainerLayout = promoContainerLayout;
    this.promoPosterContainer = promoPosterContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; it is added by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.player_controls;
      View playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }
      // Runs before the frame and poster lookups, so anything this nested bind throws stops bind
      // before those ids are checked.
      PlayerControlsBinding binding_playerControls = PlayerControlsBinding.bind(playerControls);

      id = R.id.player_controls_layout;
      FrameLayout playerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsLayout == null) {
        break missingId;
      }

      id = R.id.promo_container_layout;
      FrameLayout promoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoContainerLayout == null) {
        break missingId;
      }

      id = R.id.promo_poster_container;
      View promoPosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoPosterContainer == null) {
        break missingId;
      }
      // Built last, so it only runs once both frames were found.
      PromoPosterItemBinding binding_promoPosterContainer = PromoPosterItemBinding.bind(promoPosterContainer);

      // The cast requires the root of the bound tree to be a ConstraintLayout.
      return new PlayerViewBinding((ConstraintLayout) rootView, binding_playerControls,
          playerControlsLayout, promoContainerLayout, binding_promoPosterContainer);
    }
    // Reached only through a break, with id still holding the first failed lookup; getResourceName
    // formats it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
