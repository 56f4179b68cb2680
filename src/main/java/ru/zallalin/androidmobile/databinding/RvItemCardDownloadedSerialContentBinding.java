/*
 * Gives typed access to the views of one inflated rv_item_card_downloaded_serial_content layout,
 * so callers read fields instead of searching by id. Both inflate overloads end in bind. bind
 * checks thirteen child ids in a fixed order and wraps the watched_progressbar child in its own
 * WatchedContentDetailFrameBinding. Only then does it call the private constructor. The first
 * missing child ends binding with a NullPointerException naming it, and a root that is not a
 * LinearLayout fails the cast.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.views.DownloadButtonControl;

/**
 * Every reference is final and assigned once by the private constructor, so an instance stays tied
 * to the one view tree it was bound to.
 */
public final class RvItemCardDownloadedSerialContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final DownloadButtonControl downloadButton;

  @NonNull
  public final AppCompatTextView downloadUnavailable;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final TextView progressTextview;

  @NonNull
  public final TextView resumeTextview;

  @NonNull
  public final FrameLayout seasonTitleLayout;

  @NonNull
  public final TextView seasonTitleTextview;

  @NonNull
  public final TextView sizeTextview;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final ImageView thumbnailImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * A nested binding rather than a view: the children of the watched_progressbar frame are reached
   * through this object's own fields.
   */
  @NonNull
  public final WatchedContentDetailFrameBinding watchedProgressbar;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private RvItemCardDownloadedSerialContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull DownloadButtonControl downloadButton,
      @NonNull AppCompatTextView downloadUnavailable, @NonNull CardView imageLayout,
      @NonNull TextView progressTextview, @NonNull TextView resumeTextview,
      @NonNull FrameLayout seasonTitleLayout, @NonNull TextView seasonTitleTextview,
      @NonNull TextView sizeTextview, @NonNull TextView subtitleTextview,
      @NonNull ImageView thumbnailImageview, @NonNull TextView titleTextview,
      @NonNull WatchedContentDetailFrameBinding watchedProgressbar) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.downloadButton = downloadButton;
    this.downloadUnavailable = downloadUnavailable;
    this.imageLayout = imageLayout;
    this.progressTextview = progressTextview;
    this.resumeTextview = resumeTextview;
    this.seasonTitleLayout = seasonTitleLayout;
    this.seasonTitleTextview = seasonTitleTextview;
    this.sizeTextview = sizeTextview;
    this.subtitleTextview = subtitleTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
    this.watchedProgressbar = watchedProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardDownloadedSerialContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the result is not attached anywhere, and the
    // inflater has no container to build layout params for the layout's root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardDownloadedSerialContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.rv_item_card_downloaded_serial_content, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand instead; calling with attachToParent true and a null parent
      // fails at this call with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardDownloadedSerialContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      // Example: if card_badge is found but download_button is not, the check below breaks out
      // with id still equal to R.id.download_button, and no later view is looked up.
      id = R.id.download_button;
      DownloadButtonControl downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_unavailable;
      AppCompatTextView downloadUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (downloadUnavailable == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.progress_textview;
      TextView progressTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressTextview == null) {
        break missingId;
      }

      id = R.id.resume_textview;
      TextView resumeTextview = ViewBindings.findChildViewById(rootView, id);
      if (resumeTextview == null) {
        break missingId;
      }

      id = R.id.season_title_layout;
      FrameLayout seasonTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitleLayout == null) {
        break missingId;
      }

      id = R.id.season_title_textview;
      TextView seasonTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitleTextview == null) {
        break missingId;
      }

      id = R.id.size_textview;
      TextView sizeTextview = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextview == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      ImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.watched_progressbar;
      View watchedProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgressbar == null) {
        break missingId;
      }
      // Binding the nested frame runs that class's own lookups, which can throw their own
      // exception for a view inside watched_progressbar even after this frame was found.
      WatchedContentDetailFrameBinding binding_watchedProgressbar = WatchedContentDetailFrameBinding.bind(watchedProgressbar);

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new RvItemCardDownloadedSerialContentBinding((LinearLayout) rootView, cardBadge,
          downloadButton, downloadUnavailable, imageLayout, progressTextview, resumeTextview,
          seasonTitleLayout, seasonTitleTextview, sizeTextview, subtitleTextview, thumbnailImageview,
          titleTextview, binding_watchedProgressbar);
    }
    // Reached only through a break, so id names the first view found missing in the order above;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
