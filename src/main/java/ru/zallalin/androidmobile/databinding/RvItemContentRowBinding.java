/*
 * Binds the rv_item_content_row layout, a LinearLayoutCompat holding a RecyclerView and a
 * localized title view. inflate creates the tree and delegates to bind. bind finds the
 * RecyclerView first and the title second, so when both are missing the error names
 * row_recycler_view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Returned exactly as found; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rowRecyclerView;

  @NonNull
  public final TextViewCustomLocalized rowTitleView;

  private RvItemContentRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rowRecyclerView, @NonNull TextViewCustomLocalized rowTitleView) {
    this.rootView = rootView;
    this.rowRecyclerView = rowRecyclerView;
    this.rowTitleView = rowTitleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done by the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_content_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_recycler_view;
      RecyclerView rowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rowRecyclerView == null) {
        break missingId;
      }

      id = R.id.row_title_view;
      TextViewCustomLocalized rowTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleView == null) {
        break missingId;
      }

      return new RvItemContentRowBinding((LinearLayoutCompat) rootView, rowRecyclerView,
          rowTitleView);
    }
    // getResourceName turns the missing numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
