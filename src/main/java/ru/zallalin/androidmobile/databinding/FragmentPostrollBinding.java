/*
 * Turns the fragment_postroll layout into one object whose final fields hold its nine child views,
 * so callers skip repeated lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each child by ID in field order and calls the private constructor only when
 * every child is present; otherwise it throws and no binding is made. getRoot returns the top
 * ConstraintLayout for display.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.flexbox.FlexboxLayout;

import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentPostrollBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot; bind supplies it by casting the view it
   * was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout attributesLayout;

  @NonNull
  public final ButtonCustomLoggerable favoritesAddView;

  @NonNull
  public final FrameLayout favoritesLayout;

  @NonNull
  public final ButtonCustomLoggerable favoritesRemoveView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayoutCompat llInfo;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView posterImageView;

  @NonNull
  public final ButtonCustomLocalized watchButton;

  private FragmentPostrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout attributesLayout, @NonNull ButtonCustomLoggerable favoritesAddView,
      @NonNull FrameLayout favoritesLayout, @NonNull ButtonCustomLoggerable favoritesRemoveView,
      @NonNull ImageView ivLogo, @NonNull LinearLayoutCompat llInfo,
      @NonNull StyledPlayerView playerView, @NonNull ImageView posterImageView,
      @NonNull ButtonCustomLocalized watchButton) {
    this.rootView = rootView;
    this.attributesLayout = attributesLayout;
    this.favoritesAddView = favoritesAddView;
    this.favoritesLayout = favoritesLayout;
    this.favoritesRemoveView = favoritesRemoveView;
    this.ivLogo = ivLogo;
    this.llInfo = llInfo;
    this.playerView = playerView;
    this.posterImageView = posterImageView;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and stays detached,
    // so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached: parent only lends layout params, and the addView below does any
    // attaching. As a result the inflater returns the new root rather than the parent, and that
    // root is what bind receives. If attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_postroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostrollBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view. For example, if favorites_add_view is absent, the block exits at the second
    // check, the last seven views are never searched, and the code after the block reports
    // favorites_add_view.
    missingId: {
      id = R.id.attributes_layout;
      FlexboxLayout attributesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.favorites_add_view;
      ButtonCustomLoggerable favoritesAddView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesAddView == null) {
        break missingId;
      }

      id = R.id.favorites_layout;
      FrameLayout favoritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoritesLayout == null) {
        break missingId;
      }

      id = R.id.favorites_remove_view;
      ButtonCustomLoggerable favoritesRemoveView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRemoveView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayoutCompat llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.poster_image_view;
      ImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalized watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a missing child is reported ahead of
      // a root that is not a ConstraintLayout.
      return new FragmentPostrollBinding((ConstraintLayout) rootView, attributesLayout,
          favoritesAddView, favoritesLayout, favoritesRemoveView, ivLogo, llInfo, playerView,
          posterImageView, watchButton);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full name, ending in
    // id/ and the entry name, so the unchecked exception names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
