/*
 * Binds the rv_item_content_detail_similar layout: a badge container and a thumbnail image under a
 * FrameLayoutLoggerable root. The root is also exposed as hashtagProductLoggerableView. inflate
 * passes the inflated root to bind, which checks both children and fails with the name of the
 * first one missing.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;

public final class RvItemContentDetailSimilarBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  /**
   * Refers to the same view as rootView and getRoot. It is assigned from a cast of the root.
   */
  @NonNull
  public final FrameLayoutLoggerable hashtagProductLoggerableView;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  private RvItemContentDetailSimilarBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge,
      @NonNull FrameLayoutLoggerable hashtagProductLoggerableView,
      @NonNull AppCompatImageView thumbnailImageview) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.hashtagProductLoggerableView = hashtagProductLoggerableView;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this item's root for bind. The parent only
    // supplies layout params. Attaching happens by hand below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_content_detail_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailSimilarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the child being looked up. A failed null check breaks out with id still pointing
    // at that child, so the message names it.
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      // No lookup is done here, since this field is the root itself. A root of another type throws
      // a ClassCastException before the thumbnail is checked.
      FrameLayoutLoggerable hashtagProductLoggerableView = (FrameLayoutLoggerable) rootView;

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      // rootView and hashtagProductLoggerableView receive the same instance.
      return new RvItemContentDetailSimilarBinding((FrameLayoutLoggerable) rootView, cardBadge,
          hashtagProductLoggerableView, thumbnailImageview);
    }
    // Reached only through a break. getResourceName gives the readable package:type/entry name of
    // the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
