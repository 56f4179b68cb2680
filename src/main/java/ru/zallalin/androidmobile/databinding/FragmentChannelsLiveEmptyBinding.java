/*
 * Binds the fragment_channels_live_empty layout, whose root must be a ValvoroEmptyControlsView.
 * bind casts the root first, then looks up each required child by id in a fixed order; the first
 * missing one ends the labeled block and produces a NullPointerException naming it. Each id
 * checked here is also checked by FragmentChannelsLiveBinding, but this layout has no back,
 * feedback, rating or timer views, so code working with both bindings can rely only on the fields
 * they share. rootView and liveStreamControls hold the same view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.activities.player_channel.views.ValvoroEmptyControlsView;

/**
 * Binding for the reduced live controls layout. Its root is a ValvoroEmptyControlsView, again
 * exposed both as the root and as liveStreamControls.
 */
public final class FragmentChannelsLiveEmptyBinding implements ViewBinding {
  /**
   * Typed as ValvoroEmptyControlsView so getRoot returns that type directly.
   */
  @NonNull
  private final ValvoroEmptyControlsView rootView;

  @NonNull
  public final ValvoroEmptyControlsView liveStreamControls;

  @NonNull
  public final FrameLayout mainButtonLayout;

  @NonNull
  public final ImageButtonLoggerable pauseButton;

  @NonNull
  public final ImageButtonLoggerable playButton;

  @NonNull
  public final TextViewCustomLocalized programTitle;

  @NonNull
  public final ConstraintLayout programTitlePanel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButtonLoggerable qualityButton;

  @NonNull
  public final ConstraintLayout seekBarPanel;

  @NonNull
  public final Button subtitlesButton;

  @NonNull
  public final AppCompatSeekBar timeBar;

  /**
   * Three parameters are ImageButtonLoggerable and two are ConstraintLayout, so swapping arguments
   * in bind would compile but wire the wrong views; the call must follow this order.
   */
  private FragmentChannelsLiveEmptyBinding(@NonNull ValvoroEmptyControlsView rootView,
      @NonNull ValvoroEmptyControlsView liveStreamControls,
      @NonNull FrameLayout mainButtonLayout, @NonNull ImageButtonLoggerable pauseButton,
      @NonNull ImageButtonLoggerable playButton, @NonNull TextViewCustomLocalized programTitle,
      @NonNull ConstraintLayout programTitlePanel, @NonNull ProgressBar progressBar,
      @NonNull ImageButtonLoggerable qualityButton, @NonNull ConstraintLayout seekBarPanel,
      @NonNull Button subtitlesButton, @NonNull AppCompatSeekBar timeBar) {
    this.rootView = rootView;
    this.liveStreamControls = liveStreamControls;
    this.mainButtonLayout = mainButtonLayout;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.programTitle = programTitle;
    this.programTitlePanel = programTitlePanel;
    this.progressBar = progressBar;
    this.qualityButton = qualityButton;
    this.seekBarPanel = seekBarPanel;
    this.subtitlesButton = subtitlesButton;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public ValvoroEmptyControlsView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsLiveEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsLiveEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself reaches bind; with attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channels_live_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsLiveEmptyBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the missing view.
    int id;
    missingId: {
      // Runs before any lookup: a root of another class throws ClassCastException here before any
      // child is checked. No break can occur before id is first set, which is what lets the code
      // after the block read id.
      ValvoroEmptyControlsView liveStreamControls = (ValvoroEmptyControlsView) rootView;

      // Lookups stop at the first absent id, so only the earliest missing view in this order is
      // reported.
      id = R.id.main_button_layout;
      // The inferred result type means a view of an incompatible class under this id throws
      // ClassCastException rather than the missing-view error.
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

      // Last lookup; success here is what lets control reach the constructor call.
      id = R.id.time_bar;
      AppCompatSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // This second cast cannot fail, since the same object already passed the cast at the top; it
      // is stored as both rootView and liveStreamControls.
      return new FragmentChannelsLiveEmptyBinding((ValvoroEmptyControlsView) rootView,
          liveStreamControls, mainButtonLayout, pauseButton, playButton, programTitle,
          programTitlePanel, progressBar, qualityButton, seekBarPanel, subtitlesButton, timeBar);
    }
    // Reached only through a break. Example: if every child up to program_title_panel is found but
    // progress_bar is not, id holds R.id.progress_bar and the message ends with its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
