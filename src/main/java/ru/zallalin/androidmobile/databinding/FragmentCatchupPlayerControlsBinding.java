/*
 * Gives typed, non-null references to the views of the catch-up player controls layout, so callers
 * can use them without repeated lookups. Callers get an instance from one of the two inflate
 * methods, or from bind when they already have an inflated view. Both inflate methods end in bind.
 * bind resolves each required child id in a fixed sequence. It either returns a fully populated
 * instance or throws, naming the first id it could not find. Every field is final and assigned
 * once in the private constructor, so an instance holds exactly the views found when bind ran.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentCatchupPlayerControlsBinding implements ViewBinding {
  /**
   * The object getRoot returns. bind passes the same root view for this field and for container,
   * so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout bottomControlsLayout;

  @NonNull
  public final FrameLayout castButton;

  @NonNull
  public final ConstraintLayout catchupControlsLayout;

  @NonNull
  public final ConstraintLayout centerControlsLayout;

  /**
   * Not looked up by id. bind casts the root view itself into this field, so it aliases rootView
   * instead of pointing at a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final ImageViewLoggerable feedbackButton;

  @NonNull
  public final FrameLayoutLoggerable ffwButton;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ImageViewLoggerable pipButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playLivestreamButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playNextButton;

  @NonNull
  public final ImageViewLoggerable playPauseButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playPreviousButton;

  @NonNull
  public final View playerControlsBackgroundGradient;

  @NonNull
  public final View playerTopGradientBackground;

  @NonNull
  public final AppCompatTextView ratingAge;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final AppCompatTextView ratingDescriptionFirstTextview;

  @NonNull
  public final AppCompatTextView ratingDescriptionSecondTextview;

  @NonNull
  public final FrameLayoutLoggerable rewButton;

  @NonNull
  public final ImageViewLoggerable scaleButton;

  @NonNull
  public final ImageViewLoggerable seasonButton;

  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final ConstraintLayout timerContainerEnd;

  @NonNull
  public final ConstraintLayout timerContainerStart;

  @NonNull
  public final ConstraintLayout timerControlsLayout;

  @NonNull
  public final TextViewCustomLocalized timerTextEnd;

  @NonNull
  public final TextViewCustomLocalized timerTextEndFake;

  @NonNull
  public final TextViewCustomLocalized timerTextStart;

  @NonNull
  public final TextViewCustomLocalized timerTextStartFake;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final ConstraintLayout topControlsLayout;

  /**
   * Private so that bind is the only source of instances, and bind has already checked every
   * argument for null. The constructor only stores references and does no lookups or checks of its
   * own.
   */
  private FragmentCatchupPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ConstraintLayout bottomControlsLayout,
      @NonNull FrameLayout castButton, @NonNull ConstraintLayout catchupControlsLayout,
      @NonNull ConstraintLayout centerControlsLayout, @NonNull ConstraintLayout container,
      @NonNull TextViewCustomLocalized description, @NonNull ImageViewLoggerable feedbackButton,
      @NonNull FrameLayoutLoggerable ffwButton, @NonNull FrameLayout mainButtonLayout,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull MotionLayout motionLayout,
      @NonNull ProgressBar pbLoading, @NonNull ImageViewLoggerable pipButton,
      @NonNull ButtonCustomLocalizedLoggerable playLivestreamButton,
      @NonNull ButtonCustomLocalizedLoggerable playNextButton,
      @NonNull ImageViewLoggerable playPauseButton,
      @NonNull ButtonCustomLocalizedLoggerable playPreviousButton,
      @NonNull View playerControlsBackgroundGradient, @NonNull View playerTopGradientBackground,
      @NonNull AppCompatTextView ratingAge, @NonNull LinearLayout ratingContainer,
      @NonNull AppCompatTextView ratingDescriptionFirstTextview,
      @NonNull AppCompatTextView ratingDescriptionSecondTextview,
      @NonNull FrameLayoutLoggerable rewButton, @NonNull ImageViewLoggerable scaleButton,
      @NonNull ImageViewLoggerable seasonButton, @NonNull AppCompatSeekBar timeBar,
      @NonNull ConstraintLayout timerContainerEnd, @NonNull ConstraintLayout timerContainerStart,
      @NonNull ConstraintLayout timerControlsLayout, @NonNull TextViewCustomLocalized timerTextEnd,
      @NonNull TextViewCustomLocalized timerTextEndFake,
      @NonNull TextViewCustomLocalized timerTextStart,
      @NonNull TextViewCustomLocalized timerTextStartFake, @NonNull TextViewCustomLocalized title,
      @NonNull ConstraintLayout topControlsLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomControlsLayout = bottomControlsLayout;
    this.castButton = castButton;
    this.catchupControlsLayout = catchupControlsLayout;
    this.centerControlsLayout = centerControlsLayout;
    this.container = container;
    this.description = description;
    this.feedbackButton = feedbackButton;
    this.ffwButton = ffwButton;
    this.mainButtonLayout = mainButtonLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.motionLayout = motionLayout;
    this.pbLoading = pbLoading;
    this.pipButton = pipButton;
    this.playLivestreamButton = playLivestreamButton;
    this.playNextButton = playNextButton;
    this.playPauseButton = playPauseButton;
    this.playPreviousButton = playPreviousButton;
    this.playerControlsBackgroundGradient = playerControlsBackgroundGradient;
    this.playerTopGradientBackground = playerTopGradientBackground;
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.ratingDescriptionFirstTextview = ratingDescriptionFirstTextview;
    this.ratingDescriptionSecondTextview = ratingDescriptionSecondTextview;
    this.rewButton = rewButton;
    this.scaleButton = scaleButton;
    this.seasonButton = seasonButton;
    this.timeBar = timeBar;
    this.timerContainerEnd = timerContainerEnd;
    this.timerContainerStart = timerContainerStart;
    this.timerControlsLayout = timerControlsLayout;
    this.timerTextEnd = timerTextEnd;
    this.timerTextEndFake = timerTextEndFake;
    this.timerTextStart = timerTextStart;
    this.timerTextStartFake = timerTextStartFake;
    this.title = title;
    this.topControlsLayout = topControlsLayout;
  }

  /**
   * Returns the layout's own root, even when inflate attached it to a parent, because bind is
   * always handed the inflated root rather than the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root then gets no layout params from a container and is
   * not added to any view group; the caller must attach it.
   */
  @NonNull
  public static FragmentCatchupPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself and returns the layout root.
    // A non-null parent is still used to build matching layout params for that root.
    View root = inflater.inflate(R.layout.fragment_catchup_player_controls, parent, false);
    // Attaching here, after inflation, is what lets bind below receive the layout root rather than
    // the parent. parent must be non-null whenever attachToParent is true, or addView has no
    // receiver.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. rootView must be a ConstraintLayout, and
   * every id looked up below must exist somewhere beneath it.
   */
  @NonNull
  public static FragmentCatchupPlayerControlsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id always holds the id currently being looked up. When a lookup returns null, the break
    // leaves that id in place for the error below. The lookup order decides which id is reported:
    // if both back_button and title are absent, back_button is named, because it is checked first.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches below rootView and returns null rather than throwing when the
      // id is absent. The null check is what turns absence into a break.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_controls_layout;
      ConstraintLayout bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }

      id = R.id.cast_button;
      FrameLayout castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.catchup_controls_layout;
      ConstraintLayout catchupControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (catchupControlsLayout == null) {
        break missingId;
      }

      id = R.id.center_controls_layout;
      ConstraintLayout centerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerControlsLayout == null) {
        break missingId;
      }

      // The cast happens after the first five lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, and only if those five views were found, before
      // any later id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      ImageViewLoggerable feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.ffw_button;
      FrameLayoutLoggerable ffwButton = ViewBindings.findChildViewById(rootView, id);
      if (ffwButton == null) {
        break missingId;
      }

      id = R.id.main_button_layout;
      FrameLayout mainButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonLayout == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pip_button;
      ImageViewLoggerable pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }

      id = R.id.play_livestream_button;
      ButtonCustomLocalizedLoggerable playLivestreamButton = ViewBindings.findChildViewById(rootView, id);
      if (playLivestreamButton == null) {
        break missingId;
      }

      id = R.id.play_next_button;
      ButtonCustomLocalizedLoggerable playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageViewLoggerable playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.play_previous_button;
      ButtonCustomLocalizedLoggerable playPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (playPreviousButton == null) {
        break missingId;
      }

      id = R.id.player_controls_background_gradient;
      View playerControlsBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.player_top_gradient_background;
      View playerTopGradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerTopGradientBackground == null) {
        break missingId;
      }

      id = R.id.rating_age;
      AppCompatTextView ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.rating_description_first_textview;
      AppCompatTextView ratingDescriptionFirstTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescriptionFirstTextview == null) {
        break missingId;
      }

      id = R.id.rating_description_second_textview;
      AppCompatTextView ratingDescriptionSecondTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescriptionSecondTextview == null) {
        break missingId;
      }

      id = R.id.rew_button;
      FrameLayoutLoggerable rewButton = ViewBindings.findChildViewById(rootView, id);
      if (rewButton == null) {
        break missingId;
      }

      id = R.id.scale_button;
      ImageViewLoggerable scaleButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.season_button;
      ImageViewLoggerable seasonButton = ViewBindings.findChildViewById(rootView, id);
      if (seasonButton == null) {
        break missingId;
      }

      id = R.id.time_bar;
      AppCompatSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.timer_container_end;
      ConstraintLayout timerContainerEnd = ViewBindings.findChildViewById(rootView, id);
      if (timerContainerEnd == null) {
        break missingId;
      }

      id = R.id.timer_container_start;
      ConstraintLayout timerContainerStart = ViewBindings.findChildViewById(rootView, id);
      if (timerContainerStart == null) {
        break missingId;
      }

      id = R.id.timer_controls_layout;
      ConstraintLayout timerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerControlsLayout == null) {
        break missingId;
      }

      id = R.id.timer_text_end;
      TextViewCustomLocalized timerTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (timerTextEnd == null) {
        break missingId;
      }

      id = R.id.timer_text_end_fake;
      TextViewCustomLocalized timerTextEndFake = ViewBindings.findChildViewById(rootView, id);
      if (timerTextEndFake == null) {
        break missingId;
      }

      id = R.id.timer_text_start;
      TextViewCustomLocalized timerTextStart = ViewBindings.findChildViewById(rootView, id);
      if (timerTextStart == null) {
        break missingId;
      }

      id = R.id.timer_text_start_fake;
      TextViewCustomLocalized timerTextStartFake = ViewBindings.findChildViewById(rootView, id);
      if (timerTextStartFake == null) {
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

      // Reached only when every lookup found its view, so each @NonNull parameter is satisfied.
      // rootView is cast again for the first argument and also passes through container, giving
      // both fields the same object.
      return new FragmentCatchupPlayerControlsBinding((ConstraintLayout) rootView, backButton,
          bottomControlsLayout, castButton, catchupControlsLayout, centerControlsLayout, container,
          description, feedbackButton, ffwButton, mainButtonLayout, mediaRouteButton, motionLayout,
          pbLoading, pipButton, playLivestreamButton, playNextButton, playPauseButton,
          playPreviousButton, playerControlsBackgroundGradient, playerTopGradientBackground,
          ratingAge, ratingContainer, ratingDescriptionFirstTextview,
          ratingDescriptionSecondTextview, rewButton, scaleButton, seasonButton, timeBar,
          timerContainerEnd, timerContainerStart, timerControlsLayout, timerTextEnd,
          timerTextEndFake, timerTextStart, timerTextStartFake, title, topControlsLayout);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, so the message
    // identifies the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need not catch it. If the layout drops or renames any
    // id looked up above, every call to bind for that layout ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
