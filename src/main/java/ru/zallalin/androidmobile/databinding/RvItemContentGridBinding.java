/*
 * Binds the rv_item_content_grid layout for one grid card. inflate creates the view, and bind
 * collects the badge row, the image, the age-rating icon and a nested watched frame by id. The
 * watched child is an included layout, so bind wraps it in its own WatchedContentFrameBinding
 * rather than storing the raw view. As in the other bindings, the lookups run in a fixed order,
 * the first missing id is thrown as a NullPointerException with its resource name, and the root is
 * reused as mainView.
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

public final class RvItemContentGridBinding implements ViewBinding {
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
   * Holds a nested binding for the included layout, so callers reach its views through watched
   * rather than through fields of this class.
   */
  @NonNull
  public final WatchedContentFrameBinding watched;

  private RvItemContentGridBinding(@NonNull LinearLayoutLoggerable rootView,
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
  public static RvItemContentGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_content_grid, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and it then needs a non-null parent, since the
      // inflate call above never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentGridBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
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

      // mainView is the root itself, taken by cast between lookups, so it adds no missing-id case.
      LinearLayoutLoggerable mainView = (LinearLayoutLoggerable) rootView;

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.watched;
      // Found as a plain View because only the root of the included layout is known here; its
      // typed children come from the nested bind call below.
      View watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }
      // Runs only after all four lookups succeed, and anything WatchedContentFrameBinding.bind
      // throws leaves this method unchanged, because the call has no catch around it.
      WatchedContentFrameBinding binding_watched = WatchedContentFrameBinding.bind(watched);

      return new RvItemContentGridBinding((LinearLayoutLoggerable) rootView, cardBadge, image,
          mainView, ratingAgeIcon, binding_watched);
    }
    // If several views are missing, only the first in lookup order is reported: with both image
    // and watched absent, id is R.id.image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
