/*
 * Binds the player track selection layout, which holds three sections of the same shape (audio,
 * quality and subtitles) under a FrameLayout root. Each section has a ConstraintLayout container,
 * a title text view and a RecyclerView. inflate produces the root view and hands it to bind, which
 * resolves the nine children one by one and only then calls the private constructor. getRoot and
 * all nine public fields are therefore set on any instance returned, and a failed lookup ends bind
 * with an exception instead.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPlayerTrackItemSelectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as FrameLayout because bind casts the layout
   * root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView audioRecyclerview;

  @NonNull
  public final TextViewCustomLocalized audioTitleTextview;

  @NonNull
  public final ConstraintLayout audioTracksLayout;

  @NonNull
  public final RecyclerView qualityRecyclerview;

  @NonNull
  public final TextViewCustomLocalized qualityTitleTextview;

  @NonNull
  public final ConstraintLayout qualityTracksLayout;

  @NonNull
  public final ConstraintLayout subsTracksLayout;

  @NonNull
  public final RecyclerView subtitlesRecyclerview;

  @NonNull
  public final TextViewCustomLocalized subtitlesTitleTextview;

  /**
   * Private; bind is its only caller, after each of the nine lookups has returned a non-null view.
   */
  private FragmentPlayerTrackItemSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView audioRecyclerview,
      @NonNull TextViewCustomLocalized audioTitleTextview,
      @NonNull ConstraintLayout audioTracksLayout, @NonNull RecyclerView qualityRecyclerview,
      @NonNull TextViewCustomLocalized qualityTitleTextview,
      @NonNull ConstraintLayout qualityTracksLayout, @NonNull ConstraintLayout subsTracksLayout,
      @NonNull RecyclerView subtitlesRecyclerview,
      @NonNull TextViewCustomLocalized subtitlesTitleTextview) {
    this.rootView = rootView;
    this.audioRecyclerview = audioRecyclerview;
    this.audioTitleTextview = audioTitleTextview;
    this.audioTracksLayout = audioTracksLayout;
    this.qualityRecyclerview = qualityRecyclerview;
    this.qualityTitleTextview = qualityTitleTextview;
    this.qualityTracksLayout = qualityTracksLayout;
    this.subsTracksLayout = subsTracksLayout;
    this.subtitlesRecyclerview = subtitlesRecyclerview;
    this.subtitlesTitleTextview = subtitlesTitleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerTrackItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerTrackItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent, which bind needs as its starting point; the parent still lends its layout params,
    // and addView below attaches only when asked, requiring a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_player_track_item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerTrackItemSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order audio, quality, subtitles. If, for example, quality_recyclerview
      // and subs_tracks_layout are both absent, the checks stop at quality_recyclerview and the
      // exception names it.
      id = R.id.audio_recyclerview;
      RecyclerView audioRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (audioRecyclerview == null) {
        break missingId;
      }

      id = R.id.audio_title_textview;
      TextViewCustomLocalized audioTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (audioTitleTextview == null) {
        break missingId;
      }

      id = R.id.audio_tracks_layout;
      ConstraintLayout audioTracksLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioTracksLayout == null) {
        break missingId;
      }

      id = R.id.quality_recyclerview;
      RecyclerView qualityRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (qualityRecyclerview == null) {
        break missingId;
      }

      id = R.id.quality_title_textview;
      TextViewCustomLocalized qualityTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (qualityTitleTextview == null) {
        break missingId;
      }

      id = R.id.quality_tracks_layout;
      ConstraintLayout qualityTracksLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityTracksLayout == null) {
        break missingId;
      }

      id = R.id.subs_tracks_layout;
      ConstraintLayout subsTracksLayout = ViewBindings.findChildViewById(rootView, id);
      if (subsTracksLayout == null) {
        break missingId;
      }

      id = R.id.subtitles_recyclerview;
      RecyclerView subtitlesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesRecyclerview == null) {
        break missingId;
      }

      id = R.id.subtitles_title_textview;
      TextViewCustomLocalized subtitlesTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesTitleTextview == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error when the layout root is not a
      // FrameLayout.
      return new FragmentPlayerTrackItemSelectionBinding((FrameLayout) rootView, audioRecyclerview,
          audioTitleTextview, audioTracksLayout, qualityRecyclerview, qualityTitleTextview,
          qualityTracksLayout, subsTracksLayout, subtitlesRecyclerview, subtitlesTitleTextview);
    }
    // Only reachable by a break, with id still holding the resource id whose lookup returned null;
    // its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
