/*
 * Binds the rv_item_animation_onboarding_carousel_item layout, a CardView root holding one image.
 * inflate builds the tree and hands its root to bind, which casts the root and looks up
 * item_image. If that child is absent, bind throws a NullPointerException carrying its resource
 * name. carouselItemContainer and rootView refer to the same CardView.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RvItemAnimationOnboardingCarouselItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView carouselItemContainer;

  @NonNull
  public final AppCompatImageView itemImage;

  private RvItemAnimationOnboardingCarouselItemBinding(@NonNull CardView rootView,
      @NonNull CardView carouselItemContainer, @NonNull AppCompatImageView itemImage) {
    this.rootView = rootView;
    this.carouselItemContainer = carouselItemContainer;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAnimationOnboardingCarouselItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAnimationOnboardingCarouselItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root and not the parent; when
    // attachToParent is set, the view is attached afterwards with addView.
    View root = inflater.inflate(R.layout.rv_item_animation_onboarding_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAnimationOnboardingCarouselItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The container is the root itself, cast before any lookup. A root of another type therefore
      // fails with ClassCastException before the image is even checked.
      CardView carouselItemContainer = (CardView) rootView;

      id = R.id.item_image;
      AppCompatImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      return new RvItemAnimationOnboardingCarouselItemBinding((CardView) rootView,
          carouselItemContainer, itemImage);
    }
    // Only item_image can reach this point, so the message always names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
