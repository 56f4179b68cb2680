/*
 * Binds the views of the player_channel_controls layout to typed, non-null fields so callers can
 * reach the player controls without repeated lookups. Callers get an instance only through inflate
 * or bind. inflate builds the view tree from the layout resource and hands its root to bind. bind
 * looks up every required child by id and passes them all to the private constructor. If any child
 * is missing, bind throws instead of returning a partial object, so every public field is set
 * whenever a binding exists. PlayerChannelViewBinding reaches this class by calling bind on its
 * included channel controls view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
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
 * @noinspection ClassCanBeRecord
 */
public final class PlayerChannelControlsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot. bind requires it to be a
   * ConstraintLayout because it casts the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields typed with the Loggerable classes from the analytics package are bound as those exact
   * subclasses. If the layout declares another view class for the same id, the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout bottomControlsLayout;

  @NonNull
  public final Space bottomSpaceStart;

  @NonNull
  public final FrameLayout castButton;

  @NonNull
  public final ConstraintLayout catchupControlsLayout;

  @NonNull
  public final LinearLayout centerControlsLayout;

  @NonNull
  public final ImageViewLoggerable feedbackButton;

  @NonNull
  public final FrameLayoutLoggerable ffwButton;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageViewLoggerable pauseButton;

  @NonNull
  public final ImageViewLoggerable pipButton;

  @NonNull
  public final ImageViewLoggerable playButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playLivestreamButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playNextButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playPreviousButton;

  /**
   * Bound as a plain View, so only View methods are available on it without a further cast.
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

  /**
   * Nothing here sets a range, progress or listener on the seek bar, so it keeps the values from
   * the layout until a caller changes them.
   */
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
   * Bound separately from timerTextEnd. bind succeeds only if both ids, and both start-side
   * counterparts, exist in the layout.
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
   * Private so that instances come only from bind, after every view has been found. It stores the
   * references and does no checks of its own.
   */
  private PlayerChannelControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ConstraintLayout bottomControlsLayout,
      @NonNull Space bottomSpaceStart, @NonNull FrameLayout castButton,
      @NonNull ConstraintLayout catchupControlsLayout, @NonNull LinearLayout centerControlsLayout,
      @NonNull ImageViewLoggerable feedbackButton, @NonNull FrameLayoutLoggerable ffwButton,
      @NonNull FrameLayout mainButtonLayout, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull ImageViewLoggerable pauseButton, @NonNull ImageViewLoggerable pipButton,
      @NonNull ImageViewLoggerable playButton,
      @NonNull ButtonCustomLocalizedLoggerable playLivestreamButton,
      @NonNull ButtonCustomLocalizedLoggerable playNextButton,
      @NonNull ButtonCustomLocalizedLoggerable playPreviousButton,
      @NonNull View playerControlsBackgroundGradient, @NonNull AppCompatTextView ratingAge,
      @NonNull LinearLayout ratingContainer, @NonNull FrameLayoutLoggerable rewButton,
      @NonNull ImageViewLoggerable scaleButton, @NonNull AppCompatSeekBar timeBar,
      @NonNull ConstraintLayout timerContainerEnd, @NonNull ConstraintLayout timerContainerStart,
      @NonNull ConstraintLayout timerControlsLayout, @NonNull TextViewCustomLocalized timerTextEnd,
      @NonNull TextViewCustomLocalized timerTextEndFake,
      @NonNull TextViewCustomLocalized timerTextStart,
      @NonNull TextViewCustomLocalized timerTextStartFake, @NonNull TextViewCustomLocalized title,
      @NonNull ConstraintLayout topControlsLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomControlsLayout = bottomControlsLayout;
    this.bottomSpaceStart = bottomSpaceStart;
    this.castButton = castButton;
    this.catchupControlsLayout = catchupControlsLayout;
    this.centerControlsLayout = centerControlsLayout;
    this.feedbackButton = feedbackButton;
    this.ffwButton = ffwButton;
    this.mainButtonLayout = mainButtonLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.pauseButton = pauseButton;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.playLivestreamButton = playLivestreamButton;
    this.playNextButton = playNextButton;
    this.playPreviousButton = playPreviousButton;
    this.playerControlsBackgroundGradient = playerControlsBackgroundGradient;
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.rewButton = rewButton;
    this.scaleButton = scaleButton;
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
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and nothing is attached. The
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static PlayerChannelControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params during inflation and attaches the root afterwards if
   * attachToParent is true.
   */
  @NonNull
  public static PlayerChannelControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which
    // bind needs so it can cast that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.player_channel_controls, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException. The root is added before bind runs, so it stays attached even if bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order and builds the binding only once all
   * of them are found. The first id that yields no view ends the search, and only that id is
   * reported. For example, a layout lacking both pause_button and title produces an exception
   * naming pause_button alone.
   */
  @NonNull
  public static PlayerChannelControlsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block: each failed lookup breaks out with id still holding the id that failed.
    // This skips the return and falls through to the throw below.
    missingId: {
      // id is assigned before every lookup, so when a break occurs it names the view that was
      // being searched for.
      id = R.id.back_button;
      // findChildViewById returns the found view as the declared type. A view of a different class
      // under this id throws a ClassCastException here rather than the missing-view exception.
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Containers such as this one are looked up from the same root as the views nested inside
      // them. The search covers the root's whole subtree, so nesting in the layout does not change
      // how a view is found.
      id = R.id.bottom_controls_layout;
      ConstraintLayout bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_space_start;
      Space bottomSpaceStart = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceStart == null) {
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
      LinearLayout centerControlsLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.pause_button;
      ImageViewLoggerable pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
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

      id = R.id.play_next_button;
      ButtonCustomLocalizedLoggerable playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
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

      // The root is cast only after all children have been found. A root that is not a
      // ConstraintLayout therefore fails with a ClassCastException here, not with the missing-view
      // message.
      return new PlayerChannelControlsBinding((ConstraintLayout) rootView, backButton,
          bottomControlsLayout, bottomSpaceStart, castButton, catchupControlsLayout,
          centerControlsLayout, feedbackButton, ffwButton, mainButtonLayout, mediaRouteButton,
          pauseButton, pipButton, playButton, playLivestreamButton, playNextButton,
          playPreviousButton, playerControlsBackgroundGradient, ratingAge, ratingContainer,
          rewButton, scaleButton, timeBar, timerContainerEnd, timerContainerStart,
          timerControlsLayout, timerTextEnd, timerTextEndFake, timerTextStart, timerTextStartFake,
          title, topControlsLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
