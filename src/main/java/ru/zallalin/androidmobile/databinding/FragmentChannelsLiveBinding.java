/*
 * Gives typed access to each control of the fragment_channels_live layout. inflate builds the view
 * tree and calls bind, which checks the required children in a fixed order and, at the first id it
 * cannot find, throws a NullPointerException carrying that id's resource name. The root must
 * itself be a ValvoroControlsView; bind casts it once and reuses that reference for both the root
 * and liveStreamControls. Callers only read the public final fields once construction has
 * succeeded; nothing in this class changes them later.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.activities.player_channel.views.ValvoroControlsView;

/**
 * Binding for the live channel controls layout. The root is itself a ValvoroControlsView and is
 * exposed twice: through getRoot() and as liveStreamControls, both pointing to the same object.
 */
public final class FragmentChannelsLiveBinding implements ViewBinding {
  @NonNull
  private final ValvoroControlsView rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout centerControlsLayout;

  @NonNull
  public final TextViewCustomLocalized channelTitle;

  @NonNull
  public final ImageViewLoggerable feedbackButton;

  @NonNull
  public final ValvoroControlsView liveStreamControls;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final ImageButtonLoggerable pauseButton;

  @NonNull
  public final ImageButtonLoggerable playButton;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View playerControlsBackgroundGradient;

  @NonNull
  public final TextViewCustomLocalized programTitle;

  @NonNull
  public final ConstraintLayout programTitlePanel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButtonLoggerable qualityButton;

  @NonNull
  public final AppCompatTextView ratingAge;

  @NonNull
  public final ConstraintLayout ratingContainer;

  @NonNull
  public final ConstraintLayout seekBarPanel;

  /**
   * Declared as android.widget.Button, so the lookup accepts any Button subclass under this id,
   * unlike the ImageButtonLoggerable buttons.
   */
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

  /**
   * Required just like timerTextEnd; a layout lacking either text view fails in bind.
   */
  @NonNull
  public final TextViewCustomLocalized timerTextEndFake;

  @NonNull
  public final TextViewCustomLocalized timerTextStart;

  @NonNull
  public final TextViewCustomLocalized timerTextStartFake;

  /**
   * Many parameters share a type (four ImageButtonLoggerable, six TextViewCustomLocalized, six
   * ConstraintLayout), so a swapped argument in bind would still compile and silently wire the
   * wrong view to a field; the call in bind must follow this exact order.
   */
  private FragmentChannelsLiveBinding(@NonNull ValvoroControlsView rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ConstraintLayout centerControlsLayout,
      @NonNull TextViewCustomLocalized channelTitle, @NonNull ImageViewLoggerable feedbackButton,
      @NonNull ValvoroControlsView liveStreamControls, @NonNull FrameLayout mainButtonLayout,
      @NonNull ImageButtonLoggerable pauseButton, @NonNull ImageButtonLoggerable playButton,
      @NonNull View playerControlsBackgroundGradient, @NonNull TextViewCustomLocalized programTitle,
      @NonNull ConstraintLayout programTitlePanel, @NonNull ProgressBar progressBar,
      @NonNull ImageButtonLoggerable qualityButton, @NonNull AppCompatTextView ratingAge,
      @NonNull ConstraintLayout ratingContainer, @NonNull ConstraintLayout seekBarPanel,
      @NonNull Button subtitlesButton, @NonNull AppCompatSeekBar timeBar,
      @NonNull ConstraintLayout timerContainerEnd, @NonNull ConstraintLayout timerContainerStart,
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
    this.playButton = playButton;
    this.playerControlsBackgroundGradient = playerControlsBackgroundGradient;
    this.programTitle = programTitle;
    this.programTitlePanel = programTitlePanel;
    this.progressBar = progressBar;
    this.qualityButton = qualityButton;
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.seekBarPanel = seekBarPanel;
    this.subtitlesButton = subtitlesButton;
    this.timeBar = timeBar;
    this.timerContainerEnd = timerContainerEnd;
    this.timerContainerStart = timerContainerStart;
    this.timerTextEnd = timerTextEnd;
    this.timerTextEndFake = timerTextEndFake;
    this.timerTextStart = timerTextStart;
    this.timerTextStartFake = timerTextStartFake;
  }

  /**
   * Narrows the ViewBinding return type to ValvoroControlsView, so callers reach the controls
   * view's own methods without a cast.
   */
  @Override
  @NonNull
  public ValvoroControlsView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root rather than the parent comes back; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channels_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsLiveBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first absent id, so when several views are
      // missing only the earliest one is reported. The ids mix naming styles (backButton,
      // qualityButton, subtitlesButton next to snake case) and must match the layout exactly.
      id = R.id.backButton;
      // The result type is inferred from the local variable, so a view with this id but of an
      // incompatible class throws ClassCastException, not the missing-view error.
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

      // No lookup here: liveStreamControls is the root view itself, so no id is assigned and this
      // step can never trigger the missing-view error. A layout whose root is not a
      // ValvoroControlsView throws ClassCastException at this point, before the remaining children
      // are checked.
      ValvoroControlsView liveStreamControls = (ValvoroControlsView) rootView;

      // The remaining lookups still search from rootView, which by now is known to be the
      // ValvoroControlsView.
      id = R.id.main_button_layout;
      FrameLayout mainButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonLayout == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageButtonLoggerable pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButtonLoggerable playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Only the id is checked here; since the local is typed View, any view class satisfies it.
      id = R.id.player_controls_background_gradient;
      View playerControlsBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextViewCustomLocalized programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.program_title_panel;
      ConstraintLayout programTitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (programTitlePanel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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
      ConstraintLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar_panel;
      ConstraintLayout seekBarPanel = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPanel == null) {
        break missingId;
      }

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

      // Last lookup; only when it succeeds does control reach the constructor call below.
      id = R.id.timer_text_start_fake;
      TextViewCustomLocalized timerTextStartFake = ViewBindings.findChildViewById(rootView, id);
      if (timerTextStartFake == null) {
        break missingId;
      }

      // liveStreamControls goes in twice, first as the root and again in its own slot, so rootView
      // and liveStreamControls end up referring to one object.
      return new FragmentChannelsLiveBinding(liveStreamControls, backButton, centerControlsLayout,
          channelTitle, feedbackButton, liveStreamControls, mainButtonLayout, pauseButton,
          playButton, playerControlsBackgroundGradient, programTitle, programTitlePanel,
          progressBar, qualityButton, ratingAge, ratingContainer, seekBarPanel, subtitlesButton,
          timeBar, timerContainerEnd, timerContainerStart, timerTextEnd, timerTextEndFake,
          timerTextStart, timerTextStartFake);
    }
    // Reached only through a break. Example: if backButton, center_controls_layout, channel_title
    // and feedback_button are found but main_button_layout is not, id was last set to
    // R.id.main_button_layout and the message is the fixed prefix followed by that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
