/*
 * Binds the fragment_channel_category_content layout to typed references: an empty-favourites
 * FrameLayout, a RecyclerViewBlock list and a ShimmerFrameLayout under a ConstraintLayout root.
 * Callers either inflate through one of the two inflate methods or call bind on a tree they
 * already have. bind resolves the three children in a fixed order and throws NullPointerException
 * naming the first missing id, so a built instance never holds a null field.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

@SuppressWarnings("all")
public final class FragmentChannelCategoryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the other children: bind refuses to build the object if no view with
   * empty_favorites_view exists below the root.
   */
  @NonNull
  public final FrameLayout emptyFavoritesView;

  @NonNull
  public final RecyclerViewBlock itemsRecyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private FragmentChannelCategoryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyFavoritesView, @NonNull RecyclerViewBlock itemsRecyclerView,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.emptyFavoritesView = emptyFavoritesView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelCategoryContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to make layout params from, so the root does not
    // get params from its XML layout_ attributes until a caller attaches it with params of its
    // own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelCategoryContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelCategoryContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Found views live only in locals until the constructor call. If shimmer_view, the third
    // lookup, is missing, the two views already found are dropped and no instance is made.
    missingId: {
      id = R.id.empty_favorites_view;
      FrameLayout emptyFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavoritesView == null) {
        break missingId;
      }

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

      return new FragmentChannelCategoryContentBinding((ConstraintLayout) rootView,
          emptyFavoritesView, itemsRecyclerView, shimmerView);
    }
    // getResourceName turns the numeric id into a readable name for the message, in the
    // package:type/entry form ending in id/shimmer_view when the shimmer view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
