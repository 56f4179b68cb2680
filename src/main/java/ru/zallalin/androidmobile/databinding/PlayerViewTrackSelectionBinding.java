/*
 * Holds typed references to the views of the track selection layout, whose root is a FrameLayout.
 * The inflate overloads inflate that layout and hand the root to bind. bind looks up ten views by
 * id in a fixed order: a RecyclerView, a TextView and a ConstraintLayout each for audio, quality
 * and subtitles, plus a Space. It then passes them with the root to the private constructor. The
 * first id not found aborts binding with a NullPointerException that names it, and a root that is
 * not a FrameLayout fails the cast at construction.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlayerViewTrackSelectionBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; unlike the other fields it is not looked up by
   * id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView audioRecyclerview;

  @NonNull
  public final TextView audioTitleTextview;

  @NonNull
  public final ConstraintLayout audioTracksLayout;

  @NonNull
  public final RecyclerView qualityRecyclerview;

  @NonNull
  public final TextView qualityTitleTextview;

  @NonNull
  public final ConstraintLayout qualityTracksLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final ConstraintLayout subsTracksLayout;

  @NonNull
  public final RecyclerView subtitlesRecyclerview;

  @NonNull
  public final TextView subtitlesTitleTextview;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private PlayerViewTrackSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView audioRecyclerview, @NonNull TextView audioTitleTextview,
      @NonNull ConstraintLayout audioTracksLayout, @NonNull RecyclerView qualityRecyclerview,
      @NonNull TextView qualityTitleTextview, @NonNull ConstraintLayout qualityTracksLayout,
      @NonNull Space space, @NonNull ConstraintLayout subsTracksLayout,
      @NonNull RecyclerView subtitlesRecyclerview, @NonNull TextView subtitlesTitleTextview) {
    this.rootView = rootView;
    this.audioRecyclerview = audioRecyclerview;
    this.audioTitleTextview = audioTitleTextview;
    this.audioTracksLayout = audioTracksLayout;
    this.qualityRecyclerview = qualityRecyclerview;
    this.qualityTitleTextview = qualityTitleTextview;
    this.qualityTracksLayout = qualityTracksLayout;
    this.space = space;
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
  public static PlayerViewTrackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and carries no
    // layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerViewTrackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; here the parent only shapes the root's
    // layout params, and attaching happens in the step below.
    View root = inflater.inflate(R.layout.player_view_track_selection, parent, false);
    // When true, a non-null parent is required, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewTrackSelectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so when a null result breaks out, id names the missing view
    // and the later lookups are skipped. For example, with quality_title_textview absent, the
    // first four lookups succeed, the fifth breaks out, and the message names
    // quality_title_textview.
    missingId: {
      id = R.id.audio_recyclerview;
      RecyclerView audioRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (audioRecyclerview == null) {
        break missingId;
      }

      id = R.id.audio_title_textview;
      TextView audioTitleTextview = ViewBindings.findChildViewById(rootView, id);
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
      TextView qualityTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (qualityTitleTextview == null) {
        break missingId;
      }

      id = R.id.quality_tracks_layout;
      ConstraintLayout qualityTracksLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityTracksLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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
      TextView subtitlesTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesTitleTextview == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all ten lookups succeed, so a root of another
      // type passes the lookups and then throws ClassCastException here.
      return new PlayerViewTrackSelectionBinding((FrameLayout) rootView, audioRecyclerview,
          audioTitleTextview, audioTracksLayout, qualityRecyclerview, qualityTitleTextview,
          qualityTracksLayout, space, subsTracksLayout, subtitlesRecyclerview,
          subtitlesTitleTextview);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
