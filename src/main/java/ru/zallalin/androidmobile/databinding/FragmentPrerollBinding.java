/*
 * Binds the fragment_preroll layout, whose ConstraintLayout root carries two required children: a
 * localized skip button and a StyledPlayerView. inflate builds the tree, and bind looks up
 * button_skip and then player_view, throwing if either is absent. Only after both are found does
 * the private constructor store them.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentPrerollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized buttonSkip;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentPrerollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized buttonSkip, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrerollBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrerollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_preroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrerollBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error. If both views are missing, id still holds button_skip when
    // the block breaks, so the exception names that one; player_view is reported only when the
    // skip button was found.
    missingId: {
      id = R.id.button_skip;
      ButtonCustomLocalized buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentPrerollBinding((ConstraintLayout) rootView, buttonSkip, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
