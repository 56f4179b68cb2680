/*
 * Binds a stream card, rooted at a CardViewLoggerable, to its date, time, title and series texts,
 * thumbnails, channel logo, divider, containers and a nested age rating label. inflate creates the
 * view from R.layout.rv_item_stream and delegates to bind. bind resolves twelve child ids in a
 * fixed order and stops at the first one that is missing. The rating label is wrapped in its own
 * RatingChannelLabelBigBinding, so callers reach its inner views through ratingAge rather than
 * through this class.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CardViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemStreamBinding implements ViewBinding {
  @NonNull
  private final CardViewLoggerable rootView;

  /**
   * Same object as rootView, because bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final CardViewLoggerable cardViewChannel;

  @NonNull
  public final TextViewCustomLocalized dateStream;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final LinearLayoutCompat llContainer;

  /**
   * A nested binding, not a view, which wraps the view found under R.id.rating_age and whose
   * children are resolved by RatingChannelLabelBigBinding.bind.
   */
  @NonNull
  public final RatingChannelLabelBigBinding ratingAge;

  @NonNull
  public final TextViewCustomLocalized seriesNumberText;

  @NonNull
  public final CardView thumbnailChannelLogo;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final ImageViewLoggerable thumbnailImageviewStream;

  @NonNull
  public final AppCompatImageView thumbnailImageviewStreamLogo;

  @NonNull
  public final TextViewCustomLocalized timeStream;

  @NonNull
  public final TextViewCustomLocalized titleStream;

  /**
   * Receives views already resolved by bind and performs no checks of its own, which is why it is
   * private and only bind calls it.
   */
  private RvItemStreamBinding(@NonNull CardViewLoggerable rootView,
      @NonNull CardViewLoggerable cardViewChannel, @NonNull TextViewCustomLocalized dateStream,
      @NonNull ConstraintLayout descriptionContainer, @NonNull AppCompatImageView divider,
      @NonNull LinearLayoutCompat llContainer, @NonNull RatingChannelLabelBigBinding ratingAge,
      @NonNull TextViewCustomLocalized seriesNumberText,
      @NonNull CardView thumbnailChannelLogo,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull ImageViewLoggerable thumbnailImageviewStream,
      @NonNull AppCompatImageView thumbnailImageviewStreamLogo,
      @NonNull TextViewCustomLocalized timeStream, @NonNull TextViewCustomLocalized titleStream) {
    this.rootView = rootView;
    this.cardViewChannel = cardViewChannel;
    this.dateStream = dateStream;
    this.descriptionContainer = descriptionContainer;
    this.divider = divider;
    this.llContainer = llContainer;
    this.ratingAge = ratingAge;
    this.seriesNumberText = seriesNumberText;
    this.thumbnailChannelLogo = thumbnailChannelLogo;
    this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
    this.thumbnailImageviewStream = thumbnailImageviewStream;
    this.thumbnailImageviewStreamLogo = thumbnailImageviewStreamLogo;
    this.timeStream = timeStream;
    this.titleStream = titleStream;
  }

  @Override
  @NonNull
  public CardViewLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the card itself rather than the
    // parent, so bind always receives the card, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.rv_item_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemStreamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      // A root that is not a CardViewLoggerable fails here with ClassCastException before any
      // child is searched.
      CardViewLoggerable cardViewChannel = (CardViewLoggerable) rootView;

      id = R.id.date_stream;
      TextViewCustomLocalized dateStream = ViewBindings.findChildViewById(rootView, id);
      if (dateStream == null) {
        break missingId;
      }

      id = R.id.description_container;
      ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rating_age;
      // Looked up as a plain View because only its nested binding is kept. Any exception thrown by
      // the nested bind below leaves this method directly instead of going through the missing-id
      // message.
      View ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }
      RatingChannelLabelBigBinding binding_ratingAge = RatingChannelLabelBigBinding.bind(ratingAge);

      id = R.id.series_number_text;
      TextViewCustomLocalized seriesNumberText = ViewBindings.findChildViewById(rootView, id);
      if (seriesNumberText == null) {
        break missingId;
      }

      id = R.id.thumbnail_channel_logo;
      CardView thumbnailChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailChannelLogo == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel_logo;
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_stream;
      ImageViewLoggerable thumbnailImageviewStream = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewStream == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_stream_logo;
      AppCompatImageView thumbnailImageviewStreamLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewStreamLogo == null) {
        break missingId;
      }

      id = R.id.time_stream;
      TextViewCustomLocalized timeStream = ViewBindings.findChildViewById(rootView, id);
      if (timeStream == null) {
        break missingId;
      }

      id = R.id.title_stream;
      TextViewCustomLocalized titleStream = ViewBindings.findChildViewById(rootView, id);
      if (titleStream == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and cardViewChannel end up as
      // the same object.
      return new RvItemStreamBinding((CardViewLoggerable) rootView, cardViewChannel, dateStream,
          descriptionContainer, divider, llContainer, binding_ratingAge, seriesNumberText,
          thumbnailChannelLogo, thumbnailImageviewChannelLogo, thumbnailImageviewStream,
          thumbnailImageviewStreamLogo, timeStream, titleStream);
    }
    // id still holds the lookup that failed. For example, it is R.id.divider when date_stream and
    // description_container were found but divider was not. Only that first gap is reported, even
    // if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
