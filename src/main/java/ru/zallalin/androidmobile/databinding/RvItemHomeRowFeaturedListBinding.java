/*
 * Binds the featured list row, whose root is a ConstraintLayoutBlock holding a ViewPager2 for the
 * items. inflate loads the layout and hands the root to bind, which checks the single required
 * child and builds the instance. A missing pager throws a NullPointerException naming its ID, and
 * a root of another type fails the cast.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

@SuppressWarnings("unused")
public final class RvItemHomeRowFeaturedListBinding implements ViewBinding {
  /**
   * Same object as mainBlockView.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final ViewPager2 itemsViewpager;

  @NonNull
  public final ConstraintLayoutBlock mainBlockView;

  private RvItemHomeRowFeaturedListBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull ViewPager2 itemsViewpager, @NonNull ConstraintLayoutBlock mainBlockView) {
    this.rootView = rootView;
    this.itemsViewpager = itemsViewpager;
    this.mainBlockView = mainBlockView;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowFeaturedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowFeaturedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; adding it to parent happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_home_row_featured_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowFeaturedListBinding bind(@NonNull View rootView) {
    int id;
    // Only the pager lookup can break out of this block, so the throw below always reports
    // items_viewpager.
    missingId: {
      id = R.id.items_viewpager;
      ViewPager2 itemsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (itemsViewpager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayoutBlock throws ClassCastException here.
      ConstraintLayoutBlock mainBlockView = (ConstraintLayoutBlock) rootView;

      return new RvItemHomeRowFeaturedListBinding((ConstraintLayoutBlock) rootView, itemsViewpager,
          mainBlockView);
    }
    // id still holds R.id.items_viewpager at this point, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
