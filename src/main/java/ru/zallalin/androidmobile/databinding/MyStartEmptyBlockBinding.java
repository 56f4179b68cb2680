/*
 * Binds the my_start_empty_block layout: a ConstraintLayout root holding two required image views,
 * block_1 and block_2. The inflate overloads inflate it unattached, optionally add it to a parent,
 * and hand the root to bind. bind resolves the children in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class MyStartEmptyBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView block1;

  @NonNull
  public final AppCompatImageView block2;

  private MyStartEmptyBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView block1, @NonNull AppCompatImageView block2) {
    this.rootView = rootView;
    this.block1 = block1;
    this.block2 = block2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyStartEmptyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyStartEmptyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.my_start_empty_block, parent, false);
    if (attachToParent) {

      // When attachToParent is true, parent must not be null.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static MyStartEmptyBlockBinding bind(@NonNull View rootView) {

    int id;
    // If both images are missing, only block_1 is reported, because the first failed lookup leaves
    // the block.
    missingId: {
      id = R.id.block_1;
      AppCompatImageView block1 = ViewBindings.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block_2;
      AppCompatImageView block2 = ViewBindings.findChildViewById(rootView, id);
      if (block2 == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast assumes the root is a ConstraintLayout.
      return new MyStartEmptyBlockBinding((ConstraintLayout) rootView, block1, block2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
