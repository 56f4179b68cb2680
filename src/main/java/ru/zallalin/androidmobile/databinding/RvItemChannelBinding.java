/*
 * Gives typed access to the views of the rv_item_channel layout, whose root is a CardView. The
 * root is also exposed as cardViewChannel. bind looks up five required child views plus
 * rating_age, which it wraps in a RatingChannelLabelBinding. The private constructor runs only
 * when every lookup succeeds; otherwise a NullPointerException names the first missing ID.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemChannelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final CardView cardViewChannel;

  @NonNull
  public final TextViewCustomLocalized descriptionChannel;

  /**
   * This is a nested binding over the rating_age subtree rather than a plain view, so its inner
   * views are reached through this object.
   */
  @NonNull
  public final RatingChannelLabelBinding ratingAge;

  @NonNull
  public final CardView thumbnailChannelLogo;

  @NonNull
  public final ImageViewLoggerable thumbnailImageviewChannel;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final TextViewCustomLocalized titleChannel;

  private RvItemChannelBinding(@NonNull CardView rootView, @NonNull CardView cardViewChannel,
      @NonNull TextViewCustomLocalized descriptionChannel,
      @NonNull RatingChannelLabelBinding ratingAge, @NonNull CardView thumbnailChannelLogo,
      @NonNull ImageViewLoggerable thumbnailImageviewChannel,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull TextViewCustomLocalized titleChannel) {
    this.rootView = rootView;
    this.cardViewChannel = cardViewChannel;
    this.descriptionChannel = descriptionChannel;
    this.ratingAge = ratingAge;
    this.thumbnailChannelLogo = thumbnailChannelLogo;
    this.thumbnailImageviewChannel = thumbnailImageviewChannel;
    this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
    this.titleChannel = titleChannel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. If attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.rv_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemChannelBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root that is not a CardView fails with
    // ClassCastException before child checks begin.
    CardView cardViewChannel = (CardView) rootView;

    int id;
    // Each lookup stores its ID in id first. Breaking out of this block leaves id on the first
    // required view that was not found.
    missingId: {
      id = R.id.description_channel;
      TextViewCustomLocalized descriptionChannel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionChannel == null) {
        break missingId;
      }

      id = R.id.rating_age;
      // This is fetched as a plain View only to check that it exists; the nested binding built
      // next provides typed access.
      View ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }
      // This runs before the remaining four lookups. If the nested bind throws, that exception
      // ends this method and the later IDs are not checked.
      RatingChannelLabelBinding binding_ratingAge = RatingChannelLabelBinding.bind(ratingAge);

      id = R.id.thumbnail_channel_logo;
      CardView thumbnailChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailChannelLogo == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel;
      ImageViewLoggerable thumbnailImageviewChannel = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannel == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel_logo;
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.title_channel;
      TextViewCustomLocalized titleChannel = ViewBindings.findChildViewById(rootView, id);
      if (titleChannel == null) {
        break missingId;
      }

      return new RvItemChannelBinding((CardView) rootView, cardViewChannel, descriptionChannel,
          binding_ratingAge, thumbnailChannelLogo, thumbnailImageviewChannel,
          thumbnailImageviewChannelLogo, titleChannel);
    }
    // For example, with title_channel absent, id holds R.id.title_channel, and the message ends
    // with a name like package:id/title_channel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
