/*
 * Binds the rv_item_home_row_products_list layout to typed fields, with a LinearLayoutBlock as
 * root. The inflate overloads build the tree and delegate to bind. bind finds seven child views by
 * id, including a ConstraintLayout Guideline and a ShimmerFrameLayout from the Facebook shimmer
 * library, and reuses the root as mainBlockView. The binding only keeps references. If any id is
 * absent under the root, bind throws a NullPointerException naming the first one missing in its
 * lookup order.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowProductsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  /**
   * A Guideline is a View, so it is required like the others: a layout variant without it makes
   * bind fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  /**
   * Identical to the private rootView, because bind assigns the cast root to both.
   */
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

  private RvItemHomeRowProductsListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull Guideline guideline, @NonNull RecyclerView itemsRecyclerview,
      @NonNull LinearLayoutBlock mainBlockView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull TextViewCustomLocalized subtitleTextview, @NonNull AppCompatImageView titleImage,
      @NonNull ConstraintLayoutLoggerable titleLayout, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.guideline = guideline;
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
  public static RvItemHomeRowProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root proper layout params, and inflate
    // still returns that root and not the parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_products_list, parent, false);
    // Needs parent to be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowProductsListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Order matters for the error only: guideline is checked first, so a layout missing both
      // guideline and shimmer_view reports guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // A root of the wrong type throws ClassCastException here, after guideline and
      // items_recyclerview were found and before the remaining five lookups.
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

      // The root is passed twice, once as rootView and once through mainBlockView. The arguments
      // follow the constructor's parameter order.
      return new RvItemHomeRowProductsListBinding((LinearLayoutBlock) rootView, guideline,
          itemsRecyclerview, mainBlockView, shimmerView, subtitleTextview, titleImage, titleLayout,
          titleTextview);
    }
    // The message uses the full resource name, for example ending in id/title_layout when
    // title_layout is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
