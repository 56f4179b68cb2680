/*
 * Binds the rv_item_content_card layout: a ConstraintLayout root holding a badge row, an image, an
 * inner mainView, an age-rating icon and an included frame held as a nested
 * WatchedContentFrameBinding. bind searches the five ids in field order and stops at the first
 * absent one, reporting it by resource name. When all five are present it builds the holder, and
 * the included frame is bound through its own bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;

public final class RvItemContentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final AppCompatImageView image;

  /**
   * A separate ConstraintLayout found by id lookup under the root, not the object returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final WatchedContentFrameBinding watched;

  private RvItemContentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout mainView, @NonNull AppCompatImageView ratingAgeIcon,
      @NonNull WatchedContentFrameBinding watched) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.image = image;
    this.mainView = mainView;
    this.ratingAgeIcon = ratingAgeIcon;
    this.watched = watched;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_content_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.watched;
      // Kept as a plain View at first because the include is wrapped only after the null check.
      // WatchedContentFrameBinding.bind then resolves that frame's own children, and callers reach
      // them through the watched field.
      View watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }
      WatchedContentFrameBinding binding_watched = WatchedContentFrameBinding.bind(watched);

      // A root that is not a ConstraintLayout ends in ClassCastException here, even after every
      // child lookup succeeded.
      return new RvItemContentCardBinding((ConstraintLayout) rootView, cardBadge, image, mainView,
          ratingAgeIcon, binding_watched);
    }
    // With card_badge and image present but main_view absent, id still holds R.id.main_view here.
    // The message then names main_view, and rating_age_icon and watched are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
