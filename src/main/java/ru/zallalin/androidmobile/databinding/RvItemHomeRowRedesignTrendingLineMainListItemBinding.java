/*
 * Binds the rv_item_home_row_redesign_trending_line_main_list_item layout. Its
 * ConstraintLayoutScrollable root holds two AppCompatImageViews found by id. inflate passes the
 * inflated root to bind. bind checks content_poster and then thumbnail_number, and exposes the
 * root under a second name, layoutImageTrendingLine. If either image is absent, bind builds
 * nothing and throws a NullPointerException with that image's resource name.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

public final class RvItemHomeRowRedesignTrendingLineMainListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final AppCompatImageView contentPoster;

  /**
   * Same object as rootView: bind assigns the cast root here instead of finding a child, so
   * changes to it affect getRoot.
   */
  @NonNull
  public final ConstraintLayoutScrollable layoutImageTrendingLine;

  @NonNull
  public final AppCompatImageView thumbnailNumber;

  private RvItemHomeRowRedesignTrendingLineMainListItemBinding(
      @NonNull ConstraintLayoutScrollable rootView, @NonNull AppCompatImageView contentPoster,
      @NonNull ConstraintLayoutScrollable layoutImageTrendingLine,
      @NonNull AppCompatImageView thumbnailNumber) {
    this.rootView = rootView;
    this.contentPoster = contentPoster;
    this.layoutImageTrendingLine = layoutImageTrendingLine;
    this.thumbnailNumber = thumbnailNumber;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowRedesignTrendingLineMainListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowRedesignTrendingLineMainListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root and uses the parent only for layout
    // params. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_home_row_redesign_trending_line_main_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowRedesignTrendingLineMainListItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.content_poster;
      AppCompatImageView contentPoster = ViewBindings.findChildViewById(rootView, id);
      if (contentPoster == null) {
        break missingId;
      }

      // Only content_poster is checked before this cast, so a root of the wrong type throws
      // ClassCastException even if thumbnail_number is also absent.
      ConstraintLayoutScrollable layoutImageTrendingLine = (ConstraintLayoutScrollable) rootView;

      id = R.id.thumbnail_number;
      AppCompatImageView thumbnailNumber = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailNumber == null) {
        break missingId;
      }

      return new RvItemHomeRowRedesignTrendingLineMainListItemBinding((ConstraintLayoutScrollable) rootView,
          contentPoster, layoutImageTrendingLine, thumbnailNumber);
    }
    // For example, a layout with a poster but no thumbnail_number produces a message ending in
    // id/thumbnail_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
