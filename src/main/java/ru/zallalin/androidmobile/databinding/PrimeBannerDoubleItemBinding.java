/*
 * Binds the views of the prime double banner layout, a pair of left and right cards with
 * thumbnails and age-rating labels, to typed fields. Both inflate overloads inflate the layout and
 * call bind. bind checks eleven required child IDs in order and wraps both rating labels in
 * RatingAgeLabelForPrimeBannersBinding. It treats the spacing view as optional and exposes the
 * root twice, as rootView and as mainView.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.CardViewScrollable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class PrimeBannerDoubleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final CardViewScrollable cardViewLeft;

  @NonNull
  public final CardViewScrollable cardViewRight;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  /**
   * This is typed as a plain View, so callers needing a specific subclass must cast it themselves.
   */
  @NonNull
  public final View imageViewLayout;

  /**
   * This refers to the same object as rootView, because bind takes it from a cast of the root
   * rather than a lookup.
   */
  @NonNull
  public final ConstraintLayoutBlock mainView;

  @NonNull
  public final RatingAgeLabelForPrimeBannersBinding ratingAgeLayoutLeft;

  @NonNull
  public final RatingAgeLabelForPrimeBannersBinding ratingAgeLayoutRight;

  /**
   * This field is null when the inflated layout has no spacing view, so callers must check it
   * before use.
   */
  @Nullable
  public final Space spacing;

  @NonNull
  public final ImageViewLoggerable thumbnailImageviewLeft;

  @NonNull
  public final ImageViewLoggerable thumbnailImageviewRight;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView titleTextview;

  private PrimeBannerDoubleItemBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull CardViewScrollable cardViewLeft, @NonNull CardViewScrollable cardViewRight,
      @NonNull AppCompatTextView descriptionTextview, @NonNull View imageViewLayout,
      @NonNull ConstraintLayoutBlock mainView,
      @NonNull RatingAgeLabelForPrimeBannersBinding ratingAgeLayoutLeft,
      @NonNull RatingAgeLabelForPrimeBannersBinding ratingAgeLayoutRight, @Nullable Space spacing,
      @NonNull ImageViewLoggerable thumbnailImageviewLeft,
      @NonNull ImageViewLoggerable thumbnailImageviewRight, @NonNull LinearLayout titleLayout,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.cardViewLeft = cardViewLeft;
    this.cardViewRight = cardViewRight;
    this.descriptionTextview = descriptionTextview;
    this.imageViewLayout = imageViewLayout;
    this.mainView = mainView;
    this.ratingAgeLayoutLeft = ratingAgeLayoutLeft;
    this.ratingAgeLayoutRight = ratingAgeLayoutRight;
    this.spacing = spacing;
    this.thumbnailImageviewLeft = thumbnailImageviewLeft;
    this.thumbnailImageviewRight = thumbnailImageviewRight;
    this.titleLayout = titleLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeBannerDoubleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimeBannerDoubleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater create layout params suited
    // to that parent. Attaching is done by the addView below when requested.
    View root = inflater.inflate(R.layout.prime_banner_double_item, parent, false);
    // A true flag with a null parent cannot be attached; parent must be supplied.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimeBannerDoubleItemBinding bind(@NonNull View rootView) {
    int id;
    // Any required lookup that returns null breaks here with id naming it. Later lookups are then
    // skipped, so only the first gap is reported.
    missingId: {
      id = R.id.card_view_left;
      CardViewScrollable cardViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLeft == null) {
        break missingId;
      }

      id = R.id.card_view_right;
      CardViewScrollable cardViewRight = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRight == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.image_view_layout;
      View imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      // The main view is the root itself, so it needs no ID lookup and cannot be reported as
      // missing. The cast throws ClassCastException if the root is another type.
      ConstraintLayoutBlock mainView = (ConstraintLayoutBlock) rootView;

      id = R.id.rating_age_layout_left;
      View ratingAgeLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeLayoutLeft == null) {
        break missingId;
      }
      // Both rating labels are bound with the same binding class, once for the left child and once
      // for the right. Each call fails on its own if its inner views are missing.
      RatingAgeLabelForPrimeBannersBinding binding2 = RatingAgeLabelForPrimeBannersBinding.bind(ratingAgeLayoutLeft);

      id = R.id.rating_age_layout_right;
      View ratingAgeLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeLayoutRight == null) {
        break missingId;
      }
      RatingAgeLabelForPrimeBannersBinding binding3 = RatingAgeLabelForPrimeBannersBinding.bind(ratingAgeLayoutRight);

      // Optional view: not present in every layout variant
      Space spacing = ViewBindings.findChildViewById(rootView, R.id.spacing);

      // Because id was not reassigned for spacing, a failure from this point on still reports the
      // correct ID.
      id = R.id.thumbnail_imageview_left;
      ImageViewLoggerable thumbnailImageviewLeft = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewLeft == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_right;
      ImageViewLoggerable thumbnailImageviewRight = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewRight == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Everything passed in is non-null except spacing. The constructor stores the references
      // without checks.
      return new PrimeBannerDoubleItemBinding((ConstraintLayoutBlock) rootView, cardViewLeft,
          cardViewRight, descriptionTextview, imageViewLayout, mainView, binding2, binding3,
          spacing, thumbnailImageviewLeft, thumbnailImageviewRight, titleLayout, titleTextview);
    }
    // The readable resource name of the failed ID, for example one ending in id/title_textview,
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
