/*
 * Binds the placeholder_tabs_catalog layout, whose ConstraintLayout root must hold three children
 * with IDs filter_search_1 to filter_search_3. Each child is not kept as a raw view but wrapped by
 * RvItemFilterSearchWithCornerBinding.bind, so the holder exposes three nested bindings. bind
 * resolves the children in numeric order and wraps each one as soon as it is found. The first
 * missing child ends the process with a NullPointerException naming its resource.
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

public final class PlaceholderTabsCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RvItemFilterSearchWithCornerBinding filterSearch1;

  @NonNull
  public final RvItemFilterSearchWithCornerBinding filterSearch2;

  @NonNull
  public final RvItemFilterSearchWithCornerBinding filterSearch3;

  private PlaceholderTabsCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RvItemFilterSearchWithCornerBinding filterSearch1,
      @NonNull RvItemFilterSearchWithCornerBinding filterSearch2,
      @NonNull RvItemFilterSearchWithCornerBinding filterSearch3) {
    this.rootView = rootView;
    this.filterSearch1 = filterSearch1;
    this.filterSearch2 = filterSearch2;
    this.filterSearch3 = filterSearch3;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderTabsCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderTabsCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_tabs_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderTabsCatalogBinding bind(@NonNull View rootView) {
    int id;
    // On each break, id still holds the ID that failed. For example, with filter_search_1 and
    // filter_search_2 found but filter_search_3 absent, the first two nested bind calls have
    // already run and the message names filter_search_3.
    missingId: {
      id = R.id.filter_search_1;
      View filterSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch1 == null) {
        break missingId;
      }
      // Failures raised by the nested bind propagate from here, before the next sibling is looked
      // up.
      RvItemFilterSearchWithCornerBinding binding_filterSearch1 = RvItemFilterSearchWithCornerBinding.bind(filterSearch1);

      id = R.id.filter_search_2;
      View filterSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch2 == null) {
        break missingId;
      }
      RvItemFilterSearchWithCornerBinding binding_filterSearch2 = RvItemFilterSearchWithCornerBinding.bind(filterSearch2);

      id = R.id.filter_search_3;
      View filterSearch3 = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch3 == null) {
        break missingId;
      }
      RvItemFilterSearchWithCornerBinding binding_filterSearch3 = RvItemFilterSearchWithCornerBinding.bind(filterSearch3);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PlaceholderTabsCatalogBinding((ConstraintLayout) rootView, binding_filterSearch1,
          binding_filterSearch2, binding_filterSearch3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
