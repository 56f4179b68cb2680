/*
 * Binds the item_trending_card layout, a ConstraintLayout, to two image views, a padding frame and
 * a nested watched-content frame. The inflate overloads create the tree and pass it to bind. bind
 * looks up image, image_number, test_padding_container and watched in that order, stopping at the
 * first one absent. It also casts the root into mainView, so the same object is reachable as
 * mainView and through getRoot(). The watched child is wrapped in a WatchedContentFrameBinding and
 * stored in that form.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemTrendingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageNumber;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final FrameLayout testPaddingContainer;

  /**
   * Holds the wrapper produced by WatchedContentFrameBinding.bind for the watched child, not the
   * raw view.
   */
  @NonNull
  public final WatchedContentFrameBinding watched;

  private ItemTrendingCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imageNumber, @NonNull ConstraintLayout mainView,
      @NonNull FrameLayout testPaddingContainer, @NonNull WatchedContentFrameBinding watched) {
    this.rootView = rootView;
    this.image = image;
    this.imageNumber = imageNumber;
    this.mainView = mainView;
    this.testPaddingContainer = testPaddingContainer;
    this.watched = watched;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so parent only shapes layout params here; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trending_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendingCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_number;
      ImageView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, after
      // image and image_number have been found.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.test_padding_container;
      FrameLayout testPaddingContainer = ViewBindings.findChildViewById(rootView, id);
      if (testPaddingContainer == null) {
        break missingId;
      }

      id = R.id.watched;
      // Fetched as a plain View because it is only handed on to the nested binding.
      View watched = ViewBindings.findChildViewById(rootView, id);
      if (watched == null) {
        break missingId;
      }
      // This method catches nothing, so an exception from the nested bind propagates directly and
      // skips the message below.
      WatchedContentFrameBinding binding_watched = WatchedContentFrameBinding.bind(watched);

      return new ItemTrendingCardBinding((ConstraintLayout) rootView, image, imageNumber, mainView,
          testPaddingContainer, binding_watched);
    }
    // Example: if image and image_number are found but test_padding_container is not, id holds
    // R.id.test_padding_container at the break, so that name is reported and watched is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
