/*
 * Gives typed access to the views of the rv_item_catchup_player_stream layout, whose root is a
 * ConstraintLayoutLoggerable. inflate creates the tree and passes it to bind, which finds eight
 * required children in a fixed order. bind also exposes the root as container, then hands
 * everything to the private constructor. A missing child stops bind before construction and yields
 * a NullPointerException naming the first absent ID.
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

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCatchupPlayerStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized channelDate;

  @NonNull
  public final CardView channelLogo;

  @NonNull
  public final ShapeableImageView channelPoster;

  @NonNull
  public final TextViewCustomLocalized channelTime;

  /**
   * This is the same object as rootView, since bind obtains it by casting the root rather than by
   * an ID lookup.
   */
  @NonNull
  public final ConstraintLayoutLoggerable container;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized titleSeries;

  private RvItemCatchupPlayerStreamBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized channelDate, @NonNull CardView channelLogo,
      @NonNull ShapeableImageView channelPoster, @NonNull TextViewCustomLocalized channelTime,
      @NonNull ConstraintLayoutLoggerable container, @NonNull AppCompatImageView divider,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull TextViewCustomLocalized title, @NonNull TextViewCustomLocalized titleSeries) {
    this.rootView = rootView;
    this.channelDate = channelDate;
    this.channelLogo = channelLogo;
    this.channelPoster = channelPoster;
    this.channelTime = channelTime;
    this.container = container;
    this.divider = divider;
    this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
    this.title = title;
    this.titleSeries = titleSeries;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCatchupPlayerStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCatchupPlayerStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only provides layout params. When attachToParent is
    // true, parent must be non-null, or the following addView throws.
    View root = inflater.inflate(R.layout.rv_item_catchup_player_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCatchupPlayerStreamBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns its ID to id before searching. After a break, id identifies the first
    // view that findChildViewById could not locate among rootView's descendants.
    missingId: {
      id = R.id.channel_date;
      // The result is cast to the declared type on assignment. A view with this ID but another
      // class throws ClassCastException instead of taking the missing-ID path.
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
      ShapeableImageView channelPoster = ViewBindings.findChildViewById(rootView, id);
      if (channelPoster == null) {
        break missingId;
      }

      id = R.id.channel_time;
      TextViewCustomLocalized channelTime = ViewBindings.findChildViewById(rootView, id);
      if (channelTime == null) {
        break missingId;
      }

      // The root cast sits between lookups. A missing channel_date, channel_logo, channel_poster
      // or channel_time is reported before a wrong root type is detected, while the later IDs are
      // checked only after this cast succeeds.
      ConstraintLayoutLoggerable container = (ConstraintLayoutLoggerable) rootView;

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel_logo;
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_series;
      TextViewCustomLocalized titleSeries = ViewBindings.findChildViewById(rootView, id);
      if (titleSeries == null) {
        break missingId;
      }

      // rootView is cast once more for the root field, so getRoot() and container return the same
      // object.
      return new RvItemCatchupPlayerStreamBinding((ConstraintLayoutLoggerable) rootView, channelDate,
          channelLogo, channelPoster, channelTime, container, divider,
          thumbnailImageviewChannelLogo, title, titleSeries);
    }
    // For example, if divider alone is missing, id is R.id.divider at this point, and the message
    // ends with a name like package:id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
