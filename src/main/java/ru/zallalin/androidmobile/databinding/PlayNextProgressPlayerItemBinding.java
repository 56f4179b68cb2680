/*
 * Holds typed references to the views of the play_next_progress_player_item layout. These include
 * two buttons, the poster, title, subtitle and rating text, and a container view. Both inflate
 * overloads end in bind, which finds each required child under the root, throws on the first
 * absent one, and passes the results to the private constructor. The root is also exposed as
 * container, so container and getRoot return the same object. All fields are final and set once.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.gradientable_textview.GradientableTextView;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class PlayNextProgressPlayerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonContinue;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buttonRestart;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayoutBlock container;

  @NonNull
  public final CardView framePosterContainer;

  /**
   * Nullable because bind does not check it. A root without this id still binds, so callers must
   * test for null.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageViewPoster;

  /**
   * Typed only as View, so callers must cast it to use methods of a specific layout class.
   */
  @NonNull
  public final View linearLayoutContainer;

  @NonNull
  public final GradientableTextView ratingStartText;

  @NonNull
  public final TextViewCustomLocalized textViewSubtitle;

  @NonNull
  public final TextViewCustomLocalized textViewTitle;

  private PlayNextProgressPlayerItemBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable buttonContinue,
      @NonNull ButtonCustomLocalizedLoggerable buttonRestart,
      @NonNull ConstraintLayoutBlock container, @NonNull CardView framePosterContainer,
      @Nullable Guideline guideline, @NonNull AppCompatImageView imageViewPoster,
      @NonNull View linearLayoutContainer, @NonNull GradientableTextView ratingStartText,
      @NonNull TextViewCustomLocalized textViewSubtitle,
      @NonNull TextViewCustomLocalized textViewTitle) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonRestart = buttonRestart;
    this.container = container;
    this.framePosterContainer = framePosterContainer;
    this.guideline = guideline;
    this.imageViewPoster = imageViewPoster;
    this.linearLayoutContainer = linearLayoutContainer;
    this.ratingStartText = ratingStartText;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayNextProgressPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayNextProgressPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches manually, so the parent only supplies layout params unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.play_next_progress_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayNextProgressPlayerItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.button_continue;
      ButtonCustomLocalizedLoggerable buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_restart;
      ButtonCustomLocalizedLoggerable buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      // Runs after both button checks, so a missing button is reported before a root of the wrong
      // type raises ClassCastException here.
      ConstraintLayoutBlock container = (ConstraintLayoutBlock) rootView;

      id = R.id.frame_poster_container;
      CardView framePosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (framePosterContainer == null) {
        break missingId;
      }

      // Never stored in id, so its absence can never be the reported failure.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.image_view_poster;
      AppCompatImageView imageViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPoster == null) {
        break missingId;
      }

      id = R.id.linear_layout_container;
      // Looked up as a plain View, so any widget type carrying this id passes the check.
      View linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.rating_start_text;
      GradientableTextView ratingStartText = ViewBindings.findChildViewById(rootView, id);
      if (ratingStartText == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      TextViewCustomLocalized textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object already held in container.
      return new PlayNextProgressPlayerItemBinding((ConstraintLayoutBlock) rootView, buttonContinue,
          buttonRestart, container, framePosterContainer, guideline, imageViewPoster,
          linearLayoutContainer, ratingStartText, textViewSubtitle, textViewTitle);
    }
    // id holds the id of the failed lookup. For example, a missing text_view_subtitle is reported
    // even though text_view_title was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
