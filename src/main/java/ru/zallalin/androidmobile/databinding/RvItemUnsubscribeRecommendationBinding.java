/*
 * Binds an unsubscribe recommendation item: a ConstraintLayoutScrollable root with two
 * ImageViewLoggerable children, itemImage and selectedImage. inflate builds
 * R.layout.rv_item_unsubscribe_recommendation and passes it to bind. bind looks up itemImage and
 * then selectedImage, and returns the binding only if both are found. The root is reachable both
 * via getRoot and as clMain.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemUnsubscribeRecommendationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayoutScrollable clMain;

  @NonNull
  public final ImageViewLoggerable itemImage;

  @NonNull
  public final ImageViewLoggerable selectedImage;

  private RvItemUnsubscribeRecommendationBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull ConstraintLayoutScrollable clMain, @NonNull ImageViewLoggerable itemImage,
      @NonNull ImageViewLoggerable selectedImage) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.itemImage = itemImage;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemUnsubscribeRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemUnsubscribeRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the view is added through
    // parent.addView.
    View root = inflater.inflate(R.layout.rv_item_unsubscribe_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemUnsubscribeRecommendationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      ConstraintLayoutScrollable clMain = (ConstraintLayoutScrollable) rootView;

      // The check order decides which id the exception names: if both images are missing, only
      // itemImage is reported.
      id = R.id.itemImage;
      ImageViewLoggerable itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.selectedImage;
      ImageViewLoggerable selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      return new RvItemUnsubscribeRecommendationBinding((ConstraintLayoutScrollable) rootView, clMain,
          itemImage, selectedImage);
    }
    // Builds the message from the resource name of id, which points at the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
