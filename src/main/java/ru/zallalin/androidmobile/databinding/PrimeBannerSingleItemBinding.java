/*
 * Binds the views of the prime single banner layout to typed fields: a card with thumbnail, title,
 * description and an included age-rating label. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the required children in a fixed order and takes mainBlockView
 * from a cast of the root. It stops at the first missing ID with an exception naming it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.CardViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

public final class PrimeBannerSingleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final CardViewLoggerable cardView;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  /**
   * This is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayoutBlock mainBlockView;

  /**
   * Unlike in the double banner, mainView here is a child found by ID, not the root.
   */
  @NonNull
  public final ConstraintLayoutScrollable mainView;

  /**
   * This nested binding is built from the included rating label view, and its own bind has
   * resolved that view's children.
   */
  @NonNull
  public final RatingAgeLabelForPrimeBannersBinding ratingAgeLayout;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView titleTextview;

  private PrimeBannerSingleItemBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull CardViewLoggerable cardView, @NonNull AppCompatTextView descriptionTextview,
      @NonNull LinearLayoutBlock mainBlockView, @NonNull ConstraintLayoutScrollable mainView,
      @NonNull RatingAgeLabelForPrimeBannersBinding ratingAgeLayout,
      @NonNull AppCompatImageView thumbnailImageview, @NonNull LinearLayout titleLayout,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTextview = descriptionTextview;
    this.mainBlockView = mainBlockView;
    this.mainView = mainView;
    this.ratingAgeLayout = ratingAgeLayout;
    this.thumbnailImageview = thumbnailImageview;
    this.titleLayout = titleLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeBannerSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimeBannerSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachToRoot stays false so root is the
    // layout's own root. Attaching is the explicit step that follows.
    View root = inflater.inflate(R.layout.prime_banner_single_item, parent, false);
    // This branch dereferences parent, so attachToParent must only be true with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimeBannerSingleItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: card, description, main view, rating label, thumbnail, title
    // layout, title text. The first null breaks out with id set to it.
    missingId: {
      id = R.id.card_view;
      CardViewLoggerable cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // Taken from the root by cast, so no lookup can fail for it. A root of another type throws
      // ClassCastException.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.main_view;
      ConstraintLayoutScrollable mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rating_age_layout;
      View ratingAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeLayout == null) {
        break missingId;
      }
      // If the included layout lacks one of its own views, the nested bind throws before this
      // binding is built.
      RatingAgeLabelForPrimeBannersBinding binding2 = RatingAgeLabelForPrimeBannersBinding.bind(ratingAgeLayout);

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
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

      // The root and mainBlockView arguments are the same view passed twice.
      return new PrimeBannerSingleItemBinding((LinearLayoutBlock) rootView, cardView,
          descriptionTextview, mainBlockView, mainView, binding2, thumbnailImageview, titleLayout,
          titleTextview);
    }
    // getResourceName gives the full name of the missing ID, for example one ending in
    // id/card_view, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
