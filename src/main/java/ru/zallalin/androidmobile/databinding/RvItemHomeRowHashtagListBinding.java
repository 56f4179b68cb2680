/*
 * Binds the hashtag list row: a LinearLayoutBlock root holding a title text view and a
 * RecyclerView for the hashtag items. inflate loads the layout and passes the root to bind, which
 * requires both children. A missing child throws a NullPointerException naming the first absent
 * ID. The root is cast to LinearLayoutBlock and stored both as the root and as mainBlockView.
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

@SuppressWarnings("unused")
public final class RvItemHomeRowHashtagListBinding implements ViewBinding {
  /**
   * Same object as mainBlockView.
   */
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final LinearLayoutBlock mainBlockView;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private so that instances come only from bind, after both children were found.
   */
  private RvItemHomeRowHashtagListBinding(@NonNull LinearLayoutBlock rootView,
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
  public static RvItemHomeRowHashtagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowHashtagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; adding it to parent happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_home_row_hashtag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowHashtagListBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is checked before the title, so if both are missing the message names
    // items_recyclerview.
    missingId: {
      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutBlock throws ClassCastException here, not the
      // NullPointerException used for missing children.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowHashtagListBinding((LinearLayoutBlock) rootView, itemsRecyclerview,
          mainBlockView, titleTextview);
    }
    // id holds the ID of the lookup that returned null, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
