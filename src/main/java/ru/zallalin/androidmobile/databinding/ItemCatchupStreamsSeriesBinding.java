/*
 * Wraps the item_catchup_streams_series layout, giving typed references to its logo, thumbnail
 * container, title, channel title and program date and time views. inflate builds the view tree
 * and passes its root to bind; bind searches for eight child ids in sequence and uses the root as
 * mainView. When all are found it calls the private constructor; the first missing one ends bind
 * with a NullPointerException naming its id. Most text fields are typed as plain TextView, so
 * callers get only TextView methods on them.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemCatchupStreamsSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ImageView logoImageview;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  /**
   * Points at the root itself, so mainView and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextView programDate;

  @NonNull
  public final TextView programTime;

  /**
   * Looked up by its own id, separately from programDate and programTime, so each of the three
   * must exist in the layout.
   */
  @NonNull
  public final LinearLayoutCompat programTimeLayout;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvChannelTitle;

  private ItemCatchupStreamsSeriesBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ImageView logoImageview, @NonNull FrameLayout mainThumbnailLayout,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull TextView programDate,
      @NonNull TextView programTime, @NonNull LinearLayoutCompat programTimeLayout,
      @NonNull AppCompatImageView thumbnail, @NonNull TextView titleText,
      @NonNull TextView tvChannelTitle) {
    this.rootView = rootView;
    this.logoImageview = logoImageview;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.mainView = mainView;
    this.programDate = programDate;
    this.programTime = programTime;
    this.programTimeLayout = programTimeLayout;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.tvChannelTitle = tvChannelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupStreamsSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupStreamsSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, not the parent, which is
    // what bind must search.
    View root = inflater.inflate(R.layout.item_catchup_streams_series, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupStreamsSeriesBinding bind(@NonNull View rootView) {
    // All lookups share one exit that reports the id of the first missing view.
    int id;
    missingId: {
      // Because id is assigned before every lookup, the shared exit names exactly the one that
      // failed; with program_date and title_text both missing, program_date is reported, as it is
      // checked earlier.
      id = R.id.logo_imageview;
      ImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so no null check is needed and id is left unchanged.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.program_date;
      TextView programDate = ViewBindings.findChildViewById(rootView, id);
      if (programDate == null) {
        break missingId;
      }

      id = R.id.program_time;
      TextView programTime = ViewBindings.findChildViewById(rootView, id);
      if (programTime == null) {
        break missingId;
      }

      id = R.id.program_time_layout;
      LinearLayoutCompat programTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (programTimeLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_channel_title;
      TextView tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTitle == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeeded.
      return new ItemCatchupStreamsSeriesBinding((ConstraintLayoutLoggerable) rootView,
          logoImageview, mainThumbnailLayout, mainView, programDate, programTime,
          programTimeLayout, thumbnail, titleText, tvChannelTitle);
    }
    // The name is in package:type/entry form, for example
    // ru.zallalin.androidmobile:id/program_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
