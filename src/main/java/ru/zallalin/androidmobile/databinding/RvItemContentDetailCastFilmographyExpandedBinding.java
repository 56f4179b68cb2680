/*
 * Binds an inflated rv_item_content_detail_cast_filmography_expanded item, whose root is a
 * ConstraintLayout. The item holds a LinearLayoutBadges badge view from the badgelayout package, a
 * CardView and a thumbnail image. The inflate overloads create the item and may attach it by hand,
 * then delegate to bind. bind finds the three children in order, throws with the resource name of
 * the first one missing, and otherwise builds the instance. Callers then set content through the
 * public final fields and place the item via getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;

public final class RvItemContentDetailCastFilmographyExpandedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  private RvItemContentDetailCastFilmographyExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull CardView cardView,
      @NonNull AppCompatImageView thumbnailImageview) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.cardView = cardView;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailCastFilmographyExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach: the item comes back detached, with no layout parameters built
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailCastFilmographyExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the item's own root; attaching, when asked, is done
    // just below.
    View root = inflater.inflate(R.layout.rv_item_content_detail_cast_filmography_expanded, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailCastFilmographyExpandedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id naming that view. The order is card_badge, card_view,
    // then thumbnail_imageview, so with both the card and thumbnail missing, card_view is the one
    // reported.
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      // Runs only if every lookup succeeded; the cast throws ClassCastException when the layout
      // root is not a ConstraintLayout.
      return new RvItemContentDetailCastFilmographyExpandedBinding((ConstraintLayout) rootView,
          cardBadge, cardView, thumbnailImageview);
    }
    // Converts the id to a package:type/entry name, for example
    // ru.zallalin.androidmobile:id/card_badge, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
