/*
 * Binds the hashtag content grid cell: a badge strip, an image, an age-rating icon and an included
 * watched frame. bind finds these four in a fixed order, wraps the included frame in its own
 * WatchedContentFrameBinding, and casts the root. The cast root is kept both as rootView and as
 * mainView. The first absent view stops the search, and its resource name goes into a
 * NullPointerException. inflate only inflates and then defers to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable;
import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;

public final class RvItemHashtagContentGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final WatchedContentFrameBinding watched;

  private RvItemHashtagContentGridBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull AppCompatImageView image,
      @NonNull LinearLayoutLoggerable mainView, @NonNull AppCompatImageView ratingAgeIcon,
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
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHashtagContentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHashtagContentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind always receives the inflated layout
    // root, even when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_item_hashtag_content_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHashtagContentGridBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported. For example, if card_badge and image are
    // found but rating_age_icon is not, the break happens with id equal to R.id.rating_age_icon,
    // and the message names that ID.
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

      // The cast sits between lookups, so a root that is not a LinearLayoutLoggerable throws
      // ClassCastException only after cardBadge and image have been found.
      LinearLayoutLoggerable mainView = (LinearLayoutLoggerable) rootView;

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.watched;
      // The watched ID marks the root of an included layout, so it is found as a plain View and
      // typed only through the nested binding below.
      View watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }
      // Any check the nested bind makes on its own children happens here, after all four lookups
      // in this method have succeeded.
      WatchedContentFrameBinding binding_watched = WatchedContentFrameBinding.bind(watched);

      return new RvItemHashtagContentGridBinding((LinearLayoutLoggerable) rootView, cardBadge,
          image, mainView, ratingAgeIcon, binding_watched);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
