/*
 * Gives typed access to the views of one inflated rv_item_card_player_season_bottomsheet layout.
 * inflate creates the view tree and hands it to bind. bind checks seven child ids in a fixed
 * order, binds the watched_progressbar child through WatchedContentDetailFrameBinding, and then
 * calls the private constructor. The root must be a ConstraintLayoutLoggerable and serves as both
 * getRoot and mainLayout. The first missing child ends binding with a NullPointerException naming
 * it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCardPlayerSeasonBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutBadges cardBadge;

  @NonNull
  public final CardView imageLayout;

  /**
   * Not a separate view: bind assigns the root itself here, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final TextViewCustomLocalized textViewWatchingProgress;

  @NonNull
  public final ImageView thumbnailImageview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Same binding class as the downloaded serial content card uses, so both layouts expose this
   * frame through identical fields.
   */
  @NonNull
  public final WatchedContentDetailFrameBinding watchedProgressbar;

  /**
   * Only bind calls this, after all lookups have returned views.
   */
  private RvItemCardPlayerSeasonBottomsheetBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayoutBadges cardBadge, @NonNull CardView imageLayout,
      @NonNull ConstraintLayoutLoggerable mainLayout, @NonNull TextView subtitleTextview,
      @NonNull TextViewCustomLocalized textViewWatchingProgress,
      @NonNull ImageView thumbnailImageview, @NonNull TextView titleTextview,
      @NonNull WatchedContentDetailFrameBinding watchedProgressbar) {
    this.rootView = rootView;
    this.cardBadge = cardBadge;
    this.imageLayout = imageLayout;
    this.mainLayout = mainLayout;
    this.subtitleTextview = subtitleTextview;
    this.textViewWatchingProgress = textViewWatchingProgress;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
    this.watchedProgressbar = watchedProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardPlayerSeasonBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardPlayerSeasonBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on, so this returns the layout root itself; the parent, if
    // any, is used only for the root's layout params.
    View root = inflater.inflate(R.layout.rv_item_card_player_season_bottomsheet, parent, false);
    if (attachToParent) {
      // If attachToParent is true the parent must be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardPlayerSeasonBottomsheetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.card_badge;
      LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardBadge == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it has no id check; a root of another type fails
      // this cast with ClassCastException.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.text_view_watching_progress;
      // text_view_watching_progress is looked up after subtitle_textview, so when both are absent
      // the error names subtitle_textview.
      TextViewCustomLocalized textViewWatchingProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewWatchingProgress == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      ImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.watched_progressbar;
      View watchedProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgressbar == null) {
        break missingId;
      }
      // Runs the nested class's own lookups; a view missing inside this frame fails there, not
      // through this method's labelled block.
      WatchedContentDetailFrameBinding binding_watchedProgressbar = WatchedContentDetailFrameBinding.bind(watchedProgressbar);

      return new RvItemCardPlayerSeasonBottomsheetBinding((ConstraintLayoutLoggerable) rootView,
          cardBadge, imageLayout, mainLayout, subtitleTextview, textViewWatchingProgress,
          thumbnailImageview, titleTextview, binding_watchedProgressbar);
    }
    // Only reached via break, with id holding the first missing id in lookup order;
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
