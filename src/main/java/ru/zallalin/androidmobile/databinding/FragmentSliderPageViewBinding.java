/*
 * Binds one slider page layout, whose root is a ConstraintLayoutBlock. Its children include a
 * StyledPlayerView, an AspectRatioFrameLayout, an AppCompatImageView, a StagedPageIndicator, a
 * ProgressBar, several logging buttons and image buttons, and a localized title. inflate loads the
 * layout and bind runs fifteen id lookups in field order, failing with the first id that is
 * absent. storiesBlockView is the root itself and is the only field not found by id; every other
 * field must exist in the layout for the page to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.StagedPageIndicator;

public final class FragmentSliderPageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  /**
   * A ConstraintLayout helper rather than a drawn widget, yet bind still requires it to be
   * present.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageButtonLoggerable circleImageStories;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable firstButton;

  @NonNull
  public final ConstraintLayout headerStories;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final StagedPageIndicator progressStepsView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable secondButton;

  /**
   * Paired with soundButtonVolumeOn: each has its own id and is required separately by bind.
   */
  @NonNull
  public final ImageButtonLoggerable soundButtonVolumeOff;

  @NonNull
  public final ImageButtonLoggerable soundButtonVolumeOn;

  @NonNull
  public final AspectRatioFrameLayout storiesBackgroundContent;

  /**
   * Same object as rootView, set in bind by casting the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayoutBlock storiesBlockView;

  @NonNull
  public final ProgressBar storiesLoading;

  @NonNull
  public final TextViewCustomLocalized storiesTitleContent;

  @NonNull
  public final AppCompatImageView storyImageview;

  /**
   * Declared as a plain View, so any widget class with id stub_black_view satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View stubBlackView;

  private FragmentSliderPageViewBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull Barrier barrier2, @NonNull ImageButtonLoggerable circleImageStories,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull ButtonCustomLocalizedLoggerable firstButton,
      @NonNull ConstraintLayout headerStories, @NonNull StyledPlayerView playerView,
      @NonNull StagedPageIndicator progressStepsView,
      @NonNull ButtonCustomLocalizedLoggerable secondButton,
      @NonNull ImageButtonLoggerable soundButtonVolumeOff,
      @NonNull ImageButtonLoggerable soundButtonVolumeOn,
      @NonNull AspectRatioFrameLayout storiesBackgroundContent,
      @NonNull ConstraintLayoutBlock storiesBlockView, @NonNull ProgressBar storiesLoading,
      @NonNull TextViewCustomLocalized storiesTitleContent,
      @NonNull AppCompatImageView storyImageview, @NonNull View stubBlackView) {
    this.rootView = rootView;
    this.barrier2 = barrier2;
    this.circleImageStories = circleImageStories;
    this.closeButton = closeButton;
    this.firstButton = firstButton;
    this.headerStories = headerStories;
    this.playerView = playerView;
    this.progressStepsView = progressStepsView;
    this.secondButton = secondButton;
    this.soundButtonVolumeOff = soundButtonVolumeOff;
    this.soundButtonVolumeOn = soundButtonVolumeOn;
    this.storiesBackgroundContent = storiesBackgroundContent;
    this.storiesBlockView = storiesBlockView;
    this.storiesLoading = storiesLoading;
    this.storiesTitleContent = storiesTitleContent;
    this.storyImageview = storyImageview;
    this.stubBlackView = stubBlackView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSliderPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSliderPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params. A true attachToParent adds the root by
    // hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_slider_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSliderPageViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.barrier2;
      // Each lookup writes id first, and a null result breaks to the end of the block with id
      // naming that view. For example, id is player_view if barrier2 through header_stories were
      // all found.
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.circle_image_stories;
      ImageButtonLoggerable circleImageStories = ViewBindings.findChildViewById(rootView, id);
      if (circleImageStories == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.first_button;
      ButtonCustomLocalizedLoggerable firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.header_stories;
      ConstraintLayout headerStories = ViewBindings.findChildViewById(rootView, id);
      if (headerStories == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The assignment casts to ExoPlayer's StyledPlayerView, so a layout using another class
      // under player_view fails with ClassCastException, not with the missing-view error.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_steps_view;
      StagedPageIndicator progressStepsView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepsView == null) {
        break missingId;
      }

      id = R.id.second_button;
      ButtonCustomLocalizedLoggerable secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.sound_button_volume_off;
      ImageButtonLoggerable soundButtonVolumeOff = ViewBindings.findChildViewById(rootView, id);
      if (soundButtonVolumeOff == null) {
        break missingId;
      }

      id = R.id.sound_button_volume_on;
      ImageButtonLoggerable soundButtonVolumeOn = ViewBindings.findChildViewById(rootView, id);
      if (soundButtonVolumeOn == null) {
        break missingId;
      }

      id = R.id.stories_background_content;
      AspectRatioFrameLayout storiesBackgroundContent = ViewBindings.findChildViewById(rootView, id);
      if (storiesBackgroundContent == null) {
        break missingId;
      }

      // The root cast sits between stories_background_content and stories_loading, so a root of
      // the wrong type is only detected after the first eleven lookups succeed.
      ConstraintLayoutBlock storiesBlockView = (ConstraintLayoutBlock) rootView;

      id = R.id.stories_loading;
      ProgressBar storiesLoading = ViewBindings.findChildViewById(rootView, id);
      if (storiesLoading == null) {
        break missingId;
      }

      id = R.id.stories_title_content;
      TextViewCustomLocalized storiesTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (storiesTitleContent == null) {
        break missingId;
      }

      id = R.id.story_imageview;
      AppCompatImageView storyImageview = ViewBindings.findChildViewById(rootView, id);
      if (storyImageview == null) {
        break missingId;
      }

      id = R.id.stub_black_view;
      View stubBlackView = ViewBindings.findChildViewById(rootView, id);
      if (stubBlackView == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field. It already passed the same cast above,
      // so this one cannot fail.
      return new FragmentSliderPageViewBinding((ConstraintLayoutBlock) rootView, barrier2,
          circleImageStories, closeButton, firstButton, headerStories, playerView,
          progressStepsView, secondButton, soundButtonVolumeOff, soundButtonVolumeOn,
          storiesBackgroundContent, storiesBlockView, storiesLoading, storiesTitleContent,
          storyImageview, stubBlackView);
    }
    // getResourceName gives the full resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
