/*
 * Inflates or wraps the showcase_row_paginator layout, whose root must be a FrameLayout, and
 * exposes its thumb image view as a final field. Both inflate overloads end in bind. bind looks up
 * thumb under the root and either builds the binding or throws naming the missing id. The
 * single-argument overload passes no parent and never attaches.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

/** A view binding for {@link FrameLayout}. */
@SuppressWarnings("unused")
public final class ShowcaseRowPaginatorBinding implements ViewBinding {
  @androidx.annotation.NonNull private final FrameLayout rootView;

  @androidx.annotation.NonNull public final androidx.appcompat.widget.AppCompatImageView thumb;

  private ShowcaseRowPaginatorBinding(
      @androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView thumb) {
    this.rootView = rootView;
    this.thumb = thumb;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ShowcaseRowPaginatorBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ShowcaseRowPaginatorBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent; parent still supplies layout params. Attaching is done by hand below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.showcase_row_paginator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ShowcaseRowPaginatorBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.thumb;
      androidx.appcompat.widget.AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ShowcaseRowPaginatorBinding((FrameLayout) rootView, thumb);
    }
    // Reached only when the lookup failed; id still holds R.id.thumb, so the message names that
    // resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
