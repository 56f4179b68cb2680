/*
 * Inflates the rv_item_home_row_prime_video_list layout, or takes a root that is already inflated,
 * and exposes its views as typed final fields. Both inflate overloads end in bind, and bind is the
 * only place an instance is built. bind looks up nine child views by id under the root in a fixed
 * order and uses the root itself as mainBlockView, so getRoot and mainBlockView return the same
 * object. If any lookup fails, bind builds nothing and throws a NullPointerException that names
 * the first absent id.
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

public final class RvItemHomeRowPrimeVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView descriptionBackground;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final View gradientView;

  @NonNull
  public final FrameLayoutLoggerable imageView;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerview;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayoutBlock mainBlockView;

  @NonNull
  public final AppCompatTextView ratingAgeTextView;

  @NonNull
  public final TextView titleTextView;

  private RvItemHomeRowPrimeVideoListBinding(@NonNull ConstraintLayoutBlock rootView,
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
  public static RvItemHomeRowPrimeVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is attached nowhere and the inflater has no
    // parent to build its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to inflate only so it can build layout params for the root. Attaching stays
    // false so that inflate returns the new root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.rv_item_home_row_prime_video_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups search the views under the root, not the root itself, and run in this order. With
      // background_image_view present and description_background absent, the error names
      // description_background.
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

      // The root is cast, not looked up. A root of another type throws ClassCastException here,
      // but only after the seven lookups above have succeeded.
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

      return new RvItemHomeRowPrimeVideoListBinding((ConstraintLayoutBlock) rootView,
          backgroundImageView, descriptionBackground, descriptionLayout, gradientView, imageView,
          itemsRecyclerview, logoImageView, mainBlockView, ratingAgeTextView, titleTextView);
    }
    // getResourceName returns the full package:id/entry form, so a missing title_text_view gives a
    // message ending in id/title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
