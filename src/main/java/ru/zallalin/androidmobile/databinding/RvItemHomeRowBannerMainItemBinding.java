/*
 * Binds a banner item laid out in a FrameLayoutBlock root that contains a
 * ConstraintLayoutScrollable, a CardViewLoggerable and an AppCompatImageView. bind checks
 * banner_view_item, then card_view, then thumbnail_imageview, and throws at the first one that is
 * absent. The root is not looked up; it is cast and stored again as frameBannerBlock. Both inflate
 * overloads end in bind, so a binding only exists once every child has been found.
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

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.CardViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

public final class RvItemHomeRowBannerMainItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ConstraintLayoutScrollable bannerViewItem;

  @NonNull
  public final CardViewLoggerable cardView;

  @NonNull
  public final FrameLayoutBlock frameBannerBlock;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  private RvItemHomeRowBannerMainItemBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ConstraintLayoutScrollable bannerViewItem, @NonNull CardViewLoggerable cardView,
      @NonNull FrameLayoutBlock frameBannerBlock, @NonNull AppCompatImageView thumbnailImageview) {
    this.rootView = rootView;
    this.bannerViewItem = bannerViewItem;
    this.cardView = cardView;
    this.frameBannerBlock = frameBannerBlock;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowBannerMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowBannerMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_home_row_banner_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowBannerMainItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.banner_view_item;
      ConstraintLayoutScrollable bannerViewItem = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewItem == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardViewLoggerable cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // frameBannerBlock is the root view cast, not a child. Because the cast sits between
      // lookups, a wrong root type is only noticed after the first two children were found.
      FrameLayoutBlock frameBannerBlock = (FrameLayoutBlock) rootView;

      // This id is the same R.id.thumbnail_imageview used by the adult hero item binding. The
      // lookup stays inside this root, so matching ids in other trees do not interfere.
      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      return new RvItemHomeRowBannerMainItemBinding((FrameLayoutBlock) rootView, bannerViewItem,
          cardView, frameBannerBlock, thumbnailImageview);
    }
    // For example, if banner_view_item and card_view exist but the image does not, id still holds
    // R.id.thumbnail_imageview and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
