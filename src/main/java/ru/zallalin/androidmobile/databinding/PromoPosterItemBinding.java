/*
 * Gives typed access to a poster item's views: a close button, a poster image, a card container, a
 * frame container and a nested button block. Inflation ends in bind, which looks up five ids under
 * the root; the button block is found as a plain View and then wrapped in a
 * PromoButtonsTrailerBinding, so callers reach its buttons through promoButtonBlock. A failed
 * lookup throws before construction, so every field is non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class PromoPosterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewLoggerable closePromoButton;

  /**
   * A nested binding object, not a view; it is built by PromoButtonsTrailerBinding.bind from the
   * view with id promo_button_block.
   */
  @NonNull
  public final PromoButtonsTrailerBinding promoButtonBlock;

  @NonNull
  public final FrameLayout promoButtonContainer;

  @NonNull
  public final CardView promoContainer;

  @NonNull
  public final ImageView promoPosterImageView;

  private PromoPosterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewLoggerable closePromoButton,
      @NonNull PromoButtonsTrailerBinding promoButtonBlock,
      @NonNull FrameLayout promoButtonContainer, @NonNull CardView promoContainer,
      @NonNull ImageView promoPosterImageView) {
    this.rootView = rootView;
    this.closePromoButton = closePromoButton;
    this.promoButtonBlock = promoButtonBlock;
    this.promoButtonContainer = promoButtonContainer;
    this.promoContainer = promoContainer;
    this.promoPosterImageView = promoPosterImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoPosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so layout params come from parent while bind still receives the layout's
    // own ConstraintLayout root; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.promo_poster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoPosterItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_promo_button;
      ImageViewLoggerable closePromoButton = ViewBindings.findChildViewById(rootView, id);
      if (closePromoButton == null) {
        break missingId;
      }

      id = R.id.promo_button_block;
      // Typed as a plain View because it is only handed to the nested bind and is not stored here.
      View promoButtonBlock = ViewBindings.findChildViewById(rootView, id);
      if (promoButtonBlock == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before promo_button_container and the
      // later ids are checked.
      PromoButtonsTrailerBinding binding_promoButtonBlock = PromoButtonsTrailerBinding.bind(promoButtonBlock);

      id = R.id.promo_button_container;
      FrameLayout promoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoButtonContainer == null) {
        break missingId;
      }

      id = R.id.promo_container;
      CardView promoContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      id = R.id.promo_poster_image_view;
      ImageView promoPosterImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoPosterImageView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all lookups have succeeded.
      return new PromoPosterItemBinding((ConstraintLayout) rootView, closePromoButton,
          binding_promoButtonBlock, promoButtonContainer, promoContainer, promoPosterImageView);
    }
    // Reached only by a break, with id holding the first absent view, so the message names that
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
