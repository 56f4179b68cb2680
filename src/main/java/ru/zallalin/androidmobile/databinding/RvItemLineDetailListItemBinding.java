/*
 * Binds a list item made of a card with an image and a badge row: bind resolves card_badge,
 * card_view_content and itemImage under the root, then reuses the root, cast to
 * ConstraintLayoutScrollable, as mainView. inflate only builds the tree and delegates to bind, so
 * both entry points apply the same checks and throw the same NullPointerException naming the first
 * absent id.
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

public final class RvItemLineDetailListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final CardView cardViewContent;

  @NonNull
  public final AppCompatImageView itemImage;

  @NonNull
  public final ConstraintLayoutScrollable mainView;

  private RvItemLineDetailListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull CardView cardViewContent,
      @NonNull AppCompatImageView itemImage, @NonNull ConstraintLayoutScrollable mainView) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.cardViewContent = cardViewContent;
    this.itemImage = itemImage;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemLineDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemLineDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the root while attachToRoot stays false; addView below
    // attaches only on request.
    View root = inflater.inflate(R.layout.rv_item_line_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemLineDetailListItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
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

      // R.id.itemImage must match the id declared in the layout in this same camel-case form.
      id = R.id.itemImage;
      AppCompatImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // mainView is the root itself, so getRoot and mainView return one object; a root of another
      // class throws ClassCastException here.
      ConstraintLayoutScrollable mainView = (ConstraintLayoutScrollable) rootView;

      return new RvItemLineDetailListItemBinding((ConstraintLayoutScrollable) rootView, cardBadge,
          cardViewContent, itemImage, mainView);
    }
    // Only reached via a break, where id is the last id tried, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
