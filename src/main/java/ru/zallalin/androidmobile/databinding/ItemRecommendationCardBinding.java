/*
 * Binds the item_recommendation_card layout, whose root is a ConstraintLayoutLoggerable, to typed
 * fields for its badge row, two thumbnail frames, thumbnail and age icon images, and a nested
 * watched-content frame. The inflate overloads create the tree and pass it to bind, which checks
 * the required children in a fixed order and stops at the first one that is absent. The root is
 * exposed twice, through getRoot() and through mainView, and the watched frame is wrapped in its
 * own WatchedContentFrameBinding instead of being kept as a plain view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;

public final class ItemRecommendationCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  /**
   * Holds the object returned by WatchedContentFrameBinding.bind for the watched_frame child, not
   * the child view itself.
   */
  @NonNull
  public final WatchedContentFrameBinding watchedFrame;

  private ItemRecommendationCardBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull FrameLayout mainThumbnailLayout,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull AppCompatImageView ratingAgeIcon,
      @NonNull AppCompatImageView thumbnail, @NonNull FrameLayout thumbnailLayout,
      @NonNull WatchedContentFrameBinding watchedFrame) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.mainView = mainView;
    this.ratingAgeIcon = ratingAgeIcon;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.watchedFrame = watchedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params, and the add happens
    // below only on request; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_recommendation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      // mainView is the root cast directly, not a lookup, because findChildViewById searches only
      // below rootView; mainView and rootView end up as the same object.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.watched_frame;
      // The child is fetched as a plain View because only the nested binding's bind call consumes
      // it.
      View watchedFrame = ViewBindings.findChildViewById(rootView, id);
      if (watchedFrame == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any exception thrown by the nested bind leaves this
      // method as it is and never reaches the missing-view message below.
      WatchedContentFrameBinding binding_watchedFrame = WatchedContentFrameBinding.bind(watchedFrame);

      return new ItemRecommendationCardBinding((ConstraintLayoutLoggerable) rootView, cardBadge,
          mainThumbnailLayout, mainView, ratingAgeIcon, thumbnail, thumbnailLayout,
          binding_watchedFrame);
    }
    // Example: if card_badge and main_thumbnail_layout are found but rating_age_icon is not, id
    // still holds R.id.rating_age_icon at the break. The message then ends with a name of the form
    // package:id/rating_age_icon, and the thumbnail, thumbnail_layout and watched_frame lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
