/*
 * Wraps the placeholder_channel_detail_row_items layout, whose root is a LinearLayout, in a holder
 * for two ConstraintLayout containers, an image divider and two plain views. The inflate overloads
 * inflate the layout without attaching it, add it to the parent on request, and pass the root to
 * bind. bind resolves the five ids in a fixed order and stops at the first missing one, so every
 * field of a built instance is non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PlaceholderChannelDetailRowItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerFirst;

  @NonNull
  public final ConstraintLayout containerSecond;

  @NonNull
  public final AppCompatImageView viewDivider;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  private PlaceholderChannelDetailRowItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerFirst, @NonNull ConstraintLayout containerSecond,
      @NonNull AppCompatImageView viewDivider, @NonNull View viewFirst,
      @NonNull View viewSecond) {
    this.rootView = rootView;
    this.containerFirst = containerFirst;
    this.containerSecond = containerSecond;
    this.viewDivider = viewDivider;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderChannelDetailRowItemsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderChannelDetailRowItemsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true requires a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.placeholder_channel_detail_row_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderChannelDetailRowItemsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten just before each lookup, so after a break it holds the id that was not
    // found. With container_first and container_second present but view_divider absent, the
    // exception names view_divider, and view_first and view_second are never looked up.
    missingId: {
      id = R.id.container_first;
      ConstraintLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
      if (containerFirst == null) {
        break missingId;
      }

      id = R.id.container_second;
      ConstraintLayout containerSecond = ViewBindings.findChildViewById(rootView, id);
      if (containerSecond == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // The generic return of findChildViewById is assigned as AppCompatImageView. A view of
      // another class under this id fails with ClassCastException here rather than producing null.
      AppCompatImageView viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_first;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = R.id.view_second;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PlaceholderChannelDetailRowItemsBinding((LinearLayout) rootView, containerFirst,
          containerSecond, viewDivider, viewFirst, viewSecond);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
