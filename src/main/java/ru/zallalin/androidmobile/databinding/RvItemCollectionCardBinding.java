/*
 * Gives typed access to the rv_item_collection_card layout. The root is a
 * ConstraintLayoutScrollable holding a LinearLayoutBadges, an AppCompatImageView and two
 * TextViewCustomLocalized views. inflate builds the tree from the layout resource and passes the
 * top view to bind. bind resolves the four children by id, in order, and wraps them in a holder
 * whose fields are final. Any child missing from the layout stops binding with an exception naming
 * that id.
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
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCollectionCardBinding implements ViewBinding {
  /**
   * getRoot returns this as ConstraintLayoutScrollable, narrowing the View type declared by
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final TextViewCustomLocalized productDescription;

  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final TextViewCustomLocalized productTitle;

  /**
   * Only bind constructs instances, and only after each of the four lookups has returned a view.
   */
  private RvItemCollectionCardBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull LinearLayoutBadges cardBadge,
      @NonNull TextViewCustomLocalized productDescription,
      @NonNull AppCompatImageView productImage, @NonNull TextViewCustomLocalized productTitle) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so it carries no container LayoutParams and starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachment is requested, addView does it, so the root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.rv_item_collection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCollectionCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // card_badge is checked first; if it is absent, the remaining three ids are never searched.
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextViewCustomLocalized productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      AppCompatImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextViewCustomLocalized productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayoutScrollable.
      // This check happens after, not before, the child lookups.
      return new RvItemCollectionCardBinding((ConstraintLayoutScrollable) rootView, cardBadge,
          productDescription, productImage, productTitle);
    }
    // id still holds the failing lookup's value. A missing product_image, for example, produces a
    // message with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
