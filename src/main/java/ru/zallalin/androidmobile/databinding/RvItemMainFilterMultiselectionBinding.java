/*
 * Binds a filter row with a checkbox and a title: bind finds checkbox_view and title_view under
 * the root and reuses the root, cast to ConstraintLayout, as fullFilter, so getRoot and fullFilter
 * return the same view. inflate creates the tree and hands it to bind; a missing child aborts with
 * a NullPointerException naming that id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RvItemMainFilterMultiselectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxView;

  @NonNull
  public final ConstraintLayout fullFilter;

  @NonNull
  public final TextView titleView;

  private RvItemMainFilterMultiselectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxView, @NonNull ConstraintLayout fullFilter,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.fullFilter = fullFilter;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMainFilterMultiselectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMainFilterMultiselectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; addView runs just when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.rv_item_main_filter_multiselection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMainFilterMultiselectionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.checkbox_view;
      CheckBox checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException after checkbox_view is found but before title_view is checked.
      ConstraintLayout fullFilter = (ConstraintLayout) rootView;

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RvItemMainFilterMultiselectionBinding((ConstraintLayout) rootView, checkboxView,
          fullFilter, titleView);
    }
    // id holds checkbox_view or title_view, whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
