/*
 * Binds one square profile tile: an avatar image inside a card, a border image and the root
 * constraint layout, which is also exposed as container. inflate builds the tile from
 * rv_item_profile_square and optionally adds it to a parent before bind. bind resolves three
 * children and either returns a holder or throws for the first absent one.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemProfileSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView avatarContainer;

  @NonNull
  public final ImageViewLoggerable avatarImageview;

  /**
   * The same object as rootView, since bind takes it from a cast of the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageViewLoggerable imageBorder;

  private RvItemProfileSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView avatarContainer, @NonNull ImageViewLoggerable avatarImageview,
      @NonNull ConstraintLayout container, @NonNull ImageViewLoggerable imageBorder) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarImageview = avatarImageview;
    this.container = container;
    this.imageBorder = imageBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemProfileSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemProfileSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means bind receives the tile's own root.
    // Inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.rv_item_profile_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemProfileSquareBinding bind(@NonNull View rootView) {
    int id;
    // The order avatar_container, avatar_imageview, image_border fixes which id is reported when
    // several are missing.
    missingId: {
      id = R.id.avatar_container;
      CardView avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatar_imageview;
      ImageViewLoggerable avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // two avatar lookups succeed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_border;
      ImageViewLoggerable imageBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageBorder == null) {
        break missingId;
      }

      return new RvItemProfileSquareBinding((ConstraintLayout) rootView, avatarContainer,
          avatarImageview, container, imageBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
