/*
 * Gives typed access to the views of the recommendation card layout: the root, nine child views
 * found by id, and a nested binding for the watched frame. Both inflate overloads inflate the
 * layout and pass the result to bind, so every instance is built in bind. bind looks up the
 * children in a fixed order and wraps the watched_frame child in its own binding. It creates the
 * object only when every lookup succeeds; otherwise it throws, naming the first id that was
 * absent. All fields are final, so an instance stays tied to the view tree it was bound to.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemRecommendationCardBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind passes the same root object here and as mainView, so the
   * two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final LinearLayoutCompat genres;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextViewCustomLocalized title;

  /**
   * Holds a nested binding rather than a view, so callers reach the frame's inner views through
   * that binding's fields.
   */
  @NonNull
  public final WatchedContentFrameBinding watchedFrame;

  private RvItemRecommendationCardBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull TextViewCustomLocalized description,
      @NonNull LinearLayoutCompat genres, @NonNull FrameLayout mainThumbnailLayout,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull AppCompatImageView ratingAgeIcon,
      @NonNull AppCompatImageView thumbnail, @NonNull FrameLayout thumbnailLayout,
      @NonNull TextViewCustomLocalized title, @NonNull WatchedContentFrameBinding watchedFrame) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.description = description;
    this.genres = genres;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.mainView = mainView;
    this.ratingAgeIcon = ratingAgeIcon;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
    this.watchedFrame = watchedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemRecommendationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemRecommendationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so that layout params
    // matching its type are created, and attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.rv_item_recommendation_card, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemRecommendationCardBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and assigned just before each lookup. After any
    // break it therefore still holds the id that failed, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.card_badge;
      // findChildViewById searches the root's descendants and skips the root itself. A null result
      // means no such child exists, and the break jumps straight to the throw.
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.genres;
      LinearLayoutCompat genres = ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      // The root itself serves as mainView, so there is no lookup for it. If the root is not a
      // ConstraintLayoutLoggerable, this cast throws ClassCastException, but only after the four
      // lookups above have passed.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watched_frame;
      View watchedFrame = ViewBindings.findChildViewById(rootView, id);
      if (watchedFrame == null) {
        break missingId;
      }
      // The frame is found as a plain View and handed to WatchedContentFrameBinding.bind, which
      // binds the frame's own children; any failure there comes from that call, not from the
      // missing-id path below.
      WatchedContentFrameBinding binding_watchedFrame = WatchedContentFrameBinding.bind(watchedFrame);

      return new RvItemRecommendationCardBinding((ConstraintLayoutLoggerable) rootView, cardBadge,
          description, genres, mainThumbnailLayout, mainView, ratingAgeIcon, thumbnail,
          thumbnailLayout, title, binding_watchedFrame);
    }
    // Reached only through a break. For example, a card lacking both a thumbnail and a title
    // reports only thumbnail, because thumbnail is looked up first; the message carries the full
    // resource name, such as "Missing required view with ID: <package>:id/thumbnail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
