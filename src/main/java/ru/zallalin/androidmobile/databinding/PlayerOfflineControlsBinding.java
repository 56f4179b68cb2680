/*
 * Maps the views of the player_offline_controls layout onto typed final fields, so callers reach
 * each control without their own findViewById calls. The inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up each required child by ID in a
 * fixed order and wraps the debug_view child in its own PlayerDebugViewBinding. It then hands
 * every reference to the private constructor. An instance exists only once every listed child was
 * found; the first absent ID aborts with a NullPointerException that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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

public final class PlayerOfflineControlsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot to meet the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout additionalButtonsLayout;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final LinearLayoutCompat bottomControlsLayout;

  @NonNull
  public final LinearLayout centerControlsLayout;

  /**
   * Holds a nested binding rather than a View: the debug_view child is wrapped by
   * PlayerDebugViewBinding.bind, so its inner views are reached through this object.
   */
  @NonNull
  public final PlayerDebugViewBinding debugView;

  @NonNull
  public final FrameLayoutLoggerable ffwButton;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final ConstraintLayout menuButtonsLayout;

  @NonNull
  public final ImageViewLoggerable pauseButton;

  @NonNull
  public final ImageViewLoggerable pipButton;

  @NonNull
  public final ImageViewLoggerable playButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playNextButton;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup in bind.
   */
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
  public final TextViewCustomLocalized remainingTimerText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable restartButton;

  @NonNull
  public final FrameLayoutLoggerable rewButton;

  /**
   * Unlike the ImageViewLoggerable controls, this is a plain AppCompatImageView, and bind expects
   * exactly that class under scale_button.
   */
  @NonNull
  public final AppCompatImageView scaleButton;

  @NonNull
  public final ImageViewLoggerable settingsButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable skipNextButton;

  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final TextViewCustomLocalized timerText;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final ConstraintLayout topControlsLayout;

  /**
   * Private, so instances come only from bind, which passes a non-null reference for every
   * argument; the constructor stores them and does no checks of its own.
   */
  private PlayerOfflineControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout additionalButtonsLayout, @NonNull ImageButtonLoggerable backButton,
      @NonNull LinearLayoutCompat bottomControlsLayout,
      @NonNull LinearLayout centerControlsLayout, @NonNull PlayerDebugViewBinding debugView,
      @NonNull FrameLayoutLoggerable ffwButton, @NonNull FrameLayout mainButtonLayout,
      @NonNull ConstraintLayout menuButtonsLayout, @NonNull ImageViewLoggerable pauseButton,
      @NonNull ImageViewLoggerable pipButton, @NonNull ImageViewLoggerable playButton,
      @NonNull ButtonCustomLocalizedLoggerable playNextButton,
      @NonNull View playerControlsBackgroundGradient, @NonNull View playerTopGradientBackground,
      @NonNull AppCompatTextView ratingAge, @NonNull LinearLayout ratingContainer,
      @NonNull AppCompatTextView ratingDescriptionFirstTextview,
      @NonNull AppCompatTextView ratingDescriptionSecondTextview,
      @NonNull TextViewCustomLocalized remainingTimerText,
      @NonNull ButtonCustomLocalizedLoggerable restartButton,
      @NonNull FrameLayoutLoggerable rewButton, @NonNull AppCompatImageView scaleButton,
      @NonNull ImageViewLoggerable settingsButton,
      @NonNull ButtonCustomLocalizedLoggerable skipNextButton, @NonNull AppCompatSeekBar timeBar,
      @NonNull TextViewCustomLocalized timerText, @NonNull TextViewCustomLocalized title,
      @NonNull ConstraintLayout topControlsLayout) {
    this.rootView = rootView;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.backButton = backButton;
    this.bottomControlsLayout = bottomControlsLayout;
    this.centerControlsLayout = centerControlsLayout;
    this.debugView = debugView;
    this.ffwButton = ffwButton;
    this.mainButtonLayout = mainButtonLayout;
    this.menuButtonsLayout = menuButtonsLayout;
    this.pauseButton = pauseButton;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.playNextButton = playNextButton;
    this.playerControlsBackgroundGradient = playerControlsBackgroundGradient;
    this.playerTopGradientBackground = playerTopGradientBackground;
    this.ratingAge = ratingAge;
    this.ratingContainer = ratingContainer;
    this.ratingDescriptionFirstTextview = ratingDescriptionFirstTextview;
    this.ratingDescriptionSecondTextview = ratingDescriptionSecondTextview;
    this.remainingTimerText = remainingTimerText;
    this.restartButton = restartButton;
    this.rewButton = rewButton;
    this.scaleButton = scaleButton;
    this.settingsButton = settingsButton;
    this.skipNextButton = skipNextButton;
    this.timeBar = timeBar;
    this.timerText = timerText;
    this.title = title;
    this.topControlsLayout = topControlsLayout;
  }

  /**
   * Returns the same root on every call, because the field is final and is set once in the
   * constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerOfflineControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerOfflineControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns this layout's own root rather than the parent.
    // The parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.player_offline_controls, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any attach and gets the same root either way, so the returned binding points
    // at the views that were added.
    return bind(root);
  }

  @NonNull
  public static PlayerOfflineControlsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // holding the ID that failed. Reaching the return inside means every lookup succeeded.
    missingId: {
      // Each step assigns id before searching, so id always names the current lookup. For example,
      // if additional_buttons_layout is found but back_button is not, the block exits with id
      // equal to R.id.back_button, and no later ID is searched.
      id = R.id.additional_buttons_layout;
      // findChildViewById searches below rootView and returns null when no view has this ID. The
      // declared type sets the expected class, so a view of another class under this ID would fail
      // with a ClassCastException instead of the missing-ID message.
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

      id = R.id.debug_view;
      // Fetched as a plain View because it is handed to PlayerDebugViewBinding.bind rather than
      // stored directly.
      View debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws leaves this
      // method at once and the later IDs are never checked.
      PlayerDebugViewBinding binding_debugView = PlayerDebugViewBinding.bind(debugView);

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
      ImageViewLoggerable pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageViewLoggerable playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_next_button;
      ButtonCustomLocalizedLoggerable playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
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

      id = R.id.remaining_timer_text;
      TextViewCustomLocalized remainingTimerText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimerText == null) {
        break missingId;
      }

      id = R.id.restart_button;
      ButtonCustomLocalizedLoggerable restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.rew_button;
      FrameLayoutLoggerable rewButton = ViewBindings.findChildViewById(rootView, id);
      if (rewButton == null) {
        break missingId;
      }

      id = R.id.scale_button;
      AppCompatImageView scaleButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageViewLoggerable settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.skip_next_button;
      ButtonCustomLocalizedLoggerable skipNextButton = ViewBindings.findChildViewById(rootView, id);
      if (skipNextButton == null) {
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

      // Casting rootView assumes the layout's root is a ConstraintLayout. The argument order must
      // match the constructor's parameter order exactly, because several parameters share a type,
      // such as the three ImageViewLoggerable buttons or the three ButtonCustomLocalizedLoggerable
      // buttons, and a swap would still compile.
      return new PlayerOfflineControlsBinding((ConstraintLayout) rootView, additionalButtonsLayout,
          backButton, bottomControlsLayout, centerControlsLayout, binding_debugView, ffwButton,
          mainButtonLayout, menuButtonsLayout, pauseButton, pipButton, playButton, playNextButton,
          playerControlsBackgroundGradient, playerTopGradientBackground, ratingAge, ratingContainer,
          ratingDescriptionFirstTextview, ratingDescriptionSecondTextview, remainingTimerText,
          restartButton, rewButton, scaleButton, settingsButton, skipNextButton, timeBar, timerText,
          title, topControlsLayout);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name, so in the back_button case above the message ends with that button's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partial binding: either every field is set, or this exception is
    // thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
