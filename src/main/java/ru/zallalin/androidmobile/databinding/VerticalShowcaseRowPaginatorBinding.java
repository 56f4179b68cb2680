/*
 * Wraps the root FrameLayout of R.layout.vertical_showcase_row_paginator and two image views found
 * under it by id. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each child in turn and only then calls the private constructor, so a returned binding never
 * holds a null field, and a missing child throws instead.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class VerticalShowcaseRowPaginatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView verticaLThumb;

  private VerticalShowcaseRowPaginatorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView verticaLThumb) {
    this.rootView = rootView;
    this.background = background;
    this.verticaLThumb = verticaLThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalShowcaseRowPaginatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalShowcaseRowPaginatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true the inflater would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.vertical_showcase_row_paginator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalShowcaseRowPaginatorBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    // With background found but verticaL_thumb absent, the break leaves id at R.id.verticaL_thumb,
    // so the message names that view.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.verticaL_thumb;
      AppCompatImageView verticaLThumb = ViewBindings.findChildViewById(rootView, id);
      if (verticaLThumb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new VerticalShowcaseRowPaginatorBinding((FrameLayout) rootView, background,
          verticaLThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
