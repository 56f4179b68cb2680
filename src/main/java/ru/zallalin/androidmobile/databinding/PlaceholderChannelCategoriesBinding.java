/*
 * Wraps the placeholder_channel_categories layout in a typed holder for its ConstraintLayout root
 * and three nested filter-search bindings. Both inflate overloads end in bind, and a caller can
 * also pass an already inflated view straight to bind. bind looks up each child by id in a fixed
 * order and builds a nested binding from it. It stops at the first child that is absent, so a
 * constructed instance always holds all three.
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

public final class PlaceholderChannelCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RvItemFilterSearchBinding filterSearch1;

  @NonNull
  public final RvItemFilterSearchBinding filterSearch2;

  @NonNull
  public final RvItemFilterSearchBinding filterSearch3;

  private PlaceholderChannelCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RvItemFilterSearchBinding filterSearch1,
      @NonNull RvItemFilterSearchBinding filterSearch2,
      @NonNull RvItemFilterSearchBinding filterSearch3) {
    this.rootView = rootView;
    this.filterSearch1 = filterSearch1;
    this.filterSearch2 = filterSearch2;
    this.filterSearch3 = filterSearch3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderChannelCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderChannelCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Attaching is left to the
    // next step, so the inflated root, not the parent, is what gets bound. attachToParent true
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.placeholder_channel_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderChannelCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set just before each lookup, so a break leaves the failing id in it. For example, if
    // filter_search_2 is absent, filter_search_1 has already been bound and the exception names
    // filter_search_2.
    missingId: {
      id = R.id.filter_search_1;
      View filterSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch1 == null) {
        break missingId;
      }
      RvItemFilterSearchBinding binding_filterSearch1 = RvItemFilterSearchBinding.bind(filterSearch1);

      id = R.id.filter_search_2;
      View filterSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch2 == null) {
        break missingId;
      }
      RvItemFilterSearchBinding binding_filterSearch2 = RvItemFilterSearchBinding.bind(filterSearch2);

      id = R.id.filter_search_3;
      View filterSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch3 == null) {
        break missingId;
      }
      RvItemFilterSearchBinding binding_filterSearch3 = RvItemFilterSearchBinding.bind(filterSearch3);

      // The cast assumes the layout's root element is a ConstraintLayout; any other root fails
      // here with ClassCastException.
      return new PlaceholderChannelCategoriesBinding((ConstraintLayout) rootView,
          binding_filterSearch1, binding_filterSearch2, binding_filterSearch3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
