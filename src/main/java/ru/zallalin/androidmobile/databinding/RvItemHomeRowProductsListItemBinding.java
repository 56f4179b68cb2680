/*
 * Binds the rv_item_home_row_products_list_item layout: a ConstraintLayoutScrollable root holding
 * a LinearLayoutBadges view, a CardView and a thumbnail image. inflate creates the tree and passes
 * the root to bind, which checks the three child ids in turn and stores the root as both rootView
 * and mainView. A missing child means no binding is built, and a NullPointerException reports that
 * child's resource name.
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

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

public final class RvItemHomeRowProductsListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final CardView cardViewContent;

  /**
   * Not looked up by id: it is the root cast to ConstraintLayoutScrollable, so it equals getRoot.
   */
  @NonNull
  public final ConstraintLayoutScrollable mainView;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  private RvItemHomeRowProductsListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull CardView cardViewContent,
      @NonNull ConstraintLayoutScrollable mainView, @NonNull AppCompatImageView thumbnailImageview) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.cardViewContent = cardViewContent;
    this.mainView = mainView;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowProductsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowProductsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root. Attachment happens through
    // addView and only when requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.rv_item_home_row_products_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowProductsListItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // card_badge is checked first, then card_view_content, then thumbnail_imageview. The first
      // absent one is the id reported.
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.card_view_content;
      CardView cardViewContent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContent == null) {
        break missingId;
      }

      // Two lookups precede this cast, so if a child is missing the NullPointerException wins over
      // a ClassCastException from a wrongly typed root.
      ConstraintLayoutScrollable mainView = (ConstraintLayoutScrollable) rootView;

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      return new RvItemHomeRowProductsListItemBinding((ConstraintLayoutScrollable) rootView,
          cardBadge, cardViewContent, mainView, thumbnailImageview);
    }
    // For example, a root with both cards but no thumbnail_imageview yields a message ending in
    // id/thumbnail_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
