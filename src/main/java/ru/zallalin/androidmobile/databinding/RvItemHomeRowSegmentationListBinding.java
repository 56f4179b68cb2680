/*
 * Wraps one inflated row layout so callers reach its title, subtitle, image, shimmer placeholder
 * and inner list through typed fields instead of repeated id lookups. Creation goes through
 * inflate, which builds the view tree and hands it to bind, or directly through bind for a tree
 * that already exists. bind resolves every child and only then calls the private constructor, so
 * an instance never holds a null field. A missing child stops the process with an exception naming
 * that id, and a root of another type fails its cast.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowSegmentationListBinding implements ViewBinding {
  /**
   * bind stores the cast root both here and in mainBlockView, so getRoot and mainBlockView return
   * the same view object.
   */
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final AppCompatImageView titleImage;

  @NonNull
  public final ConstraintLayoutLoggerable titleLayout;

  @NonNull
  public final AppCompatTextView titleTextview;

  private RvItemHomeRowSegmentationListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull TextViewCustomLocalized subtitleTextview,
      @NonNull AppCompatImageView titleImage, @NonNull ConstraintLayoutLoggerable titleLayout,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
    this.shimmerView = shimmerView;
    this.subtitleTextview = subtitleTextview;
    this.titleImage = titleImage;
    this.titleLayout = titleLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowSegmentationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowSegmentationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater give the root layout
    // params suited to parent without adding it; the add is done by hand below only when asked.
    View root = inflater.inflate(R.layout.rv_item_home_row_segmentation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowSegmentationListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are absent the exception names
      // the first one in this sequence.
      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // The root itself serves as mainBlockView, so no lookup is needed; a root that is not a
      // LinearLayoutBlock throws ClassCastException here rather than the missing-id exception.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.title_image;
      AppCompatImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayoutLoggerable titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowSegmentationListBinding((LinearLayoutBlock) rootView,
          itemsRecyclerview, mainBlockView, shimmerView, subtitleTextview, titleImage, titleLayout,
          titleTextview);
    }
    // Reached only through a break, with id holding the lookup that failed; getResourceName turns
    // it into a readable name, so a missing shimmer view yields its shimmer_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
