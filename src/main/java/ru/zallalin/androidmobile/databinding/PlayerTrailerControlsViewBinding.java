/*
 * Binds the trailer player's controls layout and keeps a typed reference to each of its
 * twenty-five named views, from the top, center and bottom control groups to rating texts, timers,
 * the seek bar and the gradient backgrounds. Every field is a direct view, with no nested
 * bindings. inflate builds the tree and delegates to bind, which looks up each id from the root in
 * order. bind either constructs the binding from all the found views or throws naming the first
 * missing id, so callers can use any field without null checks.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class PlayerTrailerControlsViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts the view it
   * receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout additionalButtonsLayout;

  @NonNull
  public final ImageButtonLoggerable backButton;

  /**
   * Declared as LinearLayoutCompat, unlike centerControlsLayout and ratingContainer which are
   * plain LinearLayout; the class of the element in the layout must be compatible with the
   * declared type or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayoutCompat bottomControlsLayout;

  @NonNull
  public final LinearLayout centerControlsLayout;

  /**
   * ffwButton and rewButton are FrameLayoutLoggerable containers rather than image buttons, so any
   * click handling set on them applies to the whole frame.
   */
  @NonNull
  public final FrameLayoutLoggerable ffwButton;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final ConstraintLayout menuButtonsLayout;

  /**
   * pauseButton and playButton are separate fields and bind requires both, so both exist in the
   * tree at once; nothing in this class chooses which one is shown.
   */
  @NonNull
  public final ImageViewLoggerable pauseButton;

  @NonNull
  public final ImageButtonLoggerable pipButton;

  @NonNull
  public final ImageViewLoggerable playButton;

  /**
   * Both gradient fields are declared as plain View, so any view type in the layout passes the
   * lookup and only a missing id fails for them.
   */
  @NonNull
  public final View playerTopGradientBackground;

  @NonNull
  public final View playerTrailerControlsBackgroundGradient;

  /**
   * The rating age and the two description texts are AppCompatTextView, while the timer and title
   * texts use TextViewCustomLocalized; code that sets their text must use the API of the declared
   * class.
   */
  @NonNull
  public final AppCompatTextView ratingAge;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final AppCompatTextView ratingDescriptionFirstTextview;

  @NonNull
  public final AppCompatTextView ratingDescriptionSecondTextview;

  @NonNull
  public final TextViewCustomLocalized remainingTimerText;

  @NonNull
  public final FrameLayoutLoggerable rewButton;

  @NonNull
  public final ImageButtonLoggerable scaleButton;

  @NonNull
  public final ImageButtonLoggerable settingsButton;

  /**
   * The seek bar is the only progress widget here; any range or listener setup is left to the code
   * that uses this binding.
   */
  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final TextViewCustomLocalized timerText;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final ConstraintLayout topControlsLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchFullContent;

  /**
   * Private, and its only call is at the end of bind, so every instance comes from a bind that
   * found all twenty-six views.
   */
  private PlayerTrailerControlsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout additionalButtonsLayout,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull LinearLayoutCompat bottomControlsLayout,
      @NonNull LinearLayout centerControlsLayout, @NonNull FrameLayoutLoggerable ffwButton,
      @NonNull FrameLayout mainButtonLayout, @NonNull ConstraintLayout menuButtonsLayout,
      @NonNull ImageViewLoggerable pauseButton, @NonNull ImageButtonLoggerable pipButton,
      @NonNull ImageViewLoggerable playButton, @NonNull View playerTopGradientBackground,
      @NonNull View playerTrailerControlsBackgroundGradient,
      @NonNull AppCompatTextView ratingAge, @NonNull LinearLayout ratingContainer,
      @NonNull AppCompatTextView ratingDescriptionFirstTextview,
      @NonNull AppCompatTextView ratingDescriptionSecondTextview,
      @NonNull TextViewCustomLocalized remainingTimerText,
      @NonNull FrameLayoutLoggerable rewButton, @NonNull ImageButtonLoggerable scaleButton,
      @NonNull ImageButtonLoggerable settingsButton, @NonNull AppCompatSeekBar timeBar,
      @NonNull TextViewCustomLocalized timerText, @NonNull TextViewCustomLocalized title,
      @NonNull ConstraintLayout topControlsLayout,
      @NonNull ButtonCustomLocalizedLoggerable watchFullContent) {
    this.rootView = rootView;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.backButton = backButton;
    this.bottomControlsLayout = bottomControlsLayout;
    this.centerControlsLayout = centerControlsLayout;
    this.ffwButton = ffwButton;
    this.mainButtonLayout = mainButtonLayout;
    this.menuButtonsLayout = menuButtonsLayout;
    this.pauseButton = pauseButton;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.playerTopGradientBackground = playerTopGradientBackground;
    this.playerTrailerControlsBackgroundGradient = playerTrailerControlsBackgroundGradient;
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.ratingDescriptionFirstTextview = ratingDescriptionFirstTextview;
    this.ratingDescriptionSecondTextview = ratingDescriptionSecondTextview;
    this.remainingTimerText = remainingTimerText;
    this.rewButton = rewButton;
    this.scaleButton = scaleButton;
    this.settingsButton = settingsButton;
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
  public static PlayerTrailerControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTrailerControlsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; it is added by hand
    // afterwards, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.player_trailer_controls_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerTrailerControlsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.additional_buttons_layout;
      // findChildViewById is generic, so a found view of an incompatible class throws
      // ClassCastException at this assignment instead of yielding null.
      ConstraintLayout additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_controls_layout;
      LinearLayoutCompat bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }

      id = R.id.center_controls_layout;
      LinearLayout centerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerControlsLayout == null) {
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

      id = R.id.menu_buttons_layout;
      ConstraintLayout menuButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonsLayout == null) {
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

      id = R.id.player_top_gradient_background;
      // No class check applies to this lookup beyond View, so only absence can fail it.
      View playerTopGradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerTopGradientBackground == null) {
        break missingId;
      }

      id = R.id.player_trailer_controls_background_gradient;
      View playerTrailerControlsBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (playerTrailerControlsBackgroundGradient == null) {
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

      id = R.id.remaining_timer_text;
      TextViewCustomLocalized remainingTimerText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimerText == null) {
        break missingId;
      }

      id = R.id.rew_button;
      FrameLayoutLoggerable rewButton = ViewBindings.findChildViewById(rootView, id);
      if (rewButton == null) {
        break missingId;
      }

      id = R.id.scale_button;
      ImageButtonLoggerable scaleButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton == null) {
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
      ButtonCustomLocalizedLoggerable watchFullContent = ViewBindings.findChildViewById(rootView, id);
      if (watchFullContent == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a ConstraintLayout; the argument order must
      // match the constructor's parameter list, which takes two ConstraintLayout and several
      // same-typed views that the compiler cannot tell apart if swapped.
      return new PlayerTrailerControlsViewBinding((ConstraintLayout) rootView,
          additionalButtonsLayout, backButton, bottomControlsLayout, centerControlsLayout,
          ffwButton, mainButtonLayout, menuButtonsLayout, pauseButton, pipButton, playButton,
          playerTopGradientBackground, playerTrailerControlsBackgroundGradient, ratingAge,
          ratingContainer, ratingDescriptionFirstTextview, ratingDescriptionSecondTextview,
          remainingTimerText, rewButton, scaleButton, settingsButton, timeBar, timerText, title,
          topControlsLayout, watchFullContent);
    }
    // Reached only through a break, with id left at the first lookup that failed; getResourceName
    // formats it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
