/*
 * Binds a list item layout with a LinearLayoutLoggerable root. The root holds two image views, a
 * FrameLayout container, a plain frame view, a LinearLayoutCompat and four text views. inflate
 * builds the tree, bind resolves the nine children by ID, and the private constructor stores them
 * together with the root. A missing child stops bind with an exception naming its resource.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemCatchupBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed only as View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View frame;

  @NonNull
  public final ImageView imagePoster;

  @NonNull
  public final ImageView ivInfo;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final TextView programDate;

  @NonNull
  public final TextView programNumber;

  @NonNull
  public final TextView programTime;

  /**
   * Found by its own ID with a search of the whole tree, so bind succeeds wherever program_time
   * sits relative to it.
   */
  @NonNull
  public final LinearLayoutCompat programTimeLayout;

  @NonNull
  public final TextView tvChannelTitle;

  private ItemCatchupBroadcastBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull FrameLayout container, @NonNull View frame, @NonNull ImageView imagePoster,
      @NonNull ImageView ivInfo, @NonNull LinearLayoutLoggerable mainLayout,
      @NonNull TextView programDate, @NonNull TextView programNumber, @NonNull TextView programTime,
      @NonNull LinearLayoutCompat programTimeLayout, @NonNull TextView tvChannelTitle) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.imagePoster = imagePoster;
    this.ivInfo = ivInfo;
    this.mainLayout = mainLayout;
    this.programDate = programDate;
    this.programNumber = programNumber;
    this.programTime = programTime;
    this.programTimeLayout = programTimeLayout;
    this.tvChannelTitle = tvChannelTitle;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters. Passing false makes inflate return the item root,
    // which is what bind and the root cast need.
    View root = inflater.inflate(R.layout.item_catchup_broadcast, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // The nine lookups run in field order and the first null wins. With both iv_info and
    // tv_channel_title absent, id still holds iv_info when the break happens, so that name is
    // reported.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image_poster;
      ImageView imagePoster = ViewBindings.findChildViewById(rootView, id);
      if (imagePoster == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      // The root is cast here between lookups; a root that is not a LinearLayoutLoggerable throws
      // ClassCastException before program_date is checked.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.program_date;
      TextView programDate = ViewBindings.findChildViewById(rootView, id);
      if (programDate == null) {
        break missingId;
      }

      id = R.id.program_number;
      TextView programNumber = ViewBindings.findChildViewById(rootView, id);
      if (programNumber == null) {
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

      id = R.id.tv_channel_title;
      TextView tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the second cast repeats the one done for
      // mainLayout.
      return new ItemCatchupBroadcastBinding((LinearLayoutLoggerable) rootView, container, frame,
          imagePoster, ivInfo, mainLayout, programDate, programNumber, programTime,
          programTimeLayout, tvChannelTitle);
    }
    // getResourceName turns the numeric id of the failed lookup into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
