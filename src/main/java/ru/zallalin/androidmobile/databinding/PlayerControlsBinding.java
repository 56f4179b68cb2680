/*
 * Binds the player_controls layout, a ConstraintLayout holding playback, skip, rating, timer and
 * menu controls, to one final field per view with an ID. inflate produces the view tree and bind
 * walks it, looking up forty IDs in a fixed order and throwing on the first one that is absent.
 * Three of those IDs are included layouts, which are wrapped in their own bindings
 * (PlayerDebugViewBinding, PlayNextPlayerItemBinding, PlayNextProgressPlayerItemBinding) rather
 * than exposed as plain views. All fields are set once in the private constructor, which only bind
 * calls after its null checks, so each plain view field is non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class PlayerControlsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without a cast; bind casts the passed view
   * to this type only after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout additionalButtonsFlex;

  @NonNull
  public final ConstraintLayout additionalButtonsLayout;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final LinearLayoutCompat bottomControlsLayout;

  /**
   * Held as a plain FrameLayout, distinct from mediaRouteButton; the lookup only requires the view
   * under cast_button to be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout castButton;

  @NonNull
  public final LinearLayout centerControlsLayout;

  /**
   * A nested binding for the included debug layout rather than a View; the included view itself is
   * reached as debugView.getRoot().
   */
  @NonNull
  public final PlayerDebugViewBinding debugView;

  @NonNull
  public final ImageButtonLoggerable feedbackButton;

  @NonNull
  public final FrameLayoutLoggerable ffwButton;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ConstraintLayout menuButtonsLayout;

  @NonNull
  public final ImageViewLoggerable pauseButton;

  @NonNull
  public final ImageButtonLoggerable pipButton;

  @NonNull
  public final ImageViewLoggerable playButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable playNextButton;

  /**
   * Nested binding over the included view with ID play_next_container; its own child views are
   * reached through this object, not through fields here.
   */
  @NonNull
  public final PlayNextPlayerItemBinding playNextContainer;

  @NonNull
  public final FrameLayout playNextLayout;

  /**
   * Same pattern for play_next_progress_container, which is separate from the
   * playNextProgressLayout FrameLayout that follows.
   */
  @NonNull
  public final PlayNextProgressPlayerItemBinding playNextProgressContainer;

  @NonNull
  public final FrameLayout playNextProgressLayout;

  /**
   * Plain View, so any view class under this ID passes the lookup and only its presence is
   * checked.
   */
  @NonNull
  public final View playerControlsBackgroundGradient;

  @NonNull
  public final View playerTopGradientBackground;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView ratingAge;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView ratingDescriptionFirstTextview;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView ratingDescriptionSecondTextview;

  @NonNull
  public final TextViewCustomLocalized remainingTimerText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable restartButton;

  @NonNull
  public final FrameLayoutLoggerable rewButton;

  @NonNull
  public final AppCompatImageButton scaleButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable seasonsButton;

  @NonNull
  public final ImageButtonLoggerable settingsButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable skipCreditsButtonIntro;

  @NonNull
  public final ButtonCustomLocalizedLoggerable skipCreditsButtonRecap;

  @NonNull
  public final ButtonCustomLocalizedLoggerable skipNextButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable skipWatchCredits;

  @NonNull
  public final AppCompatSeekBar timeBar;

  @NonNull
  public final TextViewCustomLocalized timerText;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final ConstraintLayout topControlsLayout;

  /**
   * Only bind calls this, after every argument has been looked up and checked, so callers cannot
   * build a partially populated binding.
   */
  private PlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout additionalButtonsFlex,
      @NonNull ConstraintLayout additionalButtonsLayout,
      @NonNull ImageButtonLoggerable backButton,
      @NonNull LinearLayoutCompat bottomControlsLayout, @NonNull FrameLayout castButton,
      @NonNull LinearLayout centerControlsLayout, @NonNull PlayerDebugViewBinding debugView,
      @NonNull ImageButtonLoggerable feedbackButton, @NonNull FrameLayoutLoggerable ffwButton,
      @NonNull FrameLayout mainButtonLayout, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull ConstraintLayout menuButtonsLayout, @NonNull ImageViewLoggerable pauseButton,
      @NonNull ImageButtonLoggerable pipButton, @NonNull ImageViewLoggerable playButton,
      @NonNull ButtonCustomLocalizedLoggerable playNextButton,
      @NonNull PlayNextPlayerItemBinding playNextContainer,
      @NonNull FrameLayout playNextLayout,
      @NonNull PlayNextProgressPlayerItemBinding playNextProgressContainer,
      @NonNull FrameLayout playNextProgressLayout, @NonNull View playerControlsBackgroundGradient,
      @NonNull View playerTopGradientBackground,
      @NonNull AppCompatTextView ratingAge,
      @NonNull LinearLayout ratingContainer,
      @NonNull AppCompatTextView ratingDescriptionFirstTextview,
      @NonNull AppCompatTextView ratingDescriptionSecondTextview,
      @NonNull TextViewCustomLocalized remainingTimerText,
      @NonNull ButtonCustomLocalizedLoggerable restartButton,
      @NonNull FrameLayoutLoggerable rewButton, @NonNull AppCompatImageButton scaleButton,
      @NonNull ButtonCustomLocalizedLoggerable seasonsButton,
      @NonNull ImageButtonLoggerable settingsButton,
      @NonNull ButtonCustomLocalizedLoggerable skipCreditsButtonIntro,
      @NonNull ButtonCustomLocalizedLoggerable skipCreditsButtonRecap,
      @NonNull ButtonCustomLocalizedLoggerable skipNextButton,
      @NonNull ButtonCustomLocalizedLoggerable skipWatchCredits,
      @NonNull AppCompatSeekBar timeBar,
      @NonNull TextViewCustomLocalized timerText, @NonNull TextViewCustomLocalized title,
      @NonNull ConstraintLayout topControlsLayout) {
    this.rootView = rootView;
    this.additionalButtonsFlex = additionalButtonsFlex;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.backButton = backButton;
    this.bottomControlsLayout = bottomControlsLayout;
    this.castButton = castButton;
    this.centerControlsLayout = centerControlsLayout;
    this.debugView = debugView;
    this.feedbackButton = feedbackButton;
    this.ffwButton = ffwButton;
    this.mainButtonLayout = mainButtonLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.menuButtonsLayout = menuButtonsLayout;
    this.pauseButton = pauseButton;
    this.pipButton = pipButton;
    this.playButton = playButton;
    this.playNextButton = playNextButton;
    this.playNextContainer = playNextContainer;
    this.playNextLayout = playNextLayout;
    this.playNextProgressContainer = playNextProgressContainer;
    this.playNextProgressLayout = playNextProgressLayout;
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
    this.seasonsButton = seasonsButton;
    this.settingsButton = settingsButton;
    this.skipCreditsButtonIntro = skipCreditsButtonIntro;
    this.skipCreditsButtonRecap = skipCreditsButtonRecap;
    this.skipNextButton = skipNextButton;
    this.skipWatchCredits = skipWatchCredits;
    this.timeBar = timeBar;
    this.timerText = timerText;
    this.title = title;
    this.topControlsLayout = topControlsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, i.e. the inflated layout root or
    // whatever view the caller bound directly.
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for parent's type
    // while the add is left to the next step; with attachToParent true and parent null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root, so a layout missing any required ID fails here rather than later
    // at first use of a field.
    return bind(root);
  }

  /**
   * Works on any view, not only one from inflate: rootView must be a ConstraintLayout with every
   * required ID among its descendants.
   */
  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names exactly the ID that was missing.
    int id;
    // A labeled block instead of forty nested ifs: each null result breaks to the shared throw
    // after the block, and only the path where every lookup succeeds reaches the return.
    missingId: {
      id = R.id.additional_buttons_flex;
      // findChildViewById is generic, so the cast to FlexboxLayout happens at this assignment; a
      // view of another class under this ID throws ClassCastException instead of taking the
      // missing-ID path.
      FlexboxLayout additionalButtonsFlex = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsFlex == null) {
        break missingId;
      }

      id = R.id.additional_buttons_layout;
      ConstraintLayout additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Requires the androidx LinearLayoutCompat class, while center_controls_layout below is a
      // framework LinearLayout; swapping the two types in the XML breaks the cast.
      id = R.id.bottom_controls_layout;
      LinearLayoutCompat bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsLayout == null) {
        break missingId;
      }

      id = R.id.cast_button;
      FrameLayout castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.center_controls_layout;
      LinearLayout centerControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerControlsLayout == null) {
        break missingId;
      }

      id = R.id.debug_view;
      // Looked up as a plain View because it is only passed on to the nested binding below.
      View debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }
      // PlayerDebugViewBinding.bind casts this view to LinearLayout, so the included layout's root
      // must be one; a failure there is a ClassCastException, not the missing-ID message.
      PlayerDebugViewBinding binding_debugView = PlayerDebugViewBinding.bind(debugView);

      id = R.id.feedback_button;
      ImageButtonLoggerable feedbackButton = ViewBindings.findChildViewById(rootView, id);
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

      // The lookup requires exactly MediaRouteButton or a subclass under media_route_button.
      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.menu_buttons_layout;
      ConstraintLayout menuButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonsLayout == null) {
        break missingId;
      }

      // pause_button and play_button are separate IDs, each required; the binding keeps both and
      // does not pick between them.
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

      id = R.id.play_next_button;
      ButtonCustomLocalizedLoggerable playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
        break missingId;
      }

      id = R.id.play_next_container;
      View playNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (playNextContainer == null) {
        break missingId;
      }
      // Wrapped at once, before the remaining IDs are checked; if a later ID is missing, this
      // nested binding is discarded along with the throw.
      PlayNextPlayerItemBinding binding_playNextContainer = PlayNextPlayerItemBinding.bind(playNextContainer);

      id = R.id.play_next_layout;
      FrameLayout playNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (playNextLayout == null) {
        break missingId;
      }

      id = R.id.play_next_progress_container;
      View playNextProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (playNextProgressContainer == null) {
        break missingId;
      }
      // Same wrapping as play_next_container; the separate play_next_progress_layout ID below is a
      // distinct FrameLayout, so both IDs must exist.
      PlayNextProgressPlayerItemBinding binding_playNextProgressContainer = PlayNextProgressPlayerItemBinding.bind(playNextProgressContainer);

      id = R.id.play_next_progress_layout;
      FrameLayout playNextProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (playNextProgressLayout == null) {
        break missingId;
      }

      // Both gradient IDs here are looked up as plain View, so the layout may use any view class
      // for them.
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
      // Written with the fully qualified name, which is the same AppCompatTextView class as the
      // import; the two rating description lookups use the same form.
      androidx.appcompat.widget.AppCompatTextView ratingAge = ViewBindings.findChildViewById(rootView, id);
      if (ratingAge == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.rating_description_first_textview;
      androidx.appcompat.widget.AppCompatTextView ratingDescriptionFirstTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescriptionFirstTextview == null) {
        break missingId;
      }

      id = R.id.rating_description_second_textview;
      androidx.appcompat.widget.AppCompatTextView ratingDescriptionSecondTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescriptionSecondTextview == null) {
        break missingId;
      }

      // remainingTimerText and timerText are both TextViewCustomLocalized; a plain TextView under
      // either ID would fail the cast at assignment.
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
      AppCompatImageButton scaleButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleButton == null) {
        break missingId;
      }

      id = R.id.seasons_button;
      ButtonCustomLocalizedLoggerable seasonsButton = ViewBindings.findChildViewById(rootView, id);
      if (seasonsButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButtonLoggerable settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The four skip-related buttons that follow share ButtonCustomLocalizedLoggerable; each ID
      // is checked on its own, so the error names the exact one missing.
      id = R.id.skip_credits_button_intro;
      ButtonCustomLocalizedLoggerable skipCreditsButtonIntro = ViewBindings.findChildViewById(rootView, id);
      if (skipCreditsButtonIntro == null) {
        break missingId;
      }

      id = R.id.skip_credits_button_recap;
      ButtonCustomLocalizedLoggerable skipCreditsButtonRecap = ViewBindings.findChildViewById(rootView, id);
      if (skipCreditsButtonRecap == null) {
        break missingId;
      }

      id = R.id.skip_next_button;
      ButtonCustomLocalizedLoggerable skipNextButton = ViewBindings.findChildViewById(rootView, id);
      if (skipNextButton == null) {
        break missingId;
      }

      id = R.id.skip_watch_credits;
      ButtonCustomLocalizedLoggerable skipWatchCredits = ViewBindings.findChildViewById(rootView, id);
      if (skipWatchCredits == null) {
        break missingId;
      }

      // timeBar must be an AppCompatSeekBar or a subclass; a plain framework SeekBar under
      // time_bar would fail the cast.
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

      // Last of the forty lookups; getting past this check means every required ID resolved.
      id = R.id.top_controls_layout;
      ConstraintLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topControlsLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only here, so a root of another type passes all child
      // lookups and then throws ClassCastException.
      return new PlayerControlsBinding((ConstraintLayout) rootView, additionalButtonsFlex,
          additionalButtonsLayout, backButton, bottomControlsLayout, castButton,
          centerControlsLayout, binding_debugView, feedbackButton, ffwButton, mainButtonLayout,
          mediaRouteButton, menuButtonsLayout, pauseButton, pipButton, playButton, playNextButton,
          binding_playNextContainer, playNextLayout, binding_playNextProgressContainer,
          playNextProgressLayout, playerControlsBackgroundGradient, playerTopGradientBackground,
          ratingAge, ratingContainer, ratingDescriptionFirstTextview,
          ratingDescriptionSecondTextview, remainingTimerText, restartButton, rewButton,
          scaleButton, seasonsButton, settingsButton, skipCreditsButtonIntro,
          skipCreditsButtonRecap, skipNextButton, skipWatchCredits, timeBar, timerText, title,
          topControlsLayout);
    }
    // getResourceName gives the full name, e.g. "<package>:id/time_bar" when time_bar is the first
    // ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the missing one are never run, so only the first absent ID in the order above
    // is reported, even if several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
