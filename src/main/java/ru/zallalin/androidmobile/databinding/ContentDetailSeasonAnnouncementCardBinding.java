/*
 * Binds a card layout with a poster area and a trailer area: two CardViews, two image views, four
 * text views, a trailer button and a trailer container. inflate builds the view tree and hands it
 * to bind. bind treats the root as mainLayout, then looks up ten children in a fixed order and
 * stops at the first one that is absent. The resulting object keeps final references to every
 * view, so callers fill the texts and images and reach the trailer button through fields instead
 * of searching the tree again.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ContentDetailSeasonAnnouncementCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  /**
   * This is the same object as rootView, because bind casts the root into this field instead of
   * searching for it, so both references point to one view.
   */
  @NonNull
  public final ConstraintLayoutBlock mainLayout;

  @NonNull
  public final CardView posterCardview;

  @NonNull
  public final AppCompatImageView posterImageview;

  @NonNull
  public final TextViewCustomLocalized textviewSeason;

  @NonNull
  public final TextViewCustomLocalized textviewTitle;

  @NonNull
  public final TextViewCustomLocalized textviewTrailerSubtitle;

  @NonNull
  public final TextViewCustomLocalized textviewTrailerTitle;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  @NonNull
  public final CardView trailerCardview;

  @NonNull
  public final ConstraintLayout trailerContainer;

  @NonNull
  public final AppCompatImageView trailerImageview;

  /**
   * The constructor takes rootView and mainLayout separately, even though bind passes the same
   * view for both.
   */
  private ContentDetailSeasonAnnouncementCardBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ConstraintLayoutBlock mainLayout, @NonNull CardView posterCardview,
      @NonNull AppCompatImageView posterImageview, @NonNull TextViewCustomLocalized textviewSeason,
      @NonNull TextViewCustomLocalized textviewTitle,
      @NonNull TextViewCustomLocalized textviewTrailerSubtitle,
      @NonNull TextViewCustomLocalized textviewTrailerTitle,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton, @NonNull CardView trailerCardview,
      @NonNull ConstraintLayout trailerContainer, @NonNull AppCompatImageView trailerImageview) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.posterCardview = posterCardview;
    this.posterImageview = posterImageview;
    this.textviewSeason = textviewSeason;
    this.textviewTitle = textviewTitle;
    this.textviewTrailerSubtitle = textviewTrailerSubtitle;
    this.textviewTrailerTitle = textviewTrailerTitle;
    this.trailerButton = trailerButton;
    this.trailerCardview = trailerCardview;
    this.trailerContainer = trailerContainer;
    this.trailerImageview = trailerImageview;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailSeasonAnnouncementCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailSeasonAnnouncementCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag given to the inflater is always false. Attachment, when requested, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_detail_season_announcement_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailSeasonAnnouncementCardBinding bind(@NonNull View rootView) {
    // The id of the last lookup names the missing view in the exception.
    int id;
    // The block label serves as an early exit: every failed lookup breaks here and falls through
    // to the exception, leaving id set to the view that was missing.
    missingId: {
      // This cast runs before any id is set, so a root that is not a ConstraintLayoutBlock throws
      // ClassCastException here and no lookup is attempted. No null check is needed because the
      // root was passed in, not searched for.
      ConstraintLayoutBlock mainLayout = (ConstraintLayoutBlock) rootView;

      id = R.id.poster_cardview;
      CardView posterCardview = ViewBindings.findChildViewById(rootView, id);
      if (posterCardview == null) {
        break missingId;
      }

      id = R.id.poster_imageview;
      AppCompatImageView posterImageview = ViewBindings.findChildViewById(rootView, id);
      if (posterImageview == null) {
        break missingId;
      }

      id = R.id.textview_season;
      TextViewCustomLocalized textviewSeason = ViewBindings.findChildViewById(rootView, id);
      if (textviewSeason == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextViewCustomLocalized textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.textview_trailer_subtitle;
      TextViewCustomLocalized textviewTrailerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTrailerSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_trailer_title;
      TextViewCustomLocalized textviewTrailerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTrailerTitle == null) {
        break missingId;
      }

      // trailer_button is the seventh lookup, so if both it and trailer_imageview are absent, only
      // trailer_button is named in the exception.
      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.trailer_cardview;
      CardView trailerCardview = ViewBindings.findChildViewById(rootView, id);
      if (trailerCardview == null) {
        break missingId;
      }

      id = R.id.trailer_container;
      ConstraintLayout trailerContainer = ViewBindings.findChildViewById(rootView, id);
      if (trailerContainer == null) {
        break missingId;
      }

      id = R.id.trailer_imageview;
      AppCompatImageView trailerImageview = ViewBindings.findChildViewById(rootView, id);
      if (trailerImageview == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. At this point all ten children are
      // non-null, which matches the constructor's @NonNull parameters.
      return new ContentDetailSeasonAnnouncementCardBinding((ConstraintLayoutBlock) rootView,
          mainLayout, posterCardview, posterImageview, textviewSeason, textviewTitle,
          textviewTrailerSubtitle, textviewTrailerTitle, trailerButton, trailerCardview,
          trailerContainer, trailerImageview);
    }
    // This runs only after a break, when id holds the first id, in lookup order, whose view was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
