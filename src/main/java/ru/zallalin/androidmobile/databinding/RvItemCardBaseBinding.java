/*
 * Gives typed access to the rv_item_card_base layout: an image inside a CardView frame, a progress
 * bar with its backing frame view, and localized title and subtitle text, all under a
 * ConstraintLayoutLoggerable root. Callers either inflate it directly or pass an existing view to
 * bind. bind looks up six children by id and returns a binding only when all are present;
 * otherwise it reports the first missing id by its resource name. Every reference is final and set
 * at construction, so a binding describes one view tree for its whole life.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCardBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView contentImage;

  @NonNull
  public final ProgressBar contentProgress;

  @NonNull
  public final TextViewCustomLocalized contentSubtitle;

  @NonNull
  public final TextViewCustomLocalized contentTitle;

  @NonNull
  public final CardView imageFrame;

  /**
   * Kept as a plain View, so callers get no widget-specific methods on it; the lookup only
   * requires that some view carries the progress_frame id.
   */
  @NonNull
  public final View progressFrame;

  private RvItemCardBaseBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView contentImage, @NonNull ProgressBar contentProgress,
      @NonNull TextViewCustomLocalized contentSubtitle,
      @NonNull TextViewCustomLocalized contentTitle, @NonNull CardView imageFrame,
      @NonNull View progressFrame) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.contentProgress = contentProgress;
    this.contentSubtitle = contentSubtitle;
    this.contentTitle = contentTitle;
    this.imageFrame = imageFrame;
    this.progressFrame = progressFrame;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCardBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCardBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root belongs to this layout; when requested, the view is
    // attached to parent by addView afterwards.
    View root = inflater.inflate(R.layout.rv_item_card_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCardBaseBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Labeled block: the first null lookup breaks out with id set to that child, so later lookups
    // are skipped and the exception below names it.
    missingId: {
      id = R.id.content_image;
      AppCompatImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_progress;
      ProgressBar contentProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentProgress == null) {
        break missingId;
      }

      id = R.id.content_subtitle;
      // The result type is inferred from the variable, so the view under this id must be a
      // TextViewCustomLocalized or the assignment throws ClassCastException, not the missing-id
      // exception.
      TextViewCustomLocalized contentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contentSubtitle == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextViewCustomLocalized contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.image_frame;
      CardView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      View progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast assumes the layout root
      // is a ConstraintLayoutLoggerable.
      return new RvItemCardBaseBinding((ConstraintLayoutLoggerable) rootView, contentImage,
          contentProgress, contentSubtitle, contentTitle, imageFrame, progressFrame);
    }
    // For example, if content_title is missing, the first three lookups succeed and the message
    // ends with the resource name for content_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
