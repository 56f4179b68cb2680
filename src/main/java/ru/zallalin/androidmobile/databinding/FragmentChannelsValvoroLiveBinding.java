/*
 * Wraps the inflated fragment_channels_valvoro_live layout, a ConstraintLayout holding buttons, a
 * seek bar, text views and nested containers, in one object with a field per view. inflate builds
 * the tree and hands it to bind. bind runs 24 id lookups in a fixed order and takes one further
 * field, liveStreamControls, from the root itself. The first lookup that finds nothing aborts the
 * whole bind with a NullPointerException naming that id. Instances are created only through bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Binding for fragment_channels_valvoro_live. It exposes the root plus 25 children, all non-null
 * once bind() returns.
 */
public final class FragmentChannelsValvoroLiveBinding implements ViewBinding {
  /**
   * The same object as liveStreamControls, since bind casts the one bound view for both. getRoot()
   * and that field are therefore interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout centerControlsLayout;

  @NonNull
  public final TextViewCustomLocalized channelTitle;

  @NonNull
  public final ImageViewLoggerable feedbackButton;

  /**
   * Not searched for by id. bind stores the root view here, so this field never points at a nested
   * child.
   */
  @NonNull
  public final ConstraintLayout liveStreamControls;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final ImageViewLoggerable pauseButton;

  @NonNull
  public final ImageButtonLoggerable pipButton;

  @NonNull
  public final ImageViewLoggerable playButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playLivestreamButton;

  /**
   * Declared as plain View, so a view of any class carrying player_controls_background_gradient
   * passes bind.
   */
  @NonNull
  public final View playerControlsBackgroundGradient;

  @NonNull
  public final ConstraintLayout programTitlePanel;

  @NonNull
  public final ImageButtonLoggerable qualityButton;

  @NonNull
  public final AppCompatTextView ratingAge;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final ConstraintLayout seekBarPanel;

  @NonNull
  public final ImageButtonLoggerable settingsButton;

  @NonNull
  public final Button subtitlesButton;

  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final ConstraintLayout timerContainerEnd;

  @NonNull
  public final ConstraintLayout timerContainerStart;

  @NonNull
  public final TextViewCustomLocalized timerTextEnd;

  @NonNull
  public final TextViewCustomLocalized timerTextEndFake;

  @NonNull
  public final TextViewCustomLocalized timerTextStart;

  @NonNull
  public final TextViewCustomLocalized timerTextStartFake;

  /**
   * Arguments follow field order one to one. liveStreamControls receives the same reference as
   * rootView.
   */
  private FragmentChannelsValvoroLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull ConstraintLayout centerControlsLayout,
      @NonNull TextViewCustomLocalized channelTitle,
      @NonNull ImageViewLoggerable feedbackButton,
      @NonNull ConstraintLayout liveStreamControls,
      @NonNull FrameLayout mainButtonLayout,
      @NonNull ImageViewLoggerable pauseButton,
      @NonNull ImageButtonLoggerable pipButton,
      @NonNull ImageViewLoggerable playButton,
      @NonNull ButtonCustomLocalizedLoggerable playLivestreamButton,
      @NonNull View playerControlsBackgroundGradient,
      @NonNull ConstraintLayout programTitlePanel,
      @NonNull ImageButtonLoggerable qualityButton,
      @NonNull AppCompatTextView ratingAge,
      @NonNull LinearLayout ratingContainer,
      @NonNull ConstraintLayout seekBarPanel,
      @NonNull ImageButtonLoggerable settingsButton,
      @NonNull Button subtitlesButton,
      @NonNull AppCompatSeekBar timeBar,
      @NonNull ConstraintLayout timerContainerEnd,
      @NonNull ConstraintLayout timerContainerStart,
      @NonNull TextViewCustomLocalized timerTextEnd,
      @NonNull TextViewCustomLocalized timerTextEndFake,
      @NonNull TextViewCustomLocalized timerTextStart,
      @NonNull TextViewCustomLocalized timerTextStartFake) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerControlsLayout = centerControlsLayout;
    this.channelTitle = channelTitle;
    this.feedbackButton = feedbackButton;
    this.liveStreamControls = liveStreamControls;
    this.mainButtonLayout = mainButtonLayout;
    this.pauseButton = pauseButton;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.playLivestreamButton = playLivestreamButton;
    this.playerControlsBackgroundGradient = playerControlsBackgroundGradient;
    this.programTitlePanel = programTitlePanel;
    this.qualityButton = qualityButton;
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.seekBarPanel = seekBarPanel;
    this.settingsButton = settingsButton;
    this.subtitlesButton = subtitlesButton;
    this.timeBar = timeBar;
    this.timerContainerEnd = timerContainerEnd;
    this.timerContainerStart = timerContainerStart;
    this.timerTextEnd = timerTextEnd;
    this.timerTextEndFake = timerTextEndFake;
    this.timerTextStart = timerTextStart;
    this.timerTextStartFake = timerTextStartFake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from one and is returned unattached.
   */
  @NonNull
  public static FragmentChannelsValvoroLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsValvoroLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so parent only shapes layout
    // params. The manual addView below throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_channels_valvoro_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsValvoroLiveBinding bind(@NonNull View rootView) {
    // Holds the id being searched, and after a break it names the view that was missing. Example:
    // backButton, center_controls_layout and channel_title are found but feedback_button is not;
    // id ends as R.id.feedback_button, and the 20 later lookups are skipped.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById is generic, so each assignment casts the found view to the declared
      // type. A view that has the right id but another class throws ClassCastException here
      // instead of taking the missing-id path.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.center_controls_layout;
      ConstraintLayout centerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerControlsLayout == null) {
        break missingId;
      }

      id = R.id.channel_title;
      TextViewCustomLocalized channelTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTitle == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      ImageViewLoggerable feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      // Takes the root with no lookup and no null check. The cast runs before the remaining
      // lookups, so a root that is not a ConstraintLayout fails here, before any later id is
      // checked.
      ConstraintLayout liveStreamControls = (ConstraintLayout) rootView;

      id = R.id.main_button_layout;
      FrameLayout mainButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonLayout == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageViewLoggerable pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.pip_button;
      ImageButtonLoggerable pipButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.program_title_panel;
      ConstraintLayout programTitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (programTitlePanel == null) {
        break missingId;
      }

      id = R.id.qualityButton;
      ImageButtonLoggerable qualityButton = ViewBindings.findChildViewById(rootView, id);
      if (qualityButton == null) {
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

      id = R.id.seek_bar_panel;
      ConstraintLayout seekBarPanel = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPanel == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButtonLoggerable settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Typed as plain Button, so any Button subclass with this id is accepted.
      id = R.id.subtitlesButton;
      Button subtitlesButton = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesButton == null) {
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

      // Casts rootView again for the root field. This matches the liveStreamControls cast earlier
      // in this method, so the two fields share one object.
      return new FragmentChannelsValvoroLiveBinding((ConstraintLayout) rootView, backButton,
          centerControlsLayout, channelTitle, feedbackButton, liveStreamControls, mainButtonLayout,
          pauseButton, pipButton, playButton, playLivestreamButton,
          playerControlsBackgroundGradient, programTitlePanel, qualityButton, ratingAge,
          ratingContainer, seekBarPanel, settingsButton, subtitlesButton, timeBar,
          timerContainerEnd, timerContainerStart, timerTextEnd, timerTextEndFake, timerTextStart,
          timerTextStartFake);
    }
    // Reached only through a break, with id still set to the failing lookup. getResourceName gives
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
