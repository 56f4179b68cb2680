/*
 * Gives typed access to the views of the rv_item_catchup_detail_stream layout, whose root is a
 * CardViewLoggerable. It exposes the root card, nine child views and a nested
 * RatingChannelLabelBigBinding for the rating label. inflate creates the tree and passes it to
 * bind. bind looks up each required child in a fixed order, wraps rating_age in its own binding,
 * and calls the private constructor only once every lookup has succeeded. If any view is absent,
 * no object is created and a NullPointerException naming that view's ID is thrown instead.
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
import ru.zallalin.androidmobile.analytics.loggerable.CardViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCatchupDetailStreamBinding implements ViewBinding {
  @NonNull
  private final CardViewLoggerable rootView;

  /**
   * This is the same instance as rootView, because bind assigns it by casting the root view
   * itself.
   */
  @NonNull
  public final CardViewLoggerable cardViewChannel;

  @NonNull
  public final TextViewCustomLocalized channelDate;

  @NonNull
  public final CardView channelLogo;

  @NonNull
  public final ImageViewLoggerable channelPoster;

  @NonNull
  public final TextViewCustomLocalized channelTime;

  @NonNull
  public final AppCompatImageView divider;

  /**
   * This holds a nested binding for the rating_age subtree rather than a single view, so reach its
   * inner views through this object.
   */
  @NonNull
  public final RatingChannelLabelBigBinding ratingAge;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final AppCompatImageView thumbnailImageviewStreamLogo;

  @NonNull
  public final TextViewCustomLocalized titleChannel;

  @NonNull
  public final TextViewCustomLocalized titleSeriesNumber;

  private RvItemCatchupDetailStreamBinding(@NonNull CardViewLoggerable rootView,
      @NonNull CardViewLoggerable cardViewChannel, @NonNull TextViewCustomLocalized channelDate,
      @NonNull CardView channelLogo, @NonNull ImageViewLoggerable channelPoster,
      @NonNull TextViewCustomLocalized channelTime, @NonNull AppCompatImageView divider,
      @NonNull RatingChannelLabelBigBinding ratingAge,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull AppCompatImageView thumbnailImageviewStreamLogo,
      @NonNull TextViewCustomLocalized titleChannel,
      @NonNull TextViewCustomLocalized titleSeriesNumber) {
    this.rootView = rootView;
    this.cardViewChannel = cardViewChannel;
    this.channelDate = channelDate;
    this.channelLogo = channelLogo;
    this.channelPoster = channelPoster;
    this.channelTime = channelTime;
    this.divider = divider;
    this.ratingAge = ratingAge;
    this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
    this.thumbnailImageviewStreamLogo = thumbnailImageviewStreamLogo;
    this.titleChannel = titleChannel;
    this.titleSeriesNumber = titleSeriesNumber;
  }

  @Override
  @NonNull
  public CardViewLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCatchupDetailStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCatchupDetailStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so passing parent only supplies layout params. Actual
    // attachment happens in the next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_catchup_detail_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCatchupDetailStreamBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root of another class therefore fails with
    // ClassCastException before any missing child can be reported.
    CardViewLoggerable cardViewChannel = (CardViewLoggerable) rootView;

    int id;
    // Every lookup sets id first, so breaking out of this labeled block leaves id set to the first
    // required view that was not found.
    missingId: {
      id = R.id.channel_date;
      // The generic result is cast to the declared type on assignment. A view with this ID but a
      // different class throws ClassCastException rather than counting as missing.
      TextViewCustomLocalized channelDate = ViewBindings.findChildViewById(rootView, id);
      if (channelDate == null) {
        break missingId;
      }

      id = R.id.channel_logo;
      CardView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channel_poster;
      ImageViewLoggerable channelPoster = ViewBindings.findChildViewById(rootView, id);
      if (channelPoster == null) {
        break missingId;
      }

      id = R.id.channel_time;
      TextViewCustomLocalized channelTime = ViewBindings.findChildViewById(rootView, id);
      if (channelTime == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rating_age;
      // This is fetched as a plain View because only its presence is checked here; typed access to
      // its contents comes from the nested binding created next.
      View ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }
      // The nested bind runs only after rating_age is found and before the remaining lookups. If
      // it throws, the exception leaves this method and the later IDs are never checked.
      RatingChannelLabelBigBinding binding_ratingAge = RatingChannelLabelBigBinding.bind(ratingAge);

      id = R.id.thumbnail_imageview_channel_logo;
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_stream_logo;
      AppCompatImageView thumbnailImageviewStreamLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewStreamLogo == null) {
        break missingId;
      }

      id = R.id.title_channel;
      TextViewCustomLocalized titleChannel = ViewBindings.findChildViewById(rootView, id);
      if (titleChannel == null) {
        break missingId;
      }

      id = R.id.title_series_number;
      TextViewCustomLocalized titleSeriesNumber = ViewBindings.findChildViewById(rootView, id);
      if (titleSeriesNumber == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and cardViewChannel end up as the
      // same object.
      return new RvItemCatchupDetailStreamBinding((CardViewLoggerable) rootView, cardViewChannel,
          channelDate, channelLogo, channelPoster, channelTime, divider, binding_ratingAge,
          thumbnailImageviewChannelLogo, thumbnailImageviewStreamLogo, titleChannel,
          titleSeriesNumber);
    }
    // For example, if channel_time is absent, id still holds R.id.channel_time here, and the
    // message ends with a name of the form package:id/channel_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
