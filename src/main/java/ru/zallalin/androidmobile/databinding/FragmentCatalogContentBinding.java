/*
 * Binds the fragment_catalog_content layout, whose ConstraintLayoutLoggerable root holds an
 * empty-state LinearLayout, a FrameLayout, a ShimmerFrameLayout and a RecyclerViewBlock for items.
 * inflate builds the tree and calls bind, which finds the four views by id in order and throws on
 * the first missing one, so a built instance has every field set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class FragmentCatalogContentBinding implements ViewBinding {
  /**
   * getRoot returns this type rather than a plain ConstraintLayout, so callers get its own methods
   * without casting.
   */
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final LinearLayout frameEmptyView;

  @NonNull
  public final FrameLayout frameShimmerView;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentCatalogContentBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull LinearLayout frameEmptyView, @NonNull FrameLayout frameShimmerView,
      @NonNull RecyclerViewBlock itemsRecyclerView, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.frameEmptyView = frameEmptyView;
    this.frameShimmerView = frameShimmerView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; addView attaches it when a
    // parent is asked for.
    View root = inflater.inflate(R.layout.fragment_catalog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is frame_empty_view, frame_shimmer_view, items_recycler_view, shimmer_view. With both
    // the list and shimmer_view missing, items_recycler_view is reported.
    missingId: {
      id = R.id.frame_empty_view;
      LinearLayout frameEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (frameEmptyView == null) {
        break missingId;
      }

      id = R.id.frame_shimmer_view;
      FrameLayout frameShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (frameShimmerView == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      RecyclerViewBlock itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      // ShimmerFrameLayout comes from the shimmer library. Like the other views, it must exist and
      // be of that class, or the assignment throws ClassCastException.
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayoutLoggerable, or this cast throws ClassCastException.
      return new FragmentCatalogContentBinding((ConstraintLayoutLoggerable) rootView,
          frameEmptyView, frameShimmerView, itemsRecyclerView, shimmerView);
    }
    // A missing shimmer_view gives a message ending in <package>:id/shimmer_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
