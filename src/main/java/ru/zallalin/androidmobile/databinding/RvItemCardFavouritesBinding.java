/*
 * Ties one inflated rv_item_card_favourites layout to typed fields, so callers reach its views
 * without searching by id. Both inflate overloads end in bind, which checks ten child ids in a
 * fixed order. It wraps the rating_age and watched_progressbar children in their own bindings, and
 * only then calls the private constructor. The root must be a ConstraintLayoutLoggerable: it is
 * cast twice, once as the root and once as mainView, so both refer to the same object. A missing
 * child stops binding with a NullPointerException that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class RvItemCardFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final FrameLayout containerRatingAge;

  @NonNull
  public final ImageButtonLoggerable deleteButton;

  @NonNull
  public final CardView imageLayout;

  /**
   * Same object that getRoot returns; bind fills both from the one rootView.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View progressFrame;

  /**
   * Nested binding for the rating_age child, holding that label's own view references.
   */
  @NonNull
  public final RatingChannelLabelBinding ratingAge;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageview;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final WatchedFavouritesItemFrameBinding watchedProgressbar;

  /**
   * Called only from bind, once every lookup and nested bind has succeeded.
   */
  private RvItemCardFavouritesBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull FrameLayout containerRatingAge,
      @NonNull ImageButtonLoggerable deleteButton, @NonNull CardView imageLayout,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull View progressFrame,
      @NonNull RatingChannelLabelBinding ratingAge, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageview, @NonNull TextView titleTextView,
      @NonNull WatchedFavouritesItemFrameBinding watchedProgressbar) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.containerRatingAge = containerRatingAge;
    this.deleteButton = deleteButton;
    this.imageLayout = imageLayout;
    this.mainView = mainView;
    this.progressFrame = progressFrame;
    this.ratingAge = ratingAge;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextView = titleTextView;
    this.watchedProgressbar = watchedProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the call returns this layout's root; a non-null parent
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.rv_item_card_favourites, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardFavouritesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.container_rating_age;
      FrameLayout containerRatingAge = ViewBindings.findChildViewById(rootView, id);
      if (containerRatingAge == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButtonLoggerable deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The root is used directly as mainView with no lookup, so this step cannot break out; if
      // the root has another type it throws ClassCastException instead.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.progress_frame;
      View progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.rating_age;
      View ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }
      // rating_age is bound before the remaining views are looked up, so a failure inside that
      // label surfaces before subtitle_text_view is checked.
      RatingChannelLabelBinding binding_ratingAge = RatingChannelLabelBinding.bind(ratingAge);

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      ImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.watched_progressbar;
      View watchedProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgressbar == null) {
        break missingId;
      }
      WatchedFavouritesItemFrameBinding binding_watchedProgressbar = WatchedFavouritesItemFrameBinding.bind(watchedProgressbar);

      return new RvItemCardFavouritesBinding((ConstraintLayoutLoggerable) rootView, cardBadge,
          containerRatingAge, deleteButton, imageLayout, mainView, progressFrame,
          binding_ratingAge, subtitleTextView, thumbnailImageview, titleTextView,
          binding_watchedProgressbar);
    }
    // Example: a layout lacking delete_button but having the two ids checked before it reaches
    // this line with id equal to R.id.delete_button, so the message carries that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
