/*
 * Binds the light header layout, a ConstraintLayout root with a localized header title and a logo
 * image. Both inflate overloads build the view from R.layout.main_header_light and defer to bind.
 * bind can also wrap a view the caller inflated elsewhere, as long as it carries the same ids and
 * root type.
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

public final class MainHeaderLightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized headerTitle;

  @NonNull
  public final AppCompatImageView logo;

  private MainHeaderLightBinding(@NonNull ConstraintLayout rootView,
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
  public static MainHeaderLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root's layout_ attributes
    // from XML are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHeaderLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_header_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHeaderLightBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Ids are checked in field order, header_title before logo. id is reassigned before each
      // lookup so the exception below reports the one that failed; for example, a layout lacking
      // only logo yields a message naming the logo id.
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

      return new MainHeaderLightBinding((ConstraintLayout) rootView, headerTitle, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
