/*
 * Binds the fragment_main_catalog_tabs layout: a LinearLayout, two LinearLayoutCompat groups, two
 * title texts and a FrameLayout with id container. inflate loads the layout and hands its root to
 * bind. bind requires all six children, looked up in field order, before building the instance
 * that getRoot and the public fields expose.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMainCatalogTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextViewCustomLocalized catalogueTitle;

  @NonNull
  public final LinearLayoutCompat catchupsLayout;

  @NonNull
  public final TextViewCustomLocalized catchupsTitle;

  /**
   * Bound as a plain FrameLayout; bind checks only that it exists, not what it contains.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayoutCompat moviesLayout;

  private FragmentMainCatalogTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextViewCustomLocalized catalogueTitle,
      @NonNull LinearLayoutCompat catchupsLayout, @NonNull TextViewCustomLocalized catchupsTitle,
      @NonNull FrameLayout container, @NonNull LinearLayoutCompat moviesLayout) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.catalogueTitle = catalogueTitle;
    this.catchupsLayout = catchupsLayout;
    this.catchupsTitle = catchupsTitle;
    this.container = container;
    this.moviesLayout = moviesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCatalogTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCatalogTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own root; a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_main_catalog_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCatalogTabsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Suppose container is the only missing view. The first four lookups succeed, id is left as
      // R.id.container when the block breaks, and the exception names a resource ending in
      // id/container.
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.catalogue_title;
      TextViewCustomLocalized catalogueTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogueTitle == null) {
        break missingId;
      }

      id = R.id.catchups_layout;
      LinearLayoutCompat catchupsLayout = ViewBindings.findChildViewById(rootView, id);
      if (catchupsLayout == null) {
        break missingId;
      }

      id = R.id.catchups_title;
      TextViewCustomLocalized catchupsTitle = ViewBindings.findChildViewById(rootView, id);
      if (catchupsTitle == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.movies_layout;
      LinearLayoutCompat moviesLayout = ViewBindings.findChildViewById(rootView, id);
      if (moviesLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentMainCatalogTabsBinding((ConstraintLayout) rootView, buttonsLayout,
          catalogueTitle, catchupsLayout, catchupsTitle, container, moviesLayout);
    }
    // The id is turned into its resource name so the exception message identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
