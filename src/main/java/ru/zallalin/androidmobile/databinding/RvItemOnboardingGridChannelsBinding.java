/*
 * Binds an onboarding grid cell whose root is a MotionLayout: bind finds background_card and
 * icon_channel under it, then reuses the root as motionLayoutBase, so getRoot and motionLayoutBase
 * return the same object. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the first absent child.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RvItemOnboardingGridChannelsBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundCard;

  @NonNull
  public final AppCompatImageView iconChannel;

  @NonNull
  public final MotionLayout motionLayoutBase;

  private RvItemOnboardingGridChannelsBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout backgroundCard, @NonNull AppCompatImageView iconChannel,
      @NonNull MotionLayout motionLayoutBase) {
    this.rootView = rootView;
    this.backgroundCard = backgroundCard;
    this.iconChannel = iconChannel;
    this.motionLayoutBase = motionLayoutBase;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemOnboardingGridChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemOnboardingGridChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the root is attached by hand below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_onboarding_grid_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemOnboardingGridChannelsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // background_card is checked before icon_channel, so with both absent the message names
      // background_card.
      id = R.id.background_card;
      ConstraintLayout backgroundCard = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.icon_channel;
      AppCompatImageView iconChannel = ViewBindings.findChildViewById(rootView, id);
      if (iconChannel == null) {
        break missingId;
      }

      // The root cast follows both lookups; a root that is not a MotionLayout fails here with
      // ClassCastException.
      MotionLayout motionLayoutBase = (MotionLayout) rootView;

      return new RvItemOnboardingGridChannelsBinding((MotionLayout) rootView, backgroundCard,
          iconChannel, motionLayoutBase);
    }
    // id holds whichever of the two ids failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
