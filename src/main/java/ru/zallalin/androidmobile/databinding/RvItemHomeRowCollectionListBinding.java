/*
 * Wraps one inflated rv_item_home_row_collection_list layout, exposing a title text view and a
 * recycler view for the row's items. inflate creates the tree and passes it to bind, which looks
 * up the two children by id and throws an exception naming the first one missing. The root is
 * reused as mainBlockView.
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

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class RvItemHomeRowCollectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  /**
   * Alias of the root view, cast directly in bind, so it is never looked up by id.
   */
  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final AppCompatTextView titleTextview;

  private RvItemHomeRowCollectionListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull AppCompatTextView titleTextview) {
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
  public static RvItemHomeRowCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_collection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowCollectionListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // A break from here skips the constructor and reports whichever id was stored last.
    missingId: {
      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // Cast after the first lookup, so a missing items_recyclerview is reported before a root of
      // the wrong type is detected.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.title_textview;
      // The assignment fails with ClassCastException if a view with this id exists but is not an
      // AppCompatTextView.
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowCollectionListBinding((LinearLayoutBlock) rootView, itemsRecyclerview,
          mainBlockView, titleTextview);
    }
    // For example, a layout lacking only title_textview reaches here with id set to that view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
