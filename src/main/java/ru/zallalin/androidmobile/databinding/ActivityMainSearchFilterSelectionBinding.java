/*
 * Gives typed access to the activity_main_search_filter_selection layout, whose ConstraintLayout
 * root holds a FrameLayout with the container_filters id. Both inflate overloads build the
 * hierarchy without attaching it, optionally add it to a parent, and pass the root to bind. bind
 * looks up the child and returns a holder, or throws a NullPointerException naming the id it could
 * not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityMainSearchFilterSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerFilters;

  private ActivityMainSearchFilterSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerFilters) {
    this.rootView = rootView;
    this.containerFilters = containerFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSearchFilterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSearchFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than parent, which
    // bind needs, while parent still supplies layout params. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main_search_filter_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSearchFilterSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last id looked up, so the break lets the message below name the view that was
    // not found, for example a name ending in :id/container_filters.
    missingId: {
      id = R.id.container_filters;
      FrameLayout containerFilters = ViewBindings.findChildViewById(rootView, id);
      if (containerFilters == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMainSearchFilterSelectionBinding((ConstraintLayout) rootView,
          containerFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
