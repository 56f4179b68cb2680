/*
 * Wraps the rv_item_section layout: a LinearLayoutBlock root that contains a title, a
 * ShowcaseRowPaginator and a RecyclerViewBlock for the section's row. inflate creates the layout
 * and passes the root to bind, which finds the three children by id, reuses the root as mainView
 * and returns a holder with all fields set. bind throws if any of the three children is absent, so
 * callers never see a partly bound holder.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.ShowcaseRowPaginator;

public final class RvItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized itemTitle;

  /**
   * Same object as rootView and the value getRoot returns; bind assigns it by casting rather than
   * by a search.
   */
  @NonNull
  public final LinearLayoutBlock mainView;

  @NonNull
  public final ShowcaseRowPaginator paginatorView;

  @NonNull
  public final RecyclerViewBlock rvSectionLine;

  private RvItemSectionBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull TextViewCustomLocalized itemTitle, @NonNull LinearLayoutBlock mainView,
      @NonNull ShowcaseRowPaginator paginatorView, @NonNull RecyclerViewBlock rvSectionLine) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.mainView = mainView;
    this.paginatorView = paginatorView;
    this.rvSectionLine = rvSectionLine;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the LinearLayoutBlock root.
    // parent, if given, only provides layout params until the optional addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.rv_item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.itemTitle;
      TextViewCustomLocalized itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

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

      return new RvItemSectionBinding((LinearLayoutBlock) rootView, itemTitle, mainView,
          paginatorView, rvSectionLine);
    }
    // Only a break reaches here. id names the first child not found in the lookup order itemTitle,
    // paginator_view, rv_section_line, so if both later children are missing the message still
    // reports paginator_view alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
