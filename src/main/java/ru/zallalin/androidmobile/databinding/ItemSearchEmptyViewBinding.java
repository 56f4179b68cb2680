/*
 * Binds the item_search_empty_view layout to typed view fields. inflate builds the view tree and
 * passes its root to bind, which finds three required children by id and stores them with the root
 * in a holder whose fields never change. The root also fills itemSearchEmptyView, so the layout's
 * top view must be a ConstraintLayoutSearchResult. If any child is absent, binding stops with a
 * NullPointerException that names the missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class ItemSearchEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutSearchResult rootView;

  @NonNull
  public final ImageViewLoggerable imageView;

  @NonNull
  public final LinearLayoutBadges itemSearchCardBadge;

  @NonNull
  public final CardView itemSearchContent;

  @NonNull
  public final ConstraintLayoutSearchResult itemSearchEmptyView;

  private ItemSearchEmptyViewBinding(@NonNull ConstraintLayoutSearchResult rootView,
      @NonNull ImageViewLoggerable imageView, @NonNull LinearLayoutBadges itemSearchCardBadge,
      @NonNull CardView itemSearchContent,
      @NonNull ConstraintLayoutSearchResult itemSearchEmptyView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemSearchCardBadge = itemSearchCardBadge;
    this.itemSearchContent = itemSearchContent;
    this.itemSearchEmptyView = itemSearchEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayoutSearchResult getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is attached to nothing and the caller must add it to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout params.
    // Attaching is done separately by addView below. If attachToParent is true, parent must be
    // non-null, or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_search_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found. Lookups follow field order, and the first missing child is the one reported.
    missingId: {
      id = R.id.image_view;
      ImageViewLoggerable imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_search_card_badge;
      LinearLayoutBadges itemSearchCardBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchCardBadge == null) {
        break missingId;
      }

      id = R.id.item_search_content;
      CardView itemSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchContent == null) {
        break missingId;
      }

      // This value comes from the root itself, not from a child search. The cast throws
      // ClassCastException if the inflated root is of another type.
      ConstraintLayoutSearchResult itemSearchEmptyView = (ConstraintLayoutSearchResult) rootView;

      return new ItemSearchEmptyViewBinding((ConstraintLayoutSearchResult) rootView, imageView,
          itemSearchCardBadge, itemSearchContent, itemSearchEmptyView);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if
    // item_search_content is missing, the message ends in id/item_search_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
