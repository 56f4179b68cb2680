/*
 * Wraps the rv_item_search_content layout, a FrameLayout root with four required children: a badge
 * row, a card, a search-result container and a thumbnail image. inflate builds the layout and
 * calls bind, which looks the children up by id in a fixed order and throws on the first one it
 * cannot find. A returned holder therefore has every field non-null, and getRoot returns the
 * FrameLayout that was passed to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemSearchContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final CardView cardImageView;

  @NonNull
  public final ConstraintLayoutSearchResult constraintSearchResult;

  @NonNull
  public final ImageViewLoggerable thumbnailImageview;

  private RvItemSearchContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull CardView cardImageView,
      @NonNull ConstraintLayoutSearchResult constraintSearchResult,
      @NonNull ImageViewLoggerable thumbnailImageview) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.cardImageView = cardImageView;
    this.constraintSearchResult = constraintSearchResult;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new FrameLayout root, which bind needs. When
    // attachToParent is true the root is added to parent afterwards, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.rv_item_search_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSearchContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.card_badge;
      // findChildViewById searches only the root's descendants and returns null when no descendant
      // has the id, which sends control to the error below.
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.card_image_view;
      CardView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.constraint_search_result;
      ConstraintLayoutSearchResult constraintSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (constraintSearchResult == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      ImageViewLoggerable thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      return new RvItemSearchContentBinding((FrameLayout) rootView, cardBadge, cardImageView,
          constraintSearchResult, thumbnailImageview);
    }
    // id still holds the last id tried, so the message names the first missing child. For example,
    // if card_badge is found but card_image_view is not, the message names card_image_view and the
    // later two are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
