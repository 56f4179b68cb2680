/*
 * Wraps an inflated fragment_valvoro_player_controls layout so callers use typed fields instead of
 * repeated id lookups. Both inflate overloads build the view tree with the inflater and then hand
 * its root to bind, and bind can also be called directly on a root that already exists. bind looks
 * up each required child under the root in a fixed order and calls the private constructor only
 * once all of them are found. The first id that finds nothing ends the method with a
 * NullPointerException naming that id. The root must be a ConstraintLayout, and it also serves as
 * liveStreamControls.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Typed handles to the views of the fragment_valvoro_player_controls layout. Every field is set
 * once in the constructor and is non-null after a successful bind.
 */
public final class FragmentValvoroPlayerControlsBinding implements ViewBinding {
  /**
   * The view handed to bind, returned unchanged by getRoot; it is the same object as
   * liveStreamControls.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout bottomControlsLayout;

  @NonNull
  public final ConstraintLayout catchupControlsLayout;

  @NonNull
  public final ConstraintLayout centerControlsLayout;

  @NonNull
  public final ImageViewLoggerable feedbackButton;

  /**
   * Not found by id: bind assigns the root view here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout liveStreamControls;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageViewLoggerable pauseButton;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ImageViewLoggerable pipButton;

  @NonNull
  public final ImageViewLoggerable playButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playLivestreamButton;

  @NonNull
  public final View playerControlsBackgroundGradient;

  @NonNull
  public final AppCompatTextView ratingAge;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final ImageButtonLoggerable settingsButton;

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
   * Private, so bind is the only way to get an instance, and bind passes only references that its
   * lookups proved non-null; the constructor just stores them.
   */
  private FragmentValvoroPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ConstraintLayout bottomControlsLayout,
      @NonNull ConstraintLayout catchupControlsLayout,
      @NonNull ConstraintLayout centerControlsLayout, @NonNull ImageViewLoggerable feedbackButton,
      @NonNull ConstraintLayout liveStreamControls, @NonNull FrameLayout mainButtonLayout,
      @NonNull MotionLayout motionLayout, @NonNull ImageViewLoggerable pauseButton,
      @NonNull ProgressBar pbLoading, @NonNull ImageViewLoggerable pipButton,
      @NonNull ImageViewLoggerable playButton,
      @NonNull ButtonCustomLocalizedLoggerable playLivestreamButton,
      @NonNull View playerControlsBackgroundGradient, @NonNull AppCompatTextView ratingAge,
      @NonNull LinearLayout ratingContainer, @NonNull ImageButtonLoggerable settingsButton,
      @NonNull AppCompatSeekBar timeBar, @NonNull ConstraintLayout timerContainerEnd,
      @NonNull ConstraintLayout timerContainerStart, @NonNull ConstraintLayout timerControlsLayout,
      @NonNull TextViewCustomLocalized timerTextEnd,
      @NonNull TextViewCustomLocalized timerTextEndFake,
      @NonNull TextViewCustomLocalized timerTextStart,
      @NonNull TextViewCustomLocalized timerTextStartFake, @NonNull TextViewCustomLocalized title,
      @NonNull ConstraintLayout topControlsLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomControlsLayout = bottomControlsLayout;
    this.catchupControlsLayout = catchupControlsLayout;
    this.centerControlsLayout = centerControlsLayout;
    this.feedbackButton = feedbackButton;
    this.liveStreamControls = liveStreamControls;
    this.mainButtonLayout = mainButtonLayout;
    this.motionLayout = motionLayout;
    this.pauseButton = pauseButton;
    this.pbLoading = pbLoading;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.playLivestreamButton = playLivestreamButton;
    this.playerControlsBackgroundGradient = playerControlsBackgroundGradient;
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.settingsButton = settingsButton;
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
   * Satisfies ViewBinding by returning the exact root view that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentValvoroPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValvoroPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, even when a parent is given. The
    // parent still supplies LayoutParams for the root, and the inflater returns the inflated root
    // rather than the parent, which bind needs because it casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_valvoro_player_controls, parent, false);
    if (attachToParent) {
      // parent is only dereferenced on this path, so attachToParent true requires a non-null
      // parent or a NullPointerException follows.
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing the exception is
    // thrown with the root already inside parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child id is not found, and ClassCastException if
   * rootView is not a ConstraintLayout or a found view is not of its field's type.
   */
  @NonNull
  public static FragmentValvoroPlayerControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every successful lookup falls through to the next one, and the return at the end of the
    // block is its only normal exit. Leaving the block any other way means a break, so the code
    // after it can rely on id holding the id that found nothing.
    missingId: {
      id = R.id.back_button;
      // The target type comes from the assignment, so a view with this id but of another class
      // fails with ClassCastException here instead of taking the missing-id path.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_controls_layout;
      ConstraintLayout bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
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

      id = R.id.feedback_button;
      ImageViewLoggerable feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup, so there is no null check or break; this cast
      // runs before the one in the constructor call and is where a non-ConstraintLayout root fails
      // first.
      ConstraintLayout liveStreamControls = (ConstraintLayout) rootView;

      id = R.id.main_button_layout;
      FrameLayout mainButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonLayout == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageViewLoggerable pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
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

      id = R.id.play_button;
      ImageViewLoggerable playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_livestream_button;
      ButtonCustomLocalizedLoggerable playLivestreamButton = ViewBindings.findChildViewById(rootView, id);
      if (playLivestreamButton == null) {
        break missingId;
      }

      id = R.id.player_controls_background_gradient;
      View playerControlsBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsBackgroundGradient == null) {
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

      id = R.id.settings_button;
      ImageButtonLoggerable settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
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

      // timerTextEndFake and timerTextStartFake are as required as the other timer texts; a layout
      // without them makes bind throw.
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

      // Reached only when every lookup above returned a view, so each constructor argument is
      // non-null.
      return new FragmentValvoroPlayerControlsBinding((ConstraintLayout) rootView, backButton,
          bottomControlsLayout, catchupControlsLayout, centerControlsLayout, feedbackButton,
          liveStreamControls, mainButtonLayout, motionLayout, pauseButton, pbLoading, pipButton,
          playButton, playLivestreamButton, playerControlsBackgroundGradient, ratingAge,
          ratingContainer, settingsButton, timeBar, timerContainerEnd, timerContainerStart,
          timerControlsLayout, timerTextEnd, timerTextEndFake, timerTextStart, timerTextStartFake,
          title, topControlsLayout);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // form, so a missing back_button gives a message ending in id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
