/*
 * Holds typed references to the views of the fragment_channel_player_controls layout, mixing
 * platform and AppCompat widgets with the app's logging and localized view classes. Both inflate
 * overloads build the tree and hand it to bind. bind performs thirty-two id lookups in
 * alphabetical order of field name, stops at the first that returns null and reports it by
 * resource name. On success the private constructor copies every reference into public final
 * fields, and the root is exposed both through getRoot and as liveStreamControls.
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

/**
 * Suppresses warnings for fields no caller reads; bind still requires every one of them to be
 * present in the layout.
 */
@SuppressWarnings("unused")
public final class FragmentChannelPlayerControlsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root in for liveStreamControls, so the two
   * always refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout bottomControlsLayout;

  /**
   * Typed as a plain FrameLayout, unlike the logging frame layouts used for the seek buttons, and
   * found under its own id separately from mediaRouteButton.
   */
  @NonNull
  public final FrameLayout castButton;

  @NonNull
  public final ConstraintLayout catchupControlsLayout;

  @NonNull
  public final ConstraintLayout centerControlsLayout;

  @NonNull
  public final ImageViewLoggerable feedbackButton;

  @NonNull
  public final FrameLayoutLoggerable ffwButton;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout liveStreamControls;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  /**
   * bind resolves every id from the root rather than from this layout, so the lookups do not
   * depend on which group a view sits in.
   */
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

  /**
   * Declared as View, so whatever widget class the layout uses under this id is accepted.
   */
  @NonNull
  public final View playerControlsBackgroundGradient;

  @NonNull
  public final AppCompatTextView ratingAge;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final FrameLayoutLoggerable rewButton;

  @NonNull
  public final ImageViewLoggerable scaleButton;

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

  /**
   * Found by its own id, timer_text_end_fake, so it is a separate view from timerTextEnd and both
   * must exist.
   */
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
   * Private so every instance comes from bind after all thirty-two lookups succeed; arguments
   * follow field order, with the root passed twice, as rootView and liveStreamControls.
   */
  private FragmentChannelPlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull ConstraintLayout bottomControlsLayout, @NonNull FrameLayout castButton,
      @NonNull ConstraintLayout catchupControlsLayout,
      @NonNull ConstraintLayout centerControlsLayout,
      @NonNull ImageViewLoggerable feedbackButton, @NonNull FrameLayoutLoggerable ffwButton,
      @NonNull ConstraintLayout liveStreamControls, @NonNull FrameLayout mainButtonLayout,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull MotionLayout motionLayout,
      @NonNull ProgressBar pbLoading, @NonNull ImageViewLoggerable pipButton,
      @NonNull ButtonCustomLocalizedLoggerable playLivestreamButton,
      @NonNull ButtonCustomLocalizedLoggerable playNextButton,
      @NonNull ImageViewLoggerable playPauseButton,
      @NonNull ButtonCustomLocalizedLoggerable playPreviousButton,
      @NonNull View playerControlsBackgroundGradient, @NonNull AppCompatTextView ratingAge,
      @NonNull LinearLayout ratingContainer, @NonNull FrameLayoutLoggerable rewButton,
      @NonNull ImageViewLoggerable scaleButton, @NonNull ImageButtonLoggerable settingsButton,
      @NonNull AppCompatSeekBar timeBar, @NonNull ConstraintLayout timerContainerEnd,
      @NonNull ConstraintLayout timerContainerStart,
      @NonNull ConstraintLayout timerControlsLayout,
      @NonNull TextViewCustomLocalized timerTextEnd,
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
    this.feedbackButton = feedbackButton;
    this.ffwButton = ffwButton;
    this.liveStreamControls = liveStreamControls;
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
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.rewButton = rewButton;
    this.scaleButton = scaleButton;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, so callers can use it as the fragment's view without
    // casting.
    return rootView;
  }

  @NonNull
  public static FragmentChannelPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's own
    // layout_width and layout_height are not applied until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent
    // instead of the inflated root; attaching is left to the addView below, which throws when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_channel_player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlayerControlsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so a break leaves it naming the view that was absent;
    // reaching the return skips the error path.
    missingId: {
      // First check: if back_button is absent, the error reports it even when later views are
      // missing too.
      id = R.id.back_button;
      // The result is assigned without an explicit cast because findChildViewById is generic; a
      // view of a different class under this id fails with a ClassCastException at this assignment
      // instead of a missing-view error.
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

      // The root is cast only at this point, after seven lookups, so a layout missing one of those
      // views reports the missing id before a wrong root type could raise a ClassCastException.
      ConstraintLayout liveStreamControls = (ConstraintLayout) rootView;

      id = R.id.main_button_layout;
      FrameLayout mainButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonLayout == null) {
        break missingId;
      }

      // The route button and the cast_button frame are separate required views; dropping either
      // from the layout makes bind throw.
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

      // This id is spelled pbLoading in camelCase, unlike the snake_case ids around it, so a
      // rename in the layout must be matched here.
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

      // The live, next and previous buttons share the same logging localized button class, so they
      // are interchangeable in type but each needs its own id.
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

      // Any widget class is accepted here because the target type is plain View; only absence of
      // the id fails.
      id = R.id.player_controls_background_gradient;
      View playerControlsBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsBackgroundGradient == null) {
        break missingId;
      }

      // A plain AppCompatTextView, not the localized text class used for the timers and title.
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

      id = R.id.settings_button;
      ImageButtonLoggerable settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // An AppCompatSeekBar, so callers read and set position through the standard SeekBar
      // progress and listener API.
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

      // The fake timer texts are required like every other view; a layout without either one makes
      // bind throw naming that id.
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

      // Last lookup; only when it succeeds does control reach the constructor call.
      id = R.id.top_controls_layout;
      ConstraintLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlsLayout == null) {
        break missingId;
      }

      // The root is cast again for rootView; it already passed the same cast for
      // liveStreamControls, so this cast cannot fail here.
      return new FragmentChannelPlayerControlsBinding((ConstraintLayout) rootView, backButton,
          bottomControlsLayout, castButton, catchupControlsLayout, centerControlsLayout,
          feedbackButton, ffwButton, liveStreamControls, mainButtonLayout, mediaRouteButton,
          motionLayout, pbLoading, pipButton, playLivestreamButton, playNextButton, playPauseButton,
          playPreviousButton, playerControlsBackgroundGradient, ratingAge, ratingContainer,
          rewButton, scaleButton, settingsButton, timeBar, timerContainerEnd, timerContainerStart,
          timerControlsLayout, timerTextEnd, timerTextEndFake, timerTextStart, timerTextStartFake,
          title, topControlsLayout);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Aborts binding entirely; there is no partially filled holder to fall back on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
