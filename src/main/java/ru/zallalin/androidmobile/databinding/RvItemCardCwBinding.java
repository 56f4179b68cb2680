/*
 * Binds the rv_item_card_cw layout, whose ConstraintLayoutLoggerable root holds a thumbnail inside
 * a CardViewLoggerable, title and subtitle text, a progress bar with its frame, and an
 * ImageButtonLoggerable delete button. inflate creates the tree and delegates to bind. bind checks
 * seven child ids in order and takes mainView from the root itself. It throws a
 * NullPointerException naming the first missing id. rootView and mainView hold the same object, so
 * getRoot() and mainView refer to one view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CardViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class RvItemCardCwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ProgressBar contentProgress;

  @NonNull
  public final ImageButtonLoggerable deleteButton;

  @NonNull
  public final CardViewLoggerable imageLayout;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  /**
   * A plain View, so only the id is required of the layout, not any particular widget class.
   */
  @NonNull
  public final View progressFrame;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView thumbnailImageview;

  @NonNull
  public final TextView titleTextView;

  private RvItemCardCwBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ProgressBar contentProgress, @NonNull ImageButtonLoggerable deleteButton,
      @NonNull CardViewLoggerable imageLayout, @NonNull ConstraintLayoutLoggerable mainView,
      @NonNull View progressFrame, @NonNull TextView subtitleTextView,
      @NonNull ImageView thumbnailImageview, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentProgress = contentProgress;
    this.deleteButton = deleteButton;
    this.imageLayout = imageLayout;
    this.mainView = mainView;
    this.progressFrame = progressFrame;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardCwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardCwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives this layout's root rather than the parent; attaching is
    // done separately by addView when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_card_cw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardCwBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Labeled block: every failed lookup breaks out with id holding the id just tried, skipping
    // the construction below.
    missingId: {
      id = R.id.content_progress;
      ProgressBar contentProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentProgress == null) {
        break missingId;
      }

      id = R.id.delete_button;
      // The variable type decides the cast: the view under delete_button must be an
      // ImageButtonLoggerable, or a ClassCastException is thrown instead of the missing-id error.
      ImageButtonLoggerable deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardViewLoggerable imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // Sits between lookups but performs none; because it comes from the root, it never triggers
      // the missing-id path, and a wrong root type raises ClassCastException.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.progress_frame;
      View progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      ImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView and mainView receive the same cast root, and the remaining arguments must follow
      // the constructor's parameter order.
      return new RvItemCardCwBinding((ConstraintLayoutLoggerable) rootView, contentProgress,
          deleteButton, imageLayout, mainView, progressFrame, subtitleTextView, thumbnailImageview,
          titleTextView);
    }
    // For example, if thumbnail_imageview is absent while the first five lookups succeed, id holds
    // R.id.thumbnail_imageview and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
