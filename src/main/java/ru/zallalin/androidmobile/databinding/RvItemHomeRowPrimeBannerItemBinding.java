/*
 * Binds a single prime banner card: a ConstraintLayout root holding a CardViewScrollable, an
 * ImageViewLoggerable thumbnail and an included age-rating label. bind resolves the card first,
 * then binds the included label through RatingAgeLabelForPrimeBannersBinding.bind, then finds the
 * thumbnail. mainView is the root itself. ratingAgeLayout is a nested binding object rather than a
 * view, so callers reach the label's views through it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CardViewScrollable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemHomeRowPrimeBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardViewScrollable cardView;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * Holds the binding of the included label, not a view. Its own fields give access to the label's
   * children.
   */
  @NonNull
  public final RatingAgeLabelForPrimeBannersBinding ratingAgeLayout;

  @NonNull
  public final ImageViewLoggerable thumbnailImageview;

  private RvItemHomeRowPrimeBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardViewScrollable cardView, @NonNull ConstraintLayout mainView,
      @NonNull RatingAgeLabelForPrimeBannersBinding ratingAgeLayout,
      @NonNull ImageViewLoggerable thumbnailImageview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mainView = mainView;
    this.ratingAgeLayout = ratingAgeLayout;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowPrimeBannerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowPrimeBannerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The branch below adds
    // the view, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_home_row_prime_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowPrimeBannerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.card_view;
      CardViewScrollable cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.rating_age_layout;
      // The included layout is first found as a plain View by the id it has in this layout, then
      // bound by its own class.
      View ratingAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeLayout == null) {
        break missingId;
      }
      // This runs before thumbnail_imageview is looked up, so anything the nested bind throws
      // surfaces first.
      RatingAgeLabelForPrimeBannersBinding binding_ratingAgeLayout = RatingAgeLabelForPrimeBannersBinding.bind(ratingAgeLayout);

      id = R.id.thumbnail_imageview;
      ImageViewLoggerable thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      return new RvItemHomeRowPrimeBannerItemBinding((ConstraintLayout) rootView, cardView, mainView,
          binding_ratingAgeLayout, thumbnailImageview);
    }
    // id holds card_view, rating_age_layout or thumbnail_imageview, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
