/*
 * Holds typed references for the rv_item_card_downloaded_content layout, a card with a thumbnail,
 * title and subtitle text, size, progress, resume and expiry labels, a badge row, a download
 * button control and an expand button. The inflate overloads create the tree under a
 * ConstraintLayoutLoggerable root and pass it to bind. bind resolves thirteen direct children by
 * id in order, then finds watched_progressbar and binds it through
 * WatchedContentDetailFrameBinding. If any of these lookups fails, bind throws a
 * NullPointerException carrying the resource name of the first id that failed.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.ui.views.DownloadButtonControl;

public final class RvItemCardDownloadedContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final FrameLayout buttonsLayout;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  /**
   * A project view type; the lookup requires the view under download_button to be a
   * DownloadButtonControl, not just any button.
   */
  @NonNull
  public final DownloadButtonControl downloadButton;

  @NonNull
  public final AppCompatTextView downloadUnavailable;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView expiredTextview;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final TextView progressTextview;

  @NonNull
  public final TextView resumeTextview;

  @NonNull
  public final TextView sizeTextview;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final ImageView thumbnailImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * A nested binding rather than a view: the included layout's children are reached through this
   * object's own fields, and its root through its getRoot.
   */
  @NonNull
  public final WatchedContentDetailFrameBinding watchedProgressbar;

  private RvItemCardDownloadedContentBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull FrameLayout buttonsLayout, @NonNull LinearLayoutBadges cardBadge,
      @NonNull DownloadButtonControl downloadButton,
      @NonNull AppCompatTextView downloadUnavailable, @NonNull ImageView expandButton,
      @NonNull TextView expiredTextview, @NonNull CardView imageLayout,
      @NonNull TextView progressTextview, @NonNull TextView resumeTextview,
      @NonNull TextView sizeTextview, @NonNull TextView subtitleTextview,
      @NonNull ImageView thumbnailImageview, @NonNull TextView titleTextview,
      @NonNull WatchedContentDetailFrameBinding watchedProgressbar) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cardBadge = cardBadge;
    this.downloadButton = downloadButton;
    this.downloadUnavailable = downloadUnavailable;
    this.expandButton = expandButton;
    this.expiredTextview = expiredTextview;
    this.imageLayout = imageLayout;
    this.progressTextview = progressTextview;
    this.resumeTextview = resumeTextview;
    this.sizeTextview = sizeTextview;
    this.subtitleTextview = subtitleTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
    this.watchedProgressbar = watchedProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardDownloadedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardDownloadedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, which bind needs; attaching to
    // parent is done by addView when requested.
    View root = inflater.inflate(R.layout.rv_item_card_downloaded_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardDownloadedContentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Labeled block: a null lookup breaks out with id still set to that child, so the exception
    // below reports exactly which one was missing.
    missingId: {
      id = R.id.buttons_layout;
      FrameLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.download_button;
      DownloadButtonControl downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_unavailable;
      // This is an AppCompatTextView while its neighbours are plain TextView; the variable type
      // sets the cast, so it must match the class used in the layout.
      AppCompatTextView downloadUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (downloadUnavailable == null) {
        break missingId;
      }

      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expired_textview;
      TextView expiredTextview = ViewBindings.findChildViewById(rootView, id);
      if (expiredTextview == null) {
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
      // The included layout is first found as a plain View, so if it is absent, control takes this
      // method's missing-id path before any nested binding is attempted.
      View watchedProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgressbar == null) {
        break missingId;
      }
      // Delegates the included layout's own children to WatchedContentDetailFrameBinding.bind; any
      // exception raised there propagates directly and does not pass through this method's
      // missing-id handling.
      WatchedContentDetailFrameBinding binding_watchedProgressbar = WatchedContentDetailFrameBinding.bind(watchedProgressbar);

      // The field stores the nested binding, not the raw watched_progressbar view, and the root
      // cast assumes the layout root is a ConstraintLayoutLoggerable.
      return new RvItemCardDownloadedContentBinding((ConstraintLayoutLoggerable) rootView,
          buttonsLayout, cardBadge, downloadButton, downloadUnavailable, expandButton, expiredTextview, imageLayout, progressTextview, resumeTextview, sizeTextview, subtitleTextview, thumbnailImageview, titleTextview, binding_watchedProgressbar);
    }
    // For example, if size_textview is missing, the first nine lookups succeed, id holds
    // R.id.size_textview, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
