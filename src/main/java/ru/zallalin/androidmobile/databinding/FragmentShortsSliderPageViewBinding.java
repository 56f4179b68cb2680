/*
 * Binds the shorts slider page layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_shorts_slider_page_view and hands its root to bind. bind looks up ten child
 * views by id and casts the root, then passes all of them to the private constructor, which stores
 * them in final fields. Lookups run in a fixed order and stop at the first missing view, which is
 * reported by resource name in a NullPointerException. A binding therefore either holds every view
 * or is never created.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.ui.views.StagedPageIndicator;

public final class FragmentShortsSliderPageViewBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; declared as ConstraintLayoutBlock because bind casts the root
   * view to that class.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final ConstraintLayout headerStories;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final StagedPageIndicator progressStepsView;

  /**
   * This and soundButtonVolumeOn are two distinct required views with their own ids, so the layout
   * must declare both or bind fails.
   */
  @NonNull
  public final ImageButtonLoggerable soundButtonVolumeOff;

  @NonNull
  public final ImageButtonLoggerable soundButtonVolumeOn;

  @NonNull
  public final AspectRatioFrameLayout storiesBackgroundContent;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of looking
   * up a child id.
   */
  @NonNull
  public final ConstraintLayoutBlock storiesBlockView;

  @NonNull
  public final ProgressBar storiesLoading;

  @NonNull
  public final AppCompatImageView storyImageview;

  @NonNull
  public final View stubBlackView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private FragmentShortsSliderPageViewBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ImageButtonLoggerable closeButton, @NonNull ConstraintLayout headerStories,
      @NonNull StyledPlayerView playerView, @NonNull StagedPageIndicator progressStepsView,
      @NonNull ImageButtonLoggerable soundButtonVolumeOff,
      @NonNull ImageButtonLoggerable soundButtonVolumeOn,
      @NonNull AspectRatioFrameLayout storiesBackgroundContent,
      @NonNull ConstraintLayoutBlock storiesBlockView, @NonNull ProgressBar storiesLoading,
      @NonNull AppCompatImageView storyImageview, @NonNull View stubBlackView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerStories = headerStories;
    this.playerView = playerView;
    this.progressStepsView = progressStepsView;
    this.soundButtonVolumeOff = soundButtonVolumeOff;
    this.soundButtonVolumeOn = soundButtonVolumeOn;
    this.storiesBackgroundContent = storiesBackgroundContent;
    this.storiesBlockView = storiesBlockView;
    this.storiesLoading = storiesLoading;
    this.storyImageview = storyImageview;
    this.stubBlackView = stubBlackView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attaching, the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentShortsSliderPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortsSliderPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than parent, which
    // bind needs. Passing parent still lets the inflater build layout params matching that
    // container.
    View root = inflater.inflate(R.layout.fragment_shorts_slider_page_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortsSliderPageViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup, so after a break id names the first missing view.
    // For example, if close_button is found but header_stories is not, id is R.id.header_stories
    // and no later ids are checked.
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_stories;
      ConstraintLayout headerStories = ViewBindings.findChildViewById(rootView, id);
      if (headerStories == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_steps_view;
      StagedPageIndicator progressStepsView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepsView == null) {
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

      // There is no lookup for this field. The root itself is cast, which throws
      // ClassCastException if the inflated root is another view type. This step cannot break out,
      // so id keeps its previous value harmlessly.
      ConstraintLayoutBlock storiesBlockView = (ConstraintLayoutBlock) rootView;

      id = R.id.stories_loading;
      ProgressBar storiesLoading = ViewBindings.findChildViewById(rootView, id);
      if (storiesLoading == null) {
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

      // Reached only when all ten lookups succeeded; rootView is cast again for the private root
      // field.
      return new FragmentShortsSliderPageViewBinding((ConstraintLayoutBlock) rootView, closeButton,
          headerStories, playerView, progressStepsView, soundButtonVolumeOff, soundButtonVolumeOn,
          storiesBackgroundContent, storiesBlockView, storiesLoading, storyImageview,
          stubBlackView);
    }
    // Converts the numeric id to its full resource name, for example
    // ru.zallalin.androidmobile:id/player_view, so the exception message names the view as the
    // layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
