/*
 * Wraps the views of the play_next_player_item layout in typed final fields, so callers reach the
 * poster, title, genres, rating and close button without repeated lookups. Both inflate overloads
 * funnel into bind. bind walks the inflated tree once, checks each required child and builds the
 * instance through the private constructor. The two rating label containers are exposed as their
 * own bindings, produced by binding the child view found under each container id. An instance
 * holds only these references, all fixed at construction.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.gradientable_textview.GradientableTextView;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class PlayNextPlayerItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the inflated root to this type, so the
   * layout's top element must be a ConstraintLayoutBlock.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final CardView framePosterContainer;

  @NonNull
  public final AppCompatTextView genresText;

  /**
   * This is the only nullable field. bind looks the guideline up without a null check, so a root
   * lacking this id still binds and leaves it null, and callers must check before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final ImageButtonLoggerable imageViewClose;

  @NonNull
  public final AppCompatImageView imageViewPoster;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  /**
   * Holds the binding for the nested label view rather than the view itself. Reach the label's own
   * children through this object.
   */
  @NonNull
  public final RatingChannelLabelBinding ratingAgeContainer;

  @NonNull
  public final RatingChannelLabelBigBinding ratingAgeContainerBig;

  @NonNull
  public final GradientableTextView ratingStartText;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private PlayNextPlayerItemBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull CardView framePosterContainer, @NonNull AppCompatTextView genresText,
      @Nullable Guideline guideline, @NonNull ImageButtonLoggerable imageViewClose,
      @NonNull AppCompatImageView imageViewPoster, @NonNull MetaDataFlexBoxLayout metaLabelLayout,
      @NonNull RatingChannelLabelBinding ratingAgeContainer,
      @NonNull RatingChannelLabelBigBinding ratingAgeContainerBig,
      @NonNull GradientableTextView ratingStartText,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.framePosterContainer = framePosterContainer;
    this.genresText = genresText;
    this.guideline = guideline;
    this.imageViewClose = imageViewClose;
    this.imageViewPoster = imageViewPoster;
    this.metaLabelLayout = metaLabelLayout;
    this.ratingAgeContainer = ratingAgeContainer;
    this.ratingAgeContainerBig = ratingAgeContainerBig;
    this.ratingStartText = ratingStartText;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayNextPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayNextPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. The parent still supplies layout
    // params, while the add happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.play_next_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayNextPlayerItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.frame_poster_container;
      CardView framePosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (framePosterContainer == null) {
        break missingId;
      }

      id = R.id.genres_text;
      AppCompatTextView genresText = ViewBindings.findChildViewById(rootView, id);
      if (genresText == null) {
        break missingId;
      }

      // Not assigned to id, so a missing guideline can never be the id reported on failure.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.image_view_close;
      ImageButtonLoggerable imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.image_view_poster;
      AppCompatImageView imageViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPoster == null) {
        break missingId;
      }

      id = R.id.meta_label_layout;
      MetaDataFlexBoxLayout metaLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLabelLayout == null) {
        break missingId;
      }

      id = R.id.rating_age_container;
      View ratingAgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeContainer == null) {
        break missingId;
      }
      // The nested binding is built only after its container view is confirmed non-null, so bind
      // is never handed a null root.
      RatingChannelLabelBinding binding_ratingAgeContainer = RatingChannelLabelBinding.bind(ratingAgeContainer);

      id = R.id.rating_age_container_big;
      View ratingAgeContainerBig = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeContainerBig == null) {
        break missingId;
      }
      RatingChannelLabelBigBinding binding_ratingAgeContainerBig = RatingChannelLabelBigBinding.bind(ratingAgeContainerBig);

      id = R.id.rating_start_text;
      GradientableTextView ratingStartText = ViewBindings.findChildViewById(rootView, id);
      if (ratingStartText == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Every required child has been found by this point. The cast throws ClassCastException if
      // the passed root is not a ConstraintLayoutBlock.
      return new PlayNextPlayerItemBinding((ConstraintLayoutBlock) rootView, framePosterContainer,
          genresText, guideline, imageViewClose, imageViewPoster, metaLabelLayout,
          binding_ratingAgeContainer, binding_ratingAgeContainerBig, ratingStartText, textViewTitle);
    }
    // Reached only through a break, when id still holds the id whose lookup failed. For example,
    // if frame_poster_container exists but genres_text does not, id is R.id.genres_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the full resource name from
    // getResourceName, in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
