/*
 * Binds a hashtag list item: a ConstraintLayoutScrollable root with a localized title, a channel
 * thumbnail image and a card view. inflate loads the layout and passes the root to bind, which
 * looks up the three children in order and builds the instance only when all of them exist.
 * Otherwise bind throws a NullPointerException naming the first missing ID. The root also serves
 * as mainView, so both fields hold the same object.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

@SuppressWarnings("unused")
public final class RvItemHomeRowHashtagListItemBinding implements ViewBinding {
  /**
   * Same object as mainView, because bind stores the cast root in both.
   */
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final TextViewCustomLocalized hashtagMainLineTitle;

  @NonNull
  public final ConstraintLayoutScrollable mainView;

  @NonNull
  public final ImageViewLoggerable thumbnailImageviewChannel;

  @NonNull
  public final CardView thumbnailImageviewChannelCard;

  /**
   * Private so that instances come only from bind, after all three children were found.
   */
  private RvItemHomeRowHashtagListItemBinding(
      @NonNull ConstraintLayoutScrollable rootView,
      @NonNull TextViewCustomLocalized hashtagMainLineTitle,
      @NonNull ConstraintLayoutScrollable mainView,
      @NonNull ImageViewLoggerable thumbnailImageviewChannel,
      @NonNull CardView thumbnailImageviewChannelCard) {
    this.rootView = rootView;
    this.hashtagMainLineTitle = hashtagMainLineTitle;
    this.mainView = mainView;
    this.thumbnailImageviewChannel = thumbnailImageviewChannel;
    this.thumbnailImageviewChannelCard = thumbnailImageviewChannelCard;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowHashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowHashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; adding it to parent happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_home_row_hashtag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowHashtagListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title, thumbnail, card, and the first null breaks out. A layout
    // missing both thumbnail views therefore reports thumbnail_imageview_channel.
    missingId: {
      id = R.id.hashtag_main_line_title;
      TextViewCustomLocalized hashtagMainLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (hashtagMainLineTitle == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the NullPointerException
      // used for missing children.
      ConstraintLayoutScrollable mainView = (ConstraintLayoutScrollable) rootView;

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

      return new RvItemHomeRowHashtagListItemBinding((ConstraintLayoutScrollable) rootView,
          hashtagMainLineTitle, mainView, thumbnailImageviewChannel, thumbnailImageviewChannelCard);
    }
    // id still holds the ID of the failed lookup, so the message carries that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
