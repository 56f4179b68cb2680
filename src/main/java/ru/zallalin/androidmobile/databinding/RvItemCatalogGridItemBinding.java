/*
 * Binds one inflated rv_item_catalog_grid_item layout to typed fields. bind checks the
 * badge_layout, image_layout and image_view children in that order. It uses the root itself, cast
 * to ConstraintLayoutScrollable, as mainLayout, and only then builds the instance. The first
 * missing child ends binding with a NullPointerException naming it.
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

public final class RvItemCatalogGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final LinearLayoutBadges badgeLayout;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Same object as getRoot(); bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayoutScrollable mainLayout;

  private RvItemCatalogGridItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull LinearLayoutBadges badgeLayout, @NonNull CardView imageLayout,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayoutScrollable mainLayout) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCatalogGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCatalogGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root is returned; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.rv_item_catalog_grid_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCatalogGridItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.badge_layout;
      LinearLayoutBadges badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out; a root of another type throws
      // ClassCastException.
      ConstraintLayoutScrollable mainLayout = (ConstraintLayoutScrollable) rootView;

      return new RvItemCatalogGridItemBinding((ConstraintLayoutScrollable) rootView, badgeLayout,
          imageLayout, imageView, mainLayout);
    }
    // Example: if image_view alone is absent, the first two checks pass and id is left as
    // R.id.image_view, whose full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
