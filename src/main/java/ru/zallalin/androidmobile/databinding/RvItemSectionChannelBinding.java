/*
 * Binds the rv_item_section_channel layout: a LinearLayoutBlock root with a title, a row
 * paginator, a RecyclerViewBlock row and a ShimmerFrameLayout. inflate builds the layout and calls
 * bind, which finds the four children by id in declaration order and throws on the first one
 * absent, so a returned holder has every field set. The private rootView and the public mainView
 * are the same root view, and getRoot returns it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.ShowcaseRowPaginator;

public final class RvItemSectionChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized itemTitle;

  @NonNull
  public final LinearLayoutBlock mainView;

  @NonNull
  public final ShowcaseRowPaginator paginatorView;

  @NonNull
  public final RecyclerViewBlock rvSectionLine;

  /**
   * Required like the other children; bind fails if the layout has no view with the shimmer_view
   * id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private RvItemSectionChannelBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull TextViewCustomLocalized itemTitle, @NonNull LinearLayoutBlock mainView,
      @NonNull ShowcaseRowPaginator paginatorView, @NonNull RecyclerViewBlock rvSectionLine,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.mainView = mainView;
    this.paginatorView = paginatorView;
    this.rvSectionLine = rvSectionLine;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSectionChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSectionChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the inflated root itself, which bind needs to cast to
    // LinearLayoutBlock. The optional attach below calls addView on parent, so it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rv_item_section_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSectionChannelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.itemTitle;
      TextViewCustomLocalized itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // mainView is the root, taken by cast between two lookups; it does not change the order in
      // which missing children are reported.
      LinearLayoutBlock mainView = (LinearLayoutBlock) rootView;

      id = R.id.paginator_view;
      ShowcaseRowPaginator paginatorView = ViewBindings.findChildViewById(rootView, id);
      if (paginatorView == null) {
        break missingId;
      }

      id = R.id.rv_section_line;
      RecyclerViewBlock rvSectionLine = ViewBindings.findChildViewById(rootView, id);
      if (rvSectionLine == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      return new RvItemSectionChannelBinding((LinearLayoutBlock) rootView, itemTitle, mainView,
          paginatorView, rvSectionLine, shimmerView);
    }
    // id still holds the child last looked up. For example, with itemTitle, paginator_view and
    // rv_section_line present but shimmer_view absent, the exception names shimmer_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
