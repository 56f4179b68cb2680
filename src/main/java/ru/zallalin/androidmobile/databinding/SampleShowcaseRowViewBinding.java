/*
 * Binds the showcase row layout: a ConstraintLayout root with twelve required children. These are
 * a RecyclerView, a ShowcaseRowPaginator, two localized buttons, three selector image views, a
 * title view and four container layouts. Both inflate overloads inflate the layout and hand it to
 * bind. bind looks up the children in the order the fields are declared and builds the binding
 * only when all twelve are present. The first absent id, in that order, is reported in a
 * NullPointerException.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.ShowcaseRowPaginator;

public final class SampleShowcaseRowViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; unlike the children, the root has no public field of its own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout itemsRowLayout;

  @NonNull
  public final FrameLayout layoutCwRemove;

  @NonNull
  public final ConstraintLayout layoutFrameTv;

  /**
   * The lookup result is cast to ShowcaseRowPaginator, so the layout must place that class, or a
   * subclass, under page_indicator.
   */
  @NonNull
  public final ShowcaseRowPaginator pageIndicator;

  @NonNull
  public final ButtonCustomLocalized readyCwButton;

  @NonNull
  public final ButtonCustomLocalized removeCwButton;

  /**
   * The binding only exposes the RecyclerView; nothing here sets its adapter or layout manager, so
   * callers must do that.
   */
  @NonNull
  public final RecyclerView rowRecyclerView;

  /**
   * Each of the three selector image views has its own id and its own required lookup; none of
   * them is optional.
   */
  @NonNull
  public final AppCompatImageView selectorCollectionFrame;

  @NonNull
  public final AppCompatImageView selectorFrame;

  @NonNull
  public final AppCompatImageView selectorTrendingFrame;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextViewCustomLocalized titleView;

  private SampleShowcaseRowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout itemsRowLayout, @NonNull FrameLayout layoutCwRemove,
      @NonNull ConstraintLayout layoutFrameTv, @NonNull ShowcaseRowPaginator pageIndicator,
      @NonNull ButtonCustomLocalized readyCwButton, @NonNull ButtonCustomLocalized removeCwButton,
      @NonNull RecyclerView rowRecyclerView, @NonNull AppCompatImageView selectorCollectionFrame,
      @NonNull AppCompatImageView selectorFrame, @NonNull AppCompatImageView selectorTrendingFrame,
      @NonNull ConstraintLayout titleLayout, @NonNull TextViewCustomLocalized titleView) {
    this.rootView = rootView;
    this.itemsRowLayout = itemsRowLayout;
    this.layoutCwRemove = layoutCwRemove;
    this.layoutFrameTv = layoutFrameTv;
    this.pageIndicator = pageIndicator;
    this.readyCwButton = readyCwButton;
    this.removeCwButton = removeCwButton;
    this.rowRecyclerView = rowRecyclerView;
    this.selectorCollectionFrame = selectorCollectionFrame;
    this.selectorFrame = selectorFrame;
    this.selectorTrendingFrame = selectorTrendingFrame;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleShowcaseRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied. Callers that need them should
    // use the three-argument overload with the real container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleShowcaseRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when asked to. The parent only supplies layout params, and
    // addView attaches the root afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sample_showcase_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleShowcaseRowViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the failing child for the
    // message below.
    int id;
    missingId: {
      id = R.id.items_row_layout;
      // findChildViewById searches only below the root; an id set on the root view itself would
      // not be found and would count as missing.
      FrameLayout itemsRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsRowLayout == null) {
        break missingId;
      }

      id = R.id.layout_cw_remove;
      FrameLayout layoutCwRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutCwRemove == null) {
        break missingId;
      }

      id = R.id.layout_frame_tv;
      ConstraintLayout layoutFrameTv = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrameTv == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      ShowcaseRowPaginator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.ready_cw_button;
      ButtonCustomLocalized readyCwButton = ViewBindings.findChildViewById(rootView, id);
      if (readyCwButton == null) {
        break missingId;
      }

      id = R.id.remove_cw_button;
      ButtonCustomLocalized removeCwButton = ViewBindings.findChildViewById(rootView, id);
      if (removeCwButton == null) {
        break missingId;
      }

      id = R.id.row_recycler_view;
      RecyclerView rowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rowRecyclerView == null) {
        break missingId;
      }

      id = R.id.selector_collection_frame;
      AppCompatImageView selectorCollectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectorCollectionFrame == null) {
        break missingId;
      }

      id = R.id.selector_frame;
      AppCompatImageView selectorFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectorFrame == null) {
        break missingId;
      }

      id = R.id.selector_trending_frame;
      AppCompatImageView selectorTrendingFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectorTrendingFrame == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all twelve children exist. The root is cast last, so a root that is not
      // a ConstraintLayout throws ClassCastException here rather than a missing-view error.
      return new SampleShowcaseRowViewBinding((ConstraintLayout) rootView, itemsRowLayout,
          layoutCwRemove, layoutFrameTv, pageIndicator, readyCwButton, removeCwButton,
          rowRecyclerView, selectorCollectionFrame, selectorFrame, selectorTrendingFrame,
          titleLayout, titleView);
    }
    // Only the first absent id is reported. For example, a layout lacking both page_indicator and
    // title_view names page_indicator, which is checked fourth, while title_view is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
