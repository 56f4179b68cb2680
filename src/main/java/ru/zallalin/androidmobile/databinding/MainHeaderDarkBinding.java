/*
 * Binds the dark header layout: a ConstraintLayout root with a localized title text view and a
 * logo image. bind checks header_title first and then logo, so when both are missing the exception
 * names header_title. The light header binding has the same fields and lookup order for a
 * different layout resource.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class MainHeaderDarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized headerTitle;

  @NonNull
  public final AppCompatImageView logo;

  private MainHeaderDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized headerTitle, @NonNull AppCompatImageView logo) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHeaderDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHeaderDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the inflated layout
    // root rather than parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.main_header_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHeaderDarkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.header_title;
      TextViewCustomLocalized headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null, so every @NonNull field is set; the root
      // cast assumes the layout's top element is a ConstraintLayout.
      return new MainHeaderDarkBinding((ConstraintLayout) rootView, headerTitle, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
