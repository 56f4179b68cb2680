/*
 * Holds the views of the rv_item_attach_image layout: an image with a remove button, a card, and a
 * progress overlay, all inside a ConstraintLayout root. The inflate overloads create the tree and
 * delegate to bind. bind resolves the five children in a fixed order and stops at the first one
 * that is missing. The NullPointerException it throws names that child's resource, so a layout
 * edit that drops or renames an id shows up on the first bind rather than as a later null
 * dereference.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RvItemAttachImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachImage;

  @NonNull
  public final ImageView btnRemoveImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameProgress;

  @NonNull
  public final ProgressBar progressBarUsed;

  private RvItemAttachImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachImage, @NonNull ImageView btnRemoveImage,
      @NonNull CardView cardView, @NonNull FrameLayout frameProgress,
      @NonNull ProgressBar progressBarUsed) {
    this.rootView = rootView;
    this.attachImage = attachImage;
    this.btnRemoveImage = btnRemoveImage;
    this.cardView = cardView;
    this.frameProgress = frameProgress;
    this.progressBarUsed = progressBarUsed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAttachImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets this layout's root; attaching to parent, when asked, happens
    // through addView.
    View root = inflater.inflate(R.layout.rv_item_attach_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAttachImageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the missing id, skipping the
    // return below.
    missingId: {
      id = R.id.attach_image;
      ImageView attachImage = ViewBindings.findChildViewById(rootView, id);
      if (attachImage == null) {
        break missingId;
      }

      id = R.id.btn_remove_image;
      ImageView btnRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveImage == null) {
        break missingId;
      }

      // This id is camelCase, unlike its neighbours, and a layout change must keep that exact name
      // for the lookup to succeed.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frame_progress;
      FrameLayout frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }

      id = R.id.progressBar_used;
      // findChildViewById is generic, so the variable's type sets the cast; a view of a different
      // class under this id throws ClassCastException rather than taking the missing-id path.
      ProgressBar progressBarUsed = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUsed == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root cast assumes the layout root is a
      // ConstraintLayout.
      return new RvItemAttachImageBinding((ConstraintLayout) rootView, attachImage, btnRemoveImage,
          cardView, frameProgress, progressBarUsed);
    }
    // For example, if frame_progress is absent, the first three lookups succeed, and id holds
    // R.id.frame_progress here, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
