/*
 * Binds the prime product row layout: a ConstraintLayoutBlock root with a background, a gradient,
 * a logo, a FrameLayoutLoggerable image, a title, a description text and its layout, an age rating
 * text and a RecyclerViewBlock of items. inflate builds the tree from
 * rv_item_home_row_prime_product_list. bind then looks up the nine children by id and fails with a
 * NullPointerException naming the first absent one. mainBlockView is the root cast to its type, so
 * it, rootView and getRoot are the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;

public final class RvItemHomeRowPrimeProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView descriptionBackground;

  @NonNull
  public final LinearLayout descriptionLayout;

  /**
   * gradientView is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final FrameLayoutLoggerable imageView;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerview;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ConstraintLayoutBlock mainBlockView;

  @NonNull
  public final AppCompatTextView ratingAgeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, so instances are created only by bind, after every lookup has
   * succeeded.
   */
  private RvItemHomeRowPrimeProductListBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageView backgroundImageView, @NonNull TextView descriptionBackground,
      @NonNull LinearLayout descriptionLayout, @NonNull View gradientView,
      @NonNull FrameLayoutLoggerable imageView, @NonNull RecyclerViewBlock itemsRecyclerview,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayoutBlock mainBlockView,
      @NonNull AppCompatTextView ratingAgeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.descriptionBackground = descriptionBackground;
    this.descriptionLayout = descriptionLayout;
    this.gradientView = gradientView;
    this.imageView = imageView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.logoImageView = logoImageView;
    this.mainBlockView = mainBlockView;
    this.ratingAgeTextView = ratingAgeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowPrimeProductListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent to take layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowPrimeProductListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root's layout params fit the parent,
    // while the add is left to the branch below. A null parent with attachToParent true reaches
    // addView on null.
    View root = inflater.inflate(R.layout.rv_item_home_row_prime_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowPrimeProductListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups follow this order: background image, description background, description layout,
    // gradient, image, items, logo, then the root cast, age rating and title. The id of each step
    // is set before its search, so after a break it names the failed view. With both
    // logo_image_view and title_text_view missing, the message names logo_image_view.
    missingId: {
      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.description_background;
      TextView descriptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBackground == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.image_view;
      FrameLayoutLoggerable imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.items_recyclerview;
      RecyclerViewBlock itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // The cast comes after seven lookups, so a wrong root type only surfaces as a
      // ClassCastException when those seven children exist.
      ConstraintLayoutBlock mainBlockView = (ConstraintLayoutBlock) rootView;

      id = R.id.rating_age_text_view;
      AppCompatTextView ratingAgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new RvItemHomeRowPrimeProductListBinding((ConstraintLayoutBlock) rootView,
          backgroundImageView, descriptionBackground, descriptionLayout, gradientView, imageView,
          itemsRecyclerview, logoImageView, mainBlockView, ratingAgeTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message reads "Missing required view with ID: " plus a full resource name such
    // as package:id/title_text_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
