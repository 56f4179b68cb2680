/*
 * Holds typed references to the views of the fragment_channel_detail_player layout: a root frame,
 * a main container, a player controls view and a StyledPlayerView. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child, fails fast on the first
 * one that is missing, and returns an immutable holder whose public fields callers read.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.views.PlayerControlsChannelDetailView;

@SuppressWarnings("unused")
public final class FragmentChannelDetailPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and to channelPlayerLayout, so both
   * fields name one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout channelPlayerLayout;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final PlayerControlsChannelDetailView playerControlsView;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentChannelDetailPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout channelPlayerLayout, @NonNull FrameLayout mainContainer,
      @NonNull PlayerControlsChannelDetailView playerControlsView,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.channelPlayerLayout = channelPlayerLayout;
    this.mainContainer = mainContainer;
    this.playerControlsView = playerControlsView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelDetailPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelDetailPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is left to the addView below;
    // attachToParent true with a null parent makes that call throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channel_detail_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelDetailPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break leaves id naming the first missing view, while
    // success returns from inside the block and never reaches the throw.
    missingId: {
      // No lookup is needed for the root itself; a root that is not a FrameLayout fails here with
      // a ClassCastException.
      FrameLayout channelPlayerLayout = (FrameLayout) rootView;

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.player_controls_view;
      PlayerControlsChannelDetailView playerControlsView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsView == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentChannelDetailPlayerBinding((FrameLayout) rootView, channelPlayerLayout,
          mainContainer, playerControlsView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
