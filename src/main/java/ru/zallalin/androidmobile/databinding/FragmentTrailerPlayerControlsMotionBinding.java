/*
 * Binds the fragment_trailer_player_controls_motion layout, exposing twenty-one child views
 * (layouts, buttons, localized texts, a seek bar, a progress bar, an image and a MotionLayout) as
 * final typed fields over a ConstraintLayout root. Both inflate overloads create the view tree
 * without attaching it, optionally add it to a parent, and then hand the root to bind. bind
 * resolves every id in one fixed sequence, breaking out at the first absent view, and calls the
 * private constructor only once all twenty-one are found. Callers can therefore use any field
 * without null checks on a returned binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentTrailerPlayerControlsMotionBinding implements ViewBinding {
  /**
   * The layout root. bind casts whatever view it receives to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout additionalButtonsCommonLayout;

  @NonNull
  public final FrameLayout additionalButtonsLayout;

  @NonNull
  public final FrameLayout backgroundGradient;

  @NonNull
  public final LinearLayout bottomControlsLayout;

  @NonNull
  public final ConstraintLayout clTimer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout menuButtonsLayout;

  /**
   * A MotionLayout found as a child by id, distinct from the root. Code driving motion transitions
   * must go through this field, not getRoot.
   */
  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Typed as AppCompatImageButton, so the view under play_button must be that class or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final AppCompatImageButton playButton;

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
  public final ButtonCustomLocalized settingsButton;

  @NonNull
  public final FrameLayout stubForHideView;

  /**
   * An AppCompatSeekBar from the AppCompat library rather than the framework SeekBar, so the view
   * under time_bar must be that class or a subclass.
   */
  @NonNull
  public final AppCompatSeekBar timeBar;

  /**
   * One of several TextViewCustomLocalized fields. Each view under these ids must be that class,
   * since bind assigns the result of a generic lookup to this type.
   */
  @NonNull
  public final TextViewCustomLocalized timerText;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final FrameLayout topControlsLayout;

  @NonNull
  public final ButtonCustomLocalized watchFullContent;

  /**
   * Private, with twenty-two parameters in the same order as the fields. bind is the only caller
   * and passes the references it has already checked.
   */
  private FragmentTrailerPlayerControlsMotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout additionalButtonsCommonLayout,
      @NonNull FrameLayout additionalButtonsLayout, @NonNull FrameLayout backgroundGradient,
      @NonNull LinearLayout bottomControlsLayout, @NonNull ConstraintLayout clTimer,
      @NonNull ImageView logo, @NonNull ConstraintLayout menuButtonsLayout,
      @NonNull MotionLayout motionLayout, @NonNull AppCompatImageButton playButton,
      @NonNull ProgressBar progressbarBuffer, @NonNull FrameLayout ratingAgeLayout,
      @NonNull TextViewCustomLocalized ratingAgeTextview,
      @NonNull TextViewCustomLocalized ratingDescriptionTextview,
      @NonNull TextViewCustomLocalized remainingTimerText,
      @NonNull ButtonCustomLocalized settingsButton, @NonNull FrameLayout stubForHideView,
      @NonNull AppCompatSeekBar timeBar, @NonNull TextViewCustomLocalized timerText,
      @NonNull TextViewCustomLocalized title, @NonNull FrameLayout topControlsLayout,
      @NonNull ButtonCustomLocalized watchFullContent) {
    this.rootView = rootView;
    this.additionalButtonsCommonLayout = additionalButtonsCommonLayout;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.backgroundGradient = backgroundGradient;
    this.bottomControlsLayout = bottomControlsLayout;
    this.clTimer = clTimer;
    this.logo = logo;
    this.menuButtonsLayout = menuButtonsLayout;
    this.motionLayout = motionLayout;
    this.playButton = playButton;
    this.progressbarBuffer = progressbarBuffer;
    this.ratingAgeLayout = ratingAgeLayout;
    this.ratingAgeTextview = ratingAgeTextview;
    this.ratingDescriptionTextview = ratingDescriptionTextview;
    this.remainingTimerText = remainingTimerText;
    this.settingsButton = settingsButton;
    this.stubForHideView = stubForHideView;
    this.timeBar = timeBar;
    this.timerText = timerText;
    this.title = title;
    this.topControlsLayout = topControlsLayout;
    this.watchFullContent = watchFullContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrailerPlayerControlsMotionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root's layout_* attributes are then not
    // applied, because LayoutInflater needs a parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrailerPlayerControlsMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return this layout's own root, which bind needs for
    // its lookups and its cast. Adding to parent is left to the next step, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trailer_player_controls_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrailerPlayerControlsMotionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Lookups follow the field order, and id is set before each one. Whichever view is absent
    // first is the one named, even if later ids are absent too.
    missingId: {
      id = R.id.additional_buttons_common_layout;
      ConstraintLayout additionalButtonsCommonLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsCommonLayout == null) {
        break missingId;
      }

      id = R.id.additional_buttons_layout;
      FrameLayout additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.background_gradient;
      FrameLayout backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.bottom_controls_layout;
      LinearLayout bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }

      id = R.id.cl_timer;
      ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTimer == null) {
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

      id = R.id.motion_layout;
      // Fetched by id like every other child. A layout whose motion_layout element is another
      // class fails here with a ClassCastException, not a null break.
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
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

      id = R.id.settings_button;
      ButtonCustomLocalized settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.stub_for_hide_view;
      // Like every other lookup here it is required, so a layout that drops stub_for_hide_view
      // cannot be bound at all and bind throws.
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

      id = R.id.title;
      // The title id is shared with other layouts in the module. Lookups only search beneath
      // rootView, so a view with the same id elsewhere does not satisfy this one.
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_controls_layout;
      FrameLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlsLayout == null) {
        break missingId;
      }

      id = R.id.watch_full_content;
      ButtonCustomLocalized watchFullContent = ViewBindings.findChildViewById(rootView, id);
      if (watchFullContent == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned non-null. Here rootView is cast to
      // ConstraintLayout, which throws if the root is a different class.
      return new FragmentTrailerPlayerControlsMotionBinding((ConstraintLayout) rootView,
          additionalButtonsCommonLayout, additionalButtonsLayout, backgroundGradient,
          bottomControlsLayout, clTimer, logo, menuButtonsLayout, motionLayout, playButton,
          progressbarBuffer, ratingAgeLayout, ratingAgeTextview, ratingDescriptionTextview,
          remainingTimerText, settingsButton, stubForHideView, timeBar, timerText, title,
          topControlsLayout, watchFullContent);
    }
    // Example: if the layout lacks time_bar but has every earlier view, the break leaves id at
    // R.id.time_bar. The message then ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
