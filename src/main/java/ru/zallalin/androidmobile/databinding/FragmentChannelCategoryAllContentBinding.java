/*
 * Wraps the fragment_channel_category_all_content layout as an object with a ConstraintLayout
 * root, a RecyclerViewBlock list and a ShimmerFrameLayout. Both inflate paths inflate the layout
 * without attaching it, add it to the parent if asked, and pass the root to bind. bind is the only
 * place an instance is made, and it checks both children before constructing one.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

@SuppressWarnings("all")
public final class FragmentChannelCategoryAllContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentChannelCategoryAllContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerViewBlock itemsRecyclerView, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelCategoryAllContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelCategoryAllContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, so bind gets the same root whether or not it is later
    // added to parent.
    View root = inflater.inflate(R.layout.fragment_channel_category_all_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelCategoryAllContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id is reported: if both children are absent, the message
    // names items_recycler_view, because the block breaks on that one first.
    missingId: {
      id = R.id.items_recycler_view;
      RecyclerViewBlock itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once both children were found.
      return new FragmentChannelCategoryAllContentBinding((ConstraintLayout) rootView,
          itemsRecyclerView, shimmerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
