/*
 * Binds a player fragment layout whose root ConstraintLayout holds a PlayerView and a
 * FragmentContainerView found by the ID player_controls. inflate creates the tree and bind
 * resolves the two children by ID; the root itself needs no lookup. A missing child makes bind
 * throw with the child's resource name.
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

import com.google.android.exoplayer2.ui.PlayerView;

import ru.zallalin.androidmobile.R;

public final class FragmentTvPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root once for this field and again for the
   * constructor.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FragmentContainerView playerControls;

  @NonNull
  public final PlayerView playerView;

  private FragmentTvPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FragmentContainerView playerControls,
      @NonNull PlayerView playerView) {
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
  public static FragmentTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_player, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      // Taken from the root without a lookup, so it sets no id and cannot break out. A root that
      // is not a ConstraintLayout fails here with ClassCastException before any child is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // The controls are checked before the player view, so if both are missing, player_controls
      // is named.
      id = R.id.player_controls;
      FragmentContainerView playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentTvPlayerBinding((ConstraintLayout) rootView, clContent, playerControls,
          playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
