/*
 * Binds a catalogue filter row: a ConstraintLayout root with an image view and a localized title.
 * bind looks up checked_imageview, then takes the root itself as mainLayout, then looks up
 * title_textview. It throws on the first id it cannot find. The root is reachable both through
 * getRoot and through the public mainLayout field.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class NewCatalogueFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedImageview;

  /**
   * Holds the same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private NewCatalogueFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedImageview, @NonNull ConstraintLayout mainLayout,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.checkedImageview = checkedImageview;
    this.mainLayout = mainLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCatalogueFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCatalogueFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated layout root rather than parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.new_catalogue_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCatalogueFilterItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.checked_imageview;
      ImageView checkedImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkedImageview == null) {
        break missingId;
      }

      // Taken from the root, so no id is set and no break can happen at this step.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same object, so mainLayout and
      // getRoot always agree.
      return new NewCatalogueFilterItemBinding((ConstraintLayout) rootView, checkedImageview,
          mainLayout, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
