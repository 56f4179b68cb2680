/*
 * Binds the rv_item_episode_card layout, whose root is a ConstraintLayoutLoggerable, to typed
 * fields. These cover its badge row, three localized text views, the thumbnail image with its two
 * FrameLayout wrappers, and an included frame wrapped as a WatchedContentFrameBinding. inflate
 * builds the tree and passes it to bind, which searches eight ids in a fixed order, leaves the
 * labelled block at the first absent one and otherwise constructs the holder. mainView is the root
 * itself, so it needs no lookup and can never be the reported missing id.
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

public final class RvItemEpisodeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final TextViewCustomLocalized duration;

  /**
   * The same object as rootView, cast from it in bind, so getRoot and mainView return one view.
   */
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
   * A nested binding over the included frame; that frame's children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final WatchedContentFrameBinding watchedFrame;

  private RvItemEpisodeCardBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull TextViewCustomLocalized description,
      @NonNull TextViewCustomLocalized duration, @NonNull ConstraintLayoutLoggerable mainView,
      @NonNull AppCompatImageView thumbnail, @NonNull FrameLayout thumbnailLayout,
      @NonNull FrameLayout thumbnailMainLayout, @NonNull TextViewCustomLocalized title,
      @NonNull WatchedContentFrameBinding watchedFrame) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.description = description;
    this.duration = duration;
    this.mainView = mainView;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.thumbnailMainLayout = thumbnailMainLayout;
    this.title = title;
    this.watchedFrame = watchedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemEpisodeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemEpisodeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.rv_item_episode_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemEpisodeCardBinding bind(@NonNull View rootView) {
    int id;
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

      // Taken straight from the argument rather than looked up, so id is not updated here. If the
      // root is not a ConstraintLayoutLoggerable, this cast throws ClassCastException before the
      // thumbnail lookup runs.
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

      id = R.id.watched_frame;
      View watchedFrame = ViewBindings.findChildViewById(rootView, id);
      if (watchedFrame == null) {
        break missingId;
      }
      // Runs last, after every other id of this layout has been found. It resolves the included
      // frame's own children.
      WatchedContentFrameBinding binding_watchedFrame = WatchedContentFrameBinding.bind(watchedFrame);

      return new RvItemEpisodeCardBinding((ConstraintLayoutLoggerable) rootView, cardBadge,
          description, duration, mainView, thumbnail, thumbnailLayout, thumbnailMainLayout, title,
          binding_watchedFrame);
    }
    // If card_badge, description and duration exist but thumbnail does not, id holds
    // R.id.thumbnail. The message then ends with the full resource name, such as
    // ru.zallalin.androidmobile:id/thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
