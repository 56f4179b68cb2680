/*
 * Wraps one inflated rv_item_home_row_continue_watching_list_item layout, whose root is a loggable
 * frame holding a thumbnail, title, subtitle, duration, an options image and a progress bar.
 * inflate creates the tree and passes it to bind, which performs nine id lookups in a fixed order
 * and either calls the constructor or throws an exception naming the first id found missing. The
 * root is stored twice, as rootView and as mainView.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;

public final class RvItemHomeRowContinueWatchingListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutLoggerable rootView;

  @NonNull
  public final ConstraintLayoutLoggerable bottomLoggerableView;

  @NonNull
  public final LinearLayoutCompat cwCardviewImage;

  @NonNull
  public final ConstraintLayoutScrollable cwFramelayoutImage;

  @NonNull
  public final AppCompatTextView durationTextview;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView optionsButton;

  @NonNull
  public final AppCompatTextView subtitleTextview;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  @NonNull
  public final ProgressBar watchedProgress;

  /**
   * Eleven arguments, several sharing a type (three AppCompatTextView, two AppCompatImageView), so
   * a reordering in the call from bind would still compile but store views in the wrong fields.
   */
  private RvItemHomeRowContinueWatchingListItemBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull ConstraintLayoutLoggerable bottomLoggerableView,
      @NonNull LinearLayoutCompat cwCardviewImage,
      @NonNull ConstraintLayoutScrollable cwFramelayoutImage,
      @NonNull AppCompatTextView durationTextview, @NonNull FrameLayoutLoggerable mainView,
      @NonNull AppCompatImageView optionsButton, @NonNull AppCompatTextView subtitleTextview,
      @NonNull AppCompatImageView thumbnailImageview, @NonNull AppCompatTextView titleTextview,
      @NonNull ProgressBar watchedProgress) {
    this.rootView = rootView;
    this.bottomLoggerableView = bottomLoggerableView;
    this.cwCardviewImage = cwCardviewImage;
    this.cwFramelayoutImage = cwFramelayoutImage;
    this.durationTextview = durationTextview;
    this.mainView = mainView;
    this.optionsButton = optionsButton;
    this.subtitleTextview = subtitleTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
    this.watchedProgress = watchedProgress;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowContinueWatchingListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowContinueWatchingListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.rv_item_home_row_continue_watching_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowContinueWatchingListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Any break from here skips the constructor and reports whichever id was assigned last.
    missingId: {
      id = R.id.bottom_loggerable_view;
      // First of nine lookups; if bottom_loggerable_view and watched_progress are both missing,
      // the block stops here and bottom_loggerable_view is the id reported.
      ConstraintLayoutLoggerable bottomLoggerableView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoggerableView == null) {
        break missingId;
      }

      id = R.id.cw_cardview_image;
      LinearLayoutCompat cwCardviewImage = ViewBindings.findChildViewById(rootView, id);
      if (cwCardviewImage == null) {
        break missingId;
      }

      id = R.id.cw_framelayout_image;
      ConstraintLayoutScrollable cwFramelayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (cwFramelayoutImage == null) {
        break missingId;
      }

      id = R.id.duration_textview;
      AppCompatTextView durationTextview = ViewBindings.findChildViewById(rootView, id);
      if (durationTextview == null) {
        break missingId;
      }

      // Cast after four lookups, so if the root is the wrong type and one of those first four
      // views is missing, the missing-view exception is thrown instead of ClassCastException.
      FrameLayoutLoggerable mainView = (FrameLayoutLoggerable) rootView;

      id = R.id.options_button;
      AppCompatImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.watched_progress;
      // Last lookup; reaching the constructor means all nine children were found.
      ProgressBar watchedProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchedProgress == null) {
        break missingId;
      }

      // The cast root is passed again for mainView instead of the local variable, which is the
      // same object, so both fields refer to the root.
      return new RvItemHomeRowContinueWatchingListItemBinding((FrameLayoutLoggerable) rootView,
          bottomLoggerableView, cwCardviewImage, cwFramelayoutImage, durationTextview,
          (FrameLayoutLoggerable) rootView, optionsButton, subtitleTextview, thumbnailImageview,
          titleTextview, watchedProgress);
    }
    // Reached only through a break; the message carries the readable resource name of the first
    // missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
