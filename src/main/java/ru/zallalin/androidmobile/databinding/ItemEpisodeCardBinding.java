/*
 * Binds the episode card layout to typed view references. inflate builds the tree from
 * item_episode_card and passes it to bind. bind looks up each required child by ID, casts the
 * root, and wraps the nested watched view in its own binding. All references are final and set
 * once, so callers keep the returned object rather than searching the tree again. If any child is
 * absent, bind throws before an instance exists, so a built binding never holds a null view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemEpisodeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final FrameLayout thumbnailMainLayout;

  @NonNull
  public final TextViewCustomLocalized title;

  /**
   * A nested binding built from the child view with ID watched, not a plain view reference.
   */
  @NonNull
  public final WatchedContentFrameNewBinding watched;

  private ItemEpisodeCardBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull TextViewCustomLocalized description,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull AppCompatImageView thumbnail,
      @NonNull FrameLayout thumbnailLayout, @NonNull FrameLayout thumbnailMainLayout,
      @NonNull TextViewCustomLocalized title, @NonNull WatchedContentFrameNewBinding watched) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.description = description;
    this.mainView = mainView;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailMainLayout = thumbnailMainLayout;
    this.title = title;
    this.watched = watched;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root; attachToRoot is
    // always false, and attaching is done separately below. A null parent combined with
    // attachToParent true makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_episode_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeCardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    // Each step stores the ID in id before searching, so after a break id names exactly the first
    // child that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because it serves as mainView itself; a root of
      // any other type throws ClassCastException here.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_main_layout;
      FrameLayout thumbnailMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailMainLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watched;
      View watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }
      // At this level only the presence of the watched view is checked; validating its contents is
      // left to WatchedContentFrameNewBinding.bind.
      WatchedContentFrameNewBinding binding_watched = WatchedContentFrameNewBinding.bind(watched);

      return new ItemEpisodeCardBinding((ConstraintLayoutLoggerable) rootView, cardBadge,
          description, mainView, thumbnail, thumbnailLayout, thumbnailMainLayout, title,
          binding_watched);
    }
    // getResourceName yields the package:type/entry form, so a missing description gives a message
    // ending in ":id/description".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
