/*
 * Wraps one inflated rv_item_home_row_continue_watching_list layout, exposing a localized title
 * view and a recycler view for the row's items. inflate creates the tree and hands it to bind,
 * which looks up both children by id and throws an exception naming the first missing one. The
 * root doubles as mainBlockView.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowContinueWatchingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  /**
   * Alias of the root, obtained by cast in bind instead of by id lookup.
   */
  @NonNull
  public final LinearLayoutBlock mainBlockView;

  /**
   * Typed as the localized text view, so a plain TextView with this id would fail the cast in
   * bind.
   */
  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemHomeRowContinueWatchingListBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull RecyclerView itemsRecyclerview, @NonNull LinearLayoutBlock mainBlockView,
      @NonNull TextViewCustomLocalized titleTextview) {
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
  public static RvItemHomeRowContinueWatchingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowContinueWatchingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_home_row_continue_watching_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowContinueWatchingListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Breaking out of this labeled block skips the constructor and reports the id set just before
    // the failed lookup.
    missingId: {
      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      // Cast after the recycler lookup, so a missing items_recyclerview is reported even when the
      // root is also of the wrong type.
      LinearLayoutBlock mainBlockView = (LinearLayoutBlock) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RvItemHomeRowContinueWatchingListBinding((LinearLayoutBlock) rootView,
          itemsRecyclerview, mainBlockView, titleTextview);
    }
    // For example, a layout missing only title_textview reaches here with id naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
