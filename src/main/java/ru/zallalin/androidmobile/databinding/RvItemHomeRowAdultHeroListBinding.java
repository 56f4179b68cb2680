/*
 * Wraps a home-screen row layout whose LinearLayoutBlock root contains a RecyclerView, a
 * ShimmerFrameLayout and an AppCompatTextView title. inflate builds the view tree and hands it to
 * bind. bind checks items_recyclerview, shimmer_view and title_textview in that order and stops at
 * the first one absent, reporting only that id. The root is exposed twice, through getRoot() and
 * as mainBlockView, and both are the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class RvItemHomeRowAdultHeroListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final AppCompatTextView titleTextview;

  private RvItemHomeRowAdultHeroListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
    this.shimmerView = shimmerView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowAdultHeroListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowAdultHeroListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_home_row_adult_hero_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowAdultHeroListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.items_recyclerview;
      // findChildViewById searches the root's descendants, not the root itself, and takes the
      // first view with a matching id.
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // The root itself serves as mainBlockView, so no lookup or id assignment is needed here. A
      // root of another type fails this cast with ClassCastException.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowAdultHeroListBinding((LinearLayoutBlock) rootView, itemsRecyclerview,
          mainBlockView, shimmerView, titleTextview);
    }
    // When all three views are present the return above is taken. This line runs only after a
    // break, with id set to the last lookup tried: for example R.id.shimmer_view when the list was
    // found but the shimmer was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
