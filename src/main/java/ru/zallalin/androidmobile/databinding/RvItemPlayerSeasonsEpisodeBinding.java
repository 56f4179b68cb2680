/*
 * Gives typed access to the player season episode row: badge, description, duration, image,
 * selection frame, title, main layout and a nested binding for the watched-progress frame. inflate
 * creates the row and sends it to bind. bind resolves every child in a fixed order, binds the
 * nested frame through its own bind, and either builds the holder or throws an error naming the
 * first id it could not satisfy.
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

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemPlayerSeasonsEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final TextViewCustomLocalized duration;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayoutLoggerable mainLayout;

  @NonNull
  public final FrameLayout selectedFrame;

  @NonNull
  public final TextViewCustomLocalized title;

  /**
   * Holds a child binding rather than a raw view, so the frame's own children are reached through
   * this object.
   */
  @NonNull
  public final WatchedContentPlayerFrameBinding watchedContentFrame;

  private RvItemPlayerSeasonsEpisodeBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull TextViewCustomLocalized description,
      @NonNull TextViewCustomLocalized duration, @NonNull AppCompatImageView image,
      @NonNull LinearLayoutLoggerable mainLayout, @NonNull FrameLayout selectedFrame,
      @NonNull TextViewCustomLocalized title,
      @NonNull WatchedContentPlayerFrameBinding watchedContentFrame) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.description = description;
    this.duration = duration;
    this.image = image;
    this.mainLayout = mainLayout;
    this.selectedFrame = selectedFrame;
    this.title = title;
    this.watchedContentFrame = watchedContentFrame;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPlayerSeasonsEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params, and attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPlayerSeasonsEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the flag alone decides the addView below, which needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.rv_item_player_seasons_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPlayerSeasonsEpisodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Lookups run card_badge, description, duration, image, selected_frame, title,
    // watched_content_frame; id always holds the one being tried, so with description and title
    // both missing the message names description.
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

      id = R.id.duration;
      TextViewCustomLocalized duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // mainLayout is the root cast to its row type, the same object getRoot returns, so no lookup
      // can fail for it; a root of another type throws ClassCastException.
      LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

      id = R.id.selected_frame;
      FrameLayout selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watched_content_frame;
      // Fetched as a plain View because it is handed to the nested binding, which applies its own
      // type checks.
      View watchedContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (watchedContentFrame == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view error for an id inside the frame, which
      // propagates out of this method unchanged instead of reaching the message below.
      WatchedContentPlayerFrameBinding binding_watchedContentFrame = WatchedContentPlayerFrameBinding.bind(watchedContentFrame);

      return new RvItemPlayerSeasonsEpisodeBinding((LinearLayoutLoggerable) rootView, cardBadge,
          description, duration, image, mainLayout, selectedFrame, title,
          binding_watchedContentFrame);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // <package>:id/selected_frame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
