/*
 * Binds a catalogue filters row whose root is a ConstraintLayoutLoggerable holding an image view,
 * a plain TextView for the filters count, and a localized title. bind checks checked_imageview,
 * then filters_count, then title_textview. It reuses the root as mainLayout between the second and
 * third lookups. Unlike the single filter item binding, this one adds a framework TextView count
 * field, and its root type comes from the analytics views package.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class NewCatalogueFiltersItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ImageView checkedImageview;

  /**
   * Bound from R.id.filters_count; the layout must declare a TextView or a subclass at that id.
   */
  @NonNull
  public final TextView filtersCount;

  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private NewCatalogueFiltersItemBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ImageView checkedImageview, @NonNull TextView filtersCount,
      @NonNull ConstraintLayoutLoggerable mainLayout,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.checkedImageview = checkedImageview;
    this.filtersCount = filtersCount;
    this.mainLayout = mainLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCatalogueFiltersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCatalogueFiltersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent so the returned view is the layout root; attachment, if asked
    // for, happens afterwards via addView.
    View root = inflater.inflate(R.layout.new_catalogue_filters_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCatalogueFiltersItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.checked_imageview;
      ImageView checkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageview == null) {
        break missingId;
      }

      id = R.id.filters_count;
      TextView filtersCount = ViewBindings.findChildViewById(rootView, id);
      if (filtersCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayoutLoggerable; a root of another
      // type throws ClassCastException here, before title_textview is checked.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new NewCatalogueFiltersItemBinding((ConstraintLayoutLoggerable) rootView,
          checkedImageview, filtersCount, mainLayout, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing filters_count throws with that id's full resource name
    // appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
