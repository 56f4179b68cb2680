/*
 * Turns the catch-up player controls layout into a typed holder for its root ConstraintLayout and
 * 24 child views. Callers either call inflate, which inflates the layout resource and passes the
 * result to bind, or call bind directly on a view tree they already have. bind looks up each
 * required id in a fixed order and stops at the first one that is absent, reporting it by resource
 * name. The private constructor runs only when every lookup succeeds, so an instance never holds a
 * null view. Every field is final and set once, at bind time.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable;
import ru.zallalin.analytics.views.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuViewBlockableLoggerable;

/**
 * Holds direct references to the controls, so callers reach each one without searching the tree
 * again. The class is final and its constructor is private, so bind is the only way to get an
 * instance.
 */
public final class FragmentCatchupPlayerControlsMotionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View type of the interface to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundGradient;

  @NonNull
  public final LinearLayout bottomControlsLayout;

  @NonNull
  public final LinearLayout broadcastPlaceholder;

  @NonNull
  public final RecyclerViewBlockable broadcastRecycler;

  @NonNull
  public final LinearLayoutCompat catchupControlsLayout;

  @NonNull
  public final ConstraintLayout clTimer;

  @NonNull
  public final ButtonCustomLocalized liveButton;

  @NonNull
  public final LinearLayoutCompat menuButtonsLayout;

  @NonNull
  public final MenuViewBlockableLoggerable menuSeasonsRecycler;

  /**
   * A MotionLayout found among the root's descendants. It is looked up like any other child, so
   * the layout must contain a view with the motion_layout id.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextViewCustomLocalized numberText;

  @NonNull
  public final ImageButtonLoggerable playPauseButton;

  @NonNull
  public final ProgressBar progressbarBuffer;

  @NonNull
  public final FrameLayout ratingAgeLayout;

  @NonNull
  public final TextViewCustomLocalized ratingAgeTextview;

  @NonNull
  public final TextViewCustomLocalized ratingDescriptionTextview;

  @NonNull
  public final TextViewCustomLocalized remainingTimerText;

  @NonNull
  public final FrameLayout stubForHideView;

  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final TextViewCustomLocalized timerText;

  @NonNull
  public final TextViewCustomLocalized timetableTitle;

  @NonNull
  public final TextViewCustomLocalized titleProgram;

  @NonNull
  public final TextViewCustomLocalized titleText;

  @NonNull
  public final FrameLayout topControlsLayout;

  /**
   * Reached only from bind, after every lookup has returned non-null. That is what makes the
   * NonNull annotations on the fields hold. It copies each argument into the matching field
   * without further checks.
   */
  private FragmentCatchupPlayerControlsMotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundGradient, @NonNull LinearLayout bottomControlsLayout,
      @NonNull LinearLayout broadcastPlaceholder, @NonNull RecyclerViewBlockable broadcastRecycler,
      @NonNull LinearLayoutCompat catchupControlsLayout, @NonNull ConstraintLayout clTimer,
      @NonNull ButtonCustomLocalized liveButton, @NonNull LinearLayoutCompat menuButtonsLayout,
      @NonNull MenuViewBlockableLoggerable menuSeasonsRecycler, @NonNull MotionLayout motionLayout,
      @NonNull TextViewCustomLocalized numberText, @NonNull ImageButtonLoggerable playPauseButton,
      @NonNull ProgressBar progressbarBuffer, @NonNull FrameLayout ratingAgeLayout,
      @NonNull TextViewCustomLocalized ratingAgeTextview,
      @NonNull TextViewCustomLocalized ratingDescriptionTextview,
      @NonNull TextViewCustomLocalized remainingTimerText, @NonNull FrameLayout stubForHideView,
      @NonNull AppCompatSeekBar timeBar, @NonNull TextViewCustomLocalized timerText,
      @NonNull TextViewCustomLocalized timetableTitle,
      @NonNull TextViewCustomLocalized titleProgram, @NonNull TextViewCustomLocalized titleText,
      @NonNull FrameLayout topControlsLayout) {
    this.rootView = rootView;
    this.backgroundGradient = backgroundGradient;
    this.bottomControlsLayout = bottomControlsLayout;
    this.broadcastPlaceholder = broadcastPlaceholder;
    this.broadcastRecycler = broadcastRecycler;
    this.catchupControlsLayout = catchupControlsLayout;
    this.clTimer = clTimer;
    this.liveButton = liveButton;
    this.menuButtonsLayout = menuButtonsLayout;
    this.menuSeasonsRecycler = menuSeasonsRecycler;
    this.motionLayout = motionLayout;
    this.numberText = numberText;
    this.playPauseButton = playPauseButton;
    this.progressbarBuffer = progressbarBuffer;
    this.ratingAgeLayout = ratingAgeLayout;
    this.ratingAgeTextview = ratingAgeTextview;
    this.ratingDescriptionTextview = ratingDescriptionTextview;
    this.remainingTimerText = remainingTimerText;
    this.stubForHideView = stubForHideView;
    this.timeBar = timeBar;
    this.timerText = timerText;
    this.timetableTitle = timetableTitle;
    this.titleProgram = titleProgram;
    this.titleText = titleText;
    this.topControlsLayout = topControlsLayout;
  }

  /**
   * Returns the same ConstraintLayout that bind received. The narrowed return type spares call
   * sites a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCatchupPlayerControlsMotionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets LayoutParams that fit that parent, and
   * attaches separately below. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentCatchupPlayerControlsMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent, and bind needs that root as its argument.
    View root = inflater.inflate(R.layout.fragment_catchup_player_controls_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing it still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any existing view tree whose root is a ConstraintLayout and whose descendants carry
   * all 24 ids. Otherwise it throws: NullPointerException for a missing child, or
   * ClassCastException from a wrongly typed view.
   */
  @NonNull
  public static FragmentCatchupPlayerControlsMotionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block gives every failed lookup one shared error path. Control leaves the block
    // only through break, since the block's last statement returns.
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that was
      // missing, and every view checked earlier was found. Example: if background_gradient,
      // bottom_controls_layout, broadcast_placeholder are present but broadcast_recycler is not,
      // the break at that step leaves id equal to R.id.broadcast_recycler and no later lookup
      // runs.
      id = R.id.background_gradient;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      // Its generic result is cast to the assigned type, so a view with this id but another class
      // throws ClassCastException instead of taking the missing-view path.
      FrameLayout backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.bottom_controls_layout;
      LinearLayout bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }

      id = R.id.broadcast_placeholder;
      LinearLayout broadcastPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (broadcastPlaceholder == null) {
        break missingId;
      }

      id = R.id.broadcast_recycler;
      RecyclerViewBlockable broadcastRecycler = ViewBindings.findChildViewById(rootView, id);
      if (broadcastRecycler == null) {
        break missingId;
      }

      id = R.id.catchup_controls_layout;
      LinearLayoutCompat catchupControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (catchupControlsLayout == null) {
        break missingId;
      }

      id = R.id.cl_timer;
      ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTimer == null) {
        break missingId;
      }

      id = R.id.live_button;
      ButtonCustomLocalized liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.menu_buttons_layout;
      LinearLayoutCompat menuButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonsLayout == null) {
        break missingId;
      }

      id = R.id.menu_seasons_recycler;
      MenuViewBlockableLoggerable menuSeasonsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuSeasonsRecycler == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      // Views nested inside this MotionLayout are still found by the later lookups, because each
      // search covers all descendants of rootView, not only its direct children.
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextViewCustomLocalized numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButtonLoggerable playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.progressbar_buffer;
      ProgressBar progressbarBuffer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarBuffer == null) {
        break missingId;
      }

      id = R.id.rating_age_layout;
      FrameLayout ratingAgeLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.stub_for_hide_view;
      FrameLayout stubForHideView = ViewBindings.findChildViewById(rootView, id);
      if (stubForHideView == null) {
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

      id = R.id.timetable_title;
      TextViewCustomLocalized timetableTitle = ViewBindings.findChildViewById(rootView, id);
      if (timetableTitle == null) {
        break missingId;
      }

      id = R.id.title_program;
      TextViewCustomLocalized titleProgram = ViewBindings.findChildViewById(rootView, id);
      if (titleProgram == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every constructor argument is available.
      id = R.id.top_controls_layout;
      FrameLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlsLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout and throws ClassCastException
      // otherwise. It runs only after all 24 lookups succeed.
      return new FragmentCatchupPlayerControlsMotionBinding((ConstraintLayout) rootView,
          backgroundGradient, bottomControlsLayout, broadcastPlaceholder, broadcastRecycler,
          catchupControlsLayout, clTimer, liveButton, menuButtonsLayout, menuSeasonsRecycler,
          motionLayout, numberText, playPauseButton, progressbarBuffer, ratingAgeLayout,
          ratingAgeTextview, ratingDescriptionTextview, remainingTimerText, stubForHideView,
          timeBar, timerText, timetableTitle, titleProgram, titleText, topControlsLayout);
    }
    // Turns the numeric id into its package:id/entry resource name. In the example above the name
    // ends in id/broadcast_recycler, so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here and propagates through both inflate overloads, so no
    // partially bound holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
