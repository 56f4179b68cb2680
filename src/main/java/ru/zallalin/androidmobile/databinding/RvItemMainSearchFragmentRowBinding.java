/*
 * Binds the search fragment row: a title, a horizontal RecyclerView and a FrameLayout used for dot
 * indicators, all inside a ConstraintLayout root. inflate builds the views and calls bind. bind
 * finds the three children in order and casts the root last. Unlike the bindings that keep a
 * mainView field, this one exposes the root only through getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemMainSearchFragmentRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dotsIndicator;

  @NonNull
  public final RecyclerView rowRecyclerView;

  @NonNull
  public final TextViewCustomLocalized title;

  private RvItemMainSearchFragmentRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dotsIndicator, @NonNull RecyclerView rowRecyclerView,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.rowRecyclerView = rowRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainSearchFragmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainSearchFragmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent's layout parameters apply. The
    // manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_main_search_fragment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainSearchFragmentRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run dots_indicator, then row_recycler_view, then title. For example, if only title
    // is absent, the first two succeed and the break leaves id as R.id.title, so the message names
    // the title.
    missingId: {
      id = R.id.dots_indicator;
      FrameLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.row_recycler_view;
      RecyclerView rowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rowRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found. A root of another type
      // therefore reaches this line and throws ClassCastException rather than the missing-view
      // exception.
      return new RvItemMainSearchFragmentRowBinding((ConstraintLayout) rootView, dotsIndicator,
          rowRecyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
