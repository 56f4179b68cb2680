/*
 * Binds the item_support_empty_block_element layout: a ConstraintLayout root with one required
 * child, first_view. Both inflate overloads inflate the layout unattached and pass the root to
 * bind. bind looks up the child and throws a NullPointerException naming the id if the child is
 * absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemSupportEmptyBlockElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstView;

  private ItemSupportEmptyBlockElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstView) {
    this.rootView = rootView;
    this.firstView = firstView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportEmptyBlockElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportEmptyBlockElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout params only. When attachToParent is true the
    // parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_support_empty_block_element, parent, false);
    if (attachToParent) {

      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportEmptyBlockElementBinding bind(@NonNull View rootView) {

    int id;
    // The labeled block lets a failed lookup break out while id still holds the id that was
    // searched, so the message after the block names that view.
    missingId: {
      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      // Reached only when first_view was found. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemSupportEmptyBlockElementBinding((ConstraintLayout) rootView, firstView);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
