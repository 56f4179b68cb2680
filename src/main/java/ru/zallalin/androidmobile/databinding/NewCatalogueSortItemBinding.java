/*
 * Binds a catalogue sort option row: a ConstraintLayoutLoggerable root with an image view and a
 * localized title. Its fields, ids and lookup order match the filter item binding, differing only
 * in the root class and the layout resource R.layout.new_catalogue_sort_item. bind returns a
 * complete binding or throws a NullPointerException naming the first missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class NewCatalogueSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ImageView checkedImageview;

  /**
   * The same object as rootView, exposed publicly under this name; bind assigns it from the root,
   * not by id lookup.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private NewCatalogueSortItemBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ImageView checkedImageview, @NonNull ConstraintLayoutLoggerable mainLayout,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.checkedImageview = checkedImageview;
    this.mainLayout = mainLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCatalogueSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and any layout_ attributes on it in XML
    // are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCatalogueSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_catalogue_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCatalogueSortItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.checked_imageview;
      ImageView checkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageview == null) {
        break missingId;
      }

      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      // If checked_imageview was found but this lookup fails, id now holds title_textview, and
      // that is the name in the exception message.
      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new NewCatalogueSortItemBinding((ConstraintLayoutLoggerable) rootView, checkedImageview,
          mainLayout, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
