/*
 * Binds a catalogue content card: a LinearLayoutLoggerable root holding a badge layout, the main
 * image, an age-rating icon and an included frame bound through WatchedContentFrameBinding. bind
 * resolves four ids in the order card_badge, image, rating_age_icon, watched. It sets mainView to
 * the root between the image and rating_age_icon lookups. The watched child is found as a plain
 * View and then passed to the nested binding's own bind. Any checks that nested bind makes run
 * only after all four ids here have been found.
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

public final class NewCatalogueItemContentBinding implements ViewBinding {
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

  /**
   * A nested binding object, not a view; it wraps the child found under R.id.watched.
   */
  @NonNull
  public final WatchedContentFrameBinding watched;

  private NewCatalogueItemContentBinding(@NonNull LinearLayoutLoggerable rootView,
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
  public static NewCatalogueItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCatalogueItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_catalogue_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCatalogueItemContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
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

      LinearLayoutLoggerable mainView = (LinearLayoutLoggerable) rootView;

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.watched;
      // Looked up as a generic View because the field stores the binding built from it, not the
      // view itself.
      View watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }
      // Runs only after the watched view is known to be non-null, so the nested bind never
      // receives null from here.
      WatchedContentFrameBinding binding_watched = WatchedContentFrameBinding.bind(watched);

      return new NewCatalogueItemContentBinding((LinearLayoutLoggerable) rootView, cardBadge, image,
          mainView, ratingAgeIcon, binding_watched);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
