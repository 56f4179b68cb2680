/*
 * Binds a row layout holding one list: inflate builds the tree and passes it to bind, which
 * requires the items_recyclerview child and casts the root itself to LinearLayoutBlock before
 * constructing the holder. getRoot and mainBlockView return the same view, and a missing child
 * ends bind with a NullPointerException that names its resource.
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

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class RvItemHomeRowStoriesMainListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final LinearLayoutBlock mainBlockView;

  private RvItemHomeRowStoriesMainListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView) {
    this.rootView = rootView;
    this.itemsRecyclerview = itemsRecyclerview;
    this.mainBlockView = mainBlockView;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowStoriesMainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowStoriesMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params fitted to parent;
    // the add is done by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_home_row_stories_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowStoriesMainListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The single required child; if it is absent, id still holds this value when the block is
      // left.
      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // Only the root is cast here, so a root of another class fails with ClassCastException, not
      // the missing-id exception.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      return new RvItemHomeRowStoriesMainListBinding((LinearLayoutBlock) rootView, itemsRecyclerview,
          mainBlockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
