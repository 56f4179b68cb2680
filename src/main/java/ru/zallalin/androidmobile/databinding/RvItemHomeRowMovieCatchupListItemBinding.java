/*
 * Maps the catch-up movie card layout onto typed fields: one root plus nine children covering the
 * thumbnail, the channel logo card and image, title, genre, age rating, a divider and two
 * containers. inflate creates the tree from rv_item_home_row_movie_catchup_list_item and passes it
 * to bind. bind resolves each child by id and stops at the first one that is absent. The root
 * doubles as cardViewCatchup, so that field, rootView and getRoot share one
 * ConstraintLayoutScrollable.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowMovieCatchupListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final ConstraintLayoutScrollable cardViewCatchup;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final AppCompatTextView genreCatchup;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final AppCompatTextView ratingAgeCatchup;

  @NonNull
  public final CardView thumbnailChannelLogo;

  @NonNull
  public final ShapeableImageView thumbnailImageviewCatchup;

  @NonNull
  public final AppCompatImageView thumbnailImageviewChannelLogo;

  @NonNull
  public final TextViewCustomLocalized titleCatchup;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already checked for null.
   */
  private RvItemHomeRowMovieCatchupListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull ConstraintLayoutScrollable cardViewCatchup,
      @NonNull ConstraintLayout descriptionContainer, @NonNull AppCompatImageView divider,
      @NonNull AppCompatTextView genreCatchup, @NonNull LinearLayoutCompat llContainer,
      @NonNull AppCompatTextView ratingAgeCatchup, @NonNull CardView thumbnailChannelLogo,
      @NonNull ShapeableImageView thumbnailImageviewCatchup,
      @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
      @NonNull TextViewCustomLocalized titleCatchup) {
    this.rootView = rootView;
    this.cardViewCatchup = cardViewCatchup;
    this.descriptionContainer = descriptionContainer;
    this.divider = divider;
    this.genreCatchup = genreCatchup;
    this.llContainer = llContainer;
    this.ratingAgeCatchup = ratingAgeCatchup;
    this.thumbnailChannelLogo = thumbnailChannelLogo;
    this.thumbnailImageviewCatchup = thumbnailImageviewCatchup;
    this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
    this.titleCatchup = titleCatchup;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowMovieCatchupListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, leaving the caller to decide where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowMovieCatchupListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params the parent
    // understands, while the add is left to the branch below. attachToParent true with a null
    // parent would reach addView on null.
    View root = inflater.inflate(R.layout.rv_item_home_row_movie_catchup_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowMovieCatchupListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast first, before any lookup, so a root of the wrong type throws
      // ClassCastException even when every child exists.
      ConstraintLayoutScrollable cardViewCatchup = (ConstraintLayoutScrollable) rootView;

      // The nine lookups run in this fixed order, and each one overwrites id before searching, so
      // after a break id holds the view that just failed. If both divider and title_catchup are
      // missing, the message names divider.
      id = R.id.description_container;
      ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.genre_catchup;
      AppCompatTextView genreCatchup = ViewBindings.findChildViewById(rootView, id);
      if (genreCatchup == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rating_age_catchup;
      AppCompatTextView ratingAgeCatchup = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeCatchup == null) {
        break missingId;
      }

      id = R.id.thumbnail_channel_logo;
      // thumbnail_channel_logo is a CardView and thumbnail_imageview_channel_logo is a separate
      // image view. Both are required, so a layout that keeps only one of them still fails.
      CardView thumbnailChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailChannelLogo == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_catchup;
      ShapeableImageView thumbnailImageviewCatchup = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewCatchup == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview_channel_logo;
      AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageviewChannelLogo == null) {
        break missingId;
      }

      id = R.id.title_catchup;
      TextViewCustomLocalized titleCatchup = ViewBindings.findChildViewById(rootView, id);
      if (titleCatchup == null) {
        break missingId;
      }

      // rootView goes in twice, as the private root and as cardViewCatchup, so changes made
      // through either field reach the same view.
      return new RvItemHomeRowMovieCatchupListItemBinding((ConstraintLayoutScrollable) rootView,
          cardViewCatchup, descriptionContainer, divider, genreCatchup, llContainer,
          ratingAgeCatchup, thumbnailChannelLogo, thumbnailImageviewCatchup,
          thumbnailImageviewChannelLogo, titleCatchup);
    }
    // getResourceName turns the numeric id into its full name, for example
    // package:id/title_catchup, so the message shows which XML view is absent rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
