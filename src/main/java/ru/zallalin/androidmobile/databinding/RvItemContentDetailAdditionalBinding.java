/*
 * Wraps one inflated rv_item_content_detail_additional row so callers reach its description text,
 * thumbnail image and title text through typed final fields instead of repeated id lookups. Both
 * inflate overloads lead to bind, which searches beneath the root for each child. If any child is
 * absent, bind stops at the first one and throws; otherwise it builds the object through the
 * private constructor. getRoot returns the same LinearLayoutCompat that bind received, so
 * attaching it stays the caller's choice.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailAdditionalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed LinearLayoutCompat because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemContentDetailAdditionalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull AppCompatImageView thumbnailImageview, @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailAdditionalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build layout parameters from and the
    // row's root layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailAdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches by hand below, so bind always receives the inflated
    // row itself; an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.rv_item_content_detail_additional, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailAdditionalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still naming that view. Checks run in
    // field order, so only the first absent view is reported: if both thumbnail and title are
    // missing, the message names thumbnail_imageview.
    missingId: {
      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast throws ClassCastException if
      // the layout root is not a LinearLayoutCompat.
      return new RvItemContentDetailAdditionalBinding((LinearLayoutCompat) rootView,
          descriptionTextview, thumbnailImageview, titleTextview);
    }
    // getResourceName gives the full package:type/entry form, such as
    // ru.zallalin.androidmobile:id/title_textview, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
