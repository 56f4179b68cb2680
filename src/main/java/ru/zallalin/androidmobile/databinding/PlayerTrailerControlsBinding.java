/*
 * Holds typed references to the views of the trailer player controls layout, built either by
 * inflating that layout or by binding a tree that is already inflated. Both inflate overloads end
 * in bind. bind looks up nineteen views below the root by id, takes the root itself as the scroll
 * view, and passes all of them to the private constructor, so every instance has every field set.
 * A missing id stops binding with a NullPointerException that names that id, and a root that is
 * not a NestedScrollView fails its cast. The fields are final and are never reassigned after
 * construction.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class PlayerTrailerControlsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and the same object as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout additionalButtonsLayout;

  @NonNull
  public final LinearLayoutCompat bottomControlsLayout;

  @NonNull
  public final ConstraintLayout clTimer;

  @NonNull
  public final ButtonCustomLocalized feedbackButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout menuButtonsLayout;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final View playerControlsBackgroundGradient;

  @NonNull
  public final ProgressBar progressbarBuffer;

  @NonNull
  public final LinearLayoutCompat ratingAgeLayout;

  @NonNull
  public final TextViewCustomLocalized ratingAgeTextview;

  @NonNull
  public final TextViewCustomLocalized ratingDescriptionTextview;

  @NonNull
  public final TextViewCustomLocalized remainingTimerText;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot refer
   * to one NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ButtonCustomLocalized subtitlesButton;

  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final TextViewCustomLocalized timerText;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final ConstraintLayout topControlsLayout;

  @NonNull
  public final ButtonCustomLocalized watchFullContent;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private PlayerTrailerControlsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout additionalButtonsLayout,
      @NonNull LinearLayoutCompat bottomControlsLayout, @NonNull ConstraintLayout clTimer,
      @NonNull ButtonCustomLocalized feedbackButton, @NonNull ImageView logo,
      @NonNull ConstraintLayout menuButtonsLayout, @NonNull AppCompatImageButton playButton,
      @NonNull View playerControlsBackgroundGradient, @NonNull ProgressBar progressbarBuffer,
      @NonNull LinearLayoutCompat ratingAgeLayout,
      @NonNull TextViewCustomLocalized ratingAgeTextview,
      @NonNull TextViewCustomLocalized ratingDescriptionTextview,
      @NonNull TextViewCustomLocalized remainingTimerText, @NonNull NestedScrollView scrollView,
      @NonNull ButtonCustomLocalized subtitlesButton, @NonNull AppCompatSeekBar timeBar,
      @NonNull TextViewCustomLocalized timerText, @NonNull TextViewCustomLocalized title,
      @NonNull ConstraintLayout topControlsLayout,
      @NonNull ButtonCustomLocalized watchFullContent) {
    this.rootView = rootView;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.bottomControlsLayout = bottomControlsLayout;
    this.clTimer = clTimer;
    this.feedbackButton = feedbackButton;
    this.logo = logo;
    this.menuButtonsLayout = menuButtonsLayout;
    this.playButton = playButton;
    this.playerControlsBackgroundGradient = playerControlsBackgroundGradient;
    this.progressbarBuffer = progressbarBuffer;
    this.ratingAgeLayout = ratingAgeLayout;
    this.ratingAgeTextview = ratingAgeTextview;
    this.ratingDescriptionTextview = ratingDescriptionTextview;
    this.remainingTimerText = remainingTimerText;
    this.scrollView = scrollView;
    this.subtitlesButton = subtitlesButton;
    this.timeBar = timeBar;
    this.timerText = timerText;
    this.title = title;
    this.topControlsLayout = topControlsLayout;
    this.watchFullContent = watchFullContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params from the layout file are not applied
   * and the root is left detached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static PlayerTrailerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTrailerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params that match
    // the parent's type without attaching yet; attaching is done separately below.
    View root = inflater.inflate(R.layout.player_trailer_controls, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static PlayerTrailerControlsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break on the first null lookup leaves the labeled block; reaching its end means every view
    // was found, and the binding is returned from inside the block. Because id is reassigned
    // before each lookup, it holds the id that failed when control falls out. For example, if both
    // logo and title are absent, the lookup for logo runs first, so the error names logo and title
    // is never checked.
    missingId: {
      id = R.id.additional_buttons_layout;
      // findChildViewById searches under rootView for this id and yields null when nothing
      // matches, which triggers the break.
      ConstraintLayout additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_controls_layout;
      LinearLayoutCompat bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }

      id = R.id.cl_timer;
      ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTimer == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      ButtonCustomLocalized feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.menu_buttons_layout;
      ConstraintLayout menuButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonsLayout == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.player_controls_background_gradient;
      View playerControlsBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.progressbar_buffer;
      ProgressBar progressbarBuffer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarBuffer == null) {
        break missingId;
      }

      id = R.id.rating_age_layout;
      LinearLayoutCompat ratingAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeLayout == null) {
        break missingId;
      }

      id = R.id.rating_age_textview;
      TextViewCustomLocalized ratingAgeTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeTextview == null) {
        break missingId;
      }

      id = R.id.rating_description_textview;
      TextViewCustomLocalized ratingDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.remaining_timer_text;
      TextViewCustomLocalized remainingTimerText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimerText == null) {
        break missingId;
      }

      // The cast comes after thirteen successful lookups, so a root of the wrong type raises
      // ClassCastException only once those views exist; a missing earlier view is reported first.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.subtitles_button;
      ButtonCustomLocalized subtitlesButton = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesButton == null) {
        break missingId;
      }

      id = R.id.time_bar;
      AppCompatSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextViewCustomLocalized timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_controls_layout;
      ConstraintLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlsLayout == null) {
        break missingId;
      }

      id = R.id.watch_full_content;
      ButtonCustomLocalized watchFullContent = ViewBindings.findChildViewById(rootView, id);
      if (watchFullContent == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; it is the same object already held in
      // scrollView.
      return new PlayerTrailerControlsBinding((NestedScrollView) rootView, additionalButtonsLayout,
          bottomControlsLayout, clTimer, feedbackButton, logo, menuButtonsLayout, playButton,
          playerControlsBackgroundGradient, progressbarBuffer, ratingAgeLayout, ratingAgeTextview,
          ratingDescriptionTextview, remainingTimerText, scrollView, subtitlesButton, timeBar,
          timerText, title, topControlsLayout, watchFullContent);
    }
    // Converts the numeric id that failed into its resource name, so the message shows the
    // layout's id name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an unchecked exception, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
