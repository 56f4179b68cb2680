/*
 * Binds a card layout whose root is a ConstraintLayoutLoggerable and exposes two text views, an
 * image and two FrameLayout containers. inflate builds the tree, and bind resolves the five
 * children by ID, failing with the resource name of the first missing view. The root is exposed
 * twice, through getRoot and as mainView.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemCastCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final TextView itemTvName;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextView title;

  private ItemCastCardBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull TextView itemTvName, @NonNull FrameLayout mainThumbnailLayout,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull AppCompatImageView thumbnail,
      @NonNull FrameLayout thumbnailLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemTvName = itemTvName;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.mainView = mainView;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCastCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the card root that bind expects.
    View root = inflater.inflate(R.layout.item_cast_card, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Lookups run in field order: item_tv_name, main_thumbnail_layout, thumbnail,
    // thumbnail_layout, title. If thumbnail and title are both absent, the message names
    // thumbnail.
    missingId: {
      id = R.id.item_tv_name;
      TextView itemTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvName == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayoutLoggerable; a plain ConstraintLayout root would
      // throw ClassCastException here.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCastCardBinding((ConstraintLayoutLoggerable) rootView, itemTvName,
          mainThumbnailLayout, mainView, thumbnail, thumbnailLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
