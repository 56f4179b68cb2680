/*
 * Holds typed references to the views of the fragment_channel_player layout: the root
 * ConstraintLayout, a FragmentContainerView for the controls and a StyledPlayerView. inflate
 * builds the tree and passes it to bind. bind finds the two required children in order and throws
 * on the first one absent, naming its resource.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;

@SuppressWarnings("unused")
public final class FragmentChannelPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same cast root here and in clContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FragmentContainerView playerControls;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentChannelPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FragmentContainerView playerControls,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.playerControls = playerControls;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below, so the root is never added twice; a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_channel_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as clContent, so a root of another view type fails with a
      // ClassCastException before any child lookup.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.player_controls;
      FragmentContainerView playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentChannelPlayerBinding((ConstraintLayout) rootView, clContent,
          playerControls, playerView);
    }
    // Reached only by a break, with id still holding the lookup that returned null;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
