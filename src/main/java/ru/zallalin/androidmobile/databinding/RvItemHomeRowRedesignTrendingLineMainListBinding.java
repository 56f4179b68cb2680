/*
 * Wraps the rv_item_home_row_redesign_trending_line_main_list layout. Its root is a
 * LinearLayoutBlock holding a RecyclerView and a GradientableTextView. inflate builds the tree and
 * calls bind. bind finds the two children by id and uses the root itself as mainBlockView, so
 * getRoot and mainBlockView return one object. If either child is absent, bind throws a
 * NullPointerException naming it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.gradientable_textview.GradientableTextView;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class RvItemHomeRowRedesignTrendingLineMainListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  /**
   * The root itself, filled by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final GradientableTextView titleTextview;

  private RvItemHomeRowRedesignTrendingLineMainListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull GradientableTextView titleTextview) {
    this.rootView = rootView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowRedesignTrendingLineMainListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowRedesignTrendingLineMainListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets the parent for layout params but does not attach, so it returns the new root. A
    // true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.rv_item_home_row_redesign_trending_line_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowRedesignTrendingLineMainListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // The cast runs after the recycler is found. A root that is not a LinearLayoutBlock throws
      // ClassCastException before title_textview is searched.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.title_textview;
      GradientableTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowRedesignTrendingLineMainListBinding((LinearLayoutBlock) rootView,
          itemsRecyclerview, mainBlockView, titleTextview);
    }
    // When title_textview is absent, id still holds R.id.title_textview, and the message ends in
    // id/title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
