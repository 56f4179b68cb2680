/*
 * Binds a smaller subtitle track selection layout: a RecyclerView and a plain TextView title under
 * a FrameLayout root. inflate creates the root and passes it to bind. bind resolves both children
 * before calling the private constructor, or throws naming the first one not found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentPlayerTrackSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView subtitleRecyclerview;

  @NonNull
  public final TextView subtitlesTitleTextview;

  private FragmentPlayerTrackSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView subtitleRecyclerview, @NonNull TextView subtitlesTitleTextview) {
    this.rootView = rootView;
    this.subtitleRecyclerview = subtitleRecyclerview;
    this.subtitlesTitleTextview = subtitlesTitleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerTrackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerTrackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind searches;
    // attaching, when requested, is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_track_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerTrackSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.subtitle_recyclerview;
      RecyclerView subtitleRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleRecyclerview == null) {
        break missingId;
      }

      id = R.id.subtitles_title_textview;
      // Typed as a plain TextView, unlike the localized text views in the other track layout, so
      // any TextView under this id satisfies it.
      TextView subtitlesTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesTitleTextview == null) {
        break missingId;
      }

      return new FragmentPlayerTrackSelectionBinding((FrameLayout) rootView, subtitleRecyclerview,
          subtitlesTitleTextview);
    }
    // The message names the first of the two ids whose lookup returned null, resolved from the int
    // id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
