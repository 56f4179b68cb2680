/*
 * Wraps one inflated rv_item_home_row_channels_list_item layout: a scrollable constraint root
 * holding a channel thumbnail inside a card and an included rating label. inflate creates the view
 * tree and hands it to bind, which resolves each required child, binds the included label through
 * its own binding class, and throws an exception naming the first missing id. mainView and the
 * root are the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemHomeRowChannelsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final ConstraintLayoutScrollable mainView;

  /**
   * A nested binding rather than a View, because rating_age is an included layout whose inner
   * views are reached through this object.
   */
  @NonNull
  public final RatingChannelLabelBinding ratingAge;

  @NonNull
  public final ImageViewLoggerable thumbnailImageviewChannel;

  @NonNull
  public final CardView thumbnailImageviewChannelCard;

  private RvItemHomeRowChannelsListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull ConstraintLayoutScrollable mainView, @NonNull RatingChannelLabelBinding ratingAge,
      @NonNull ImageViewLoggerable thumbnailImageviewChannel,
      @NonNull CardView thumbnailImageviewChannelCard) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.ratingAge = ratingAge;
    this.thumbnailImageviewChannel = thumbnailImageviewChannel;
    this.thumbnailImageviewChannelCard = thumbnailImageviewChannelCard;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowChannelsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowChannelsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.rv_item_home_row_channels_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowChannelsListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException before
      // any missing-id check runs.
      ConstraintLayoutScrollable mainView = (ConstraintLayoutScrollable) rootView;

      id = R.id.rating_age;
      // Held as a plain View because the included layout's binding does its own typing; only its
      // presence is checked here.
      View ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }
      // Delegates to the included layout's bind, so an exception it throws for views missing
      // inside the label leaves this method directly instead of going through the error path
      // below.
      RatingChannelLabelBinding binding_ratingAge = RatingChannelLabelBinding.bind(ratingAge);

      id = R.id.thumbnail_imageview_channel;
      ImageViewLoggerable thumbnailImageviewChannel = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannel == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel_card;
      CardView thumbnailImageviewChannelCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelCard == null) {
        break missingId;
      }

      return new RvItemHomeRowChannelsListItemBinding((ConstraintLayoutScrollable) rootView,
          mainView, binding_ratingAge, thumbnailImageviewChannel, thumbnailImageviewChannelCard);
    }
    // Reached only through a break, with id naming the first of rating_age,
    // thumbnail_imageview_channel or thumbnail_imageview_channel_card that was absent, checked in
    // that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
