/*
 * Binds a single story tile: bind looks up the inner image container, the Lottie animation, two
 * gradient images and the thumbnail by id, casts the root to ConstraintLayoutScrollable, and only
 * then builds the holder, so every public field is non-null once an instance exists. inflate feeds
 * a freshly inflated tree into the same bind path. storiesViewItem and the private root are the
 * same view object, so getRoot and storiesViewItem are interchangeable.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

public final class RvItemHomeRowStoriesMainListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final ConstraintLayout constraintlayoutImageStories;

  @NonNull
  public final LottieAnimationView storiesAnimView;

  @NonNull
  public final AppCompatImageView storiesGradient;

  @NonNull
  public final AppCompatImageView storiesGradientBorder;

  @NonNull
  public final ConstraintLayoutScrollable storiesViewItem;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  private RvItemHomeRowStoriesMainListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull ConstraintLayout constraintlayoutImageStories,
      @NonNull LottieAnimationView storiesAnimView, @NonNull AppCompatImageView storiesGradient,
      @NonNull AppCompatImageView storiesGradientBorder,
      @NonNull ConstraintLayoutScrollable storiesViewItem,
      @NonNull AppCompatImageView thumbnailImageview) {
    this.rootView = rootView;
    this.constraintlayoutImageStories = constraintlayoutImageStories;
    this.storiesAnimView = storiesAnimView;
    this.storiesGradient = storiesGradient;
    this.storiesGradientBorder = storiesGradientBorder;
    this.storiesViewItem = storiesViewItem;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowStoriesMainListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowStoriesMainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout attributes are resolved against it; attachToRoot
    // stays false and attachment, if requested, is a separate addView.
    View root = inflater.inflate(R.layout.rv_item_home_row_stories_main_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowStoriesMainListItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups go in this order, so with several ids absent the thrown message names the earliest
      // one here; for example, missing both gradients reports stories_gradient.
      id = R.id.constraintlayout_image_stories;
      ConstraintLayout constraintlayoutImageStories = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutImageStories == null) {
        break missingId;
      }

      id = R.id.stories_anim_view;
      // The lookup is generic, so a view with this id that is not a LottieAnimationView fails with
      // ClassCastException at this assignment.
      LottieAnimationView storiesAnimView = ViewBindings.findChildViewById(rootView, id);
      if (storiesAnimView == null) {
        break missingId;
      }

      id = R.id.stories_gradient;
      AppCompatImageView storiesGradient = ViewBindings.findChildViewById(rootView, id);
      if (storiesGradient == null) {
        break missingId;
      }

      id = R.id.stories_gradient_border;
      AppCompatImageView storiesGradientBorder = ViewBindings.findChildViewById(rootView, id);
      if (storiesGradientBorder == null) {
        break missingId;
      }

      // The cast comes between lookups, so a wrong root class raises ClassCastException only after
      // the four earlier children were found; if any of those is absent the missing-id exception
      // comes first.
      ConstraintLayoutScrollable storiesViewItem = (ConstraintLayoutScrollable) rootView;

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      return new RvItemHomeRowStoriesMainListItemBinding((ConstraintLayoutScrollable) rootView,
          constraintlayoutImageStories, storiesAnimView, storiesGradient, storiesGradientBorder,
          storiesViewItem, thumbnailImageview);
    }
    // Reached only by a break; getResourceName converts the numeric value held in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
