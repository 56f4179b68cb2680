/*
 * Holds typed references to the views of an inflated rv_item_content_detail_additional_expanded
 * row: description text, thumbnail image, the CardView around the thumbnail, and title. inflate
 * builds the row and hands it to bind, which looks up each view beneath the root and throws on the
 * first one absent. When all four views are present, bind passes them with the root to the private
 * constructor, which sets each field once. The fields are final and annotated non-null, and
 * instances come only from bind, so a caller holding a binding never sees a missing view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemContentDetailAdditionalExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  /**
   * Required like the others, so a layout that keeps the image but drops this CardView fails in
   * bind rather than later at use.
   */
  @NonNull
  public final CardView thumbnailLayout;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemContentDetailAdditionalExpandedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull AppCompatImageView thumbnailImageview, @NonNull CardView thumbnailLayout,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.thumbnailLayout = thumbnailLayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailAdditionalExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Single-argument form; with no parent, the root's own layout attributes get no LayoutParams
    // until the row is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailAdditionalExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so the returned view is the row root, which bind then casts;
    // attaching here would hand back the parent.
    View root = inflater.inflate(R.layout.rv_item_content_detail_additional_expanded, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailAdditionalExpandedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Four lookups share one exit: breaking out leaves id on the view that failed, and the code
    // after the block turns it into a name. With title_textview alone missing, the first three
    // checks pass and the message names title_textview.
    missingId: {
      id = R.id.description_textview;
      // Ids like description_textview may also appear in other row layouts; the search is confined
      // to this rootView's descendants, so only this row's views match.
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      CardView thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat throws ClassCastException if the layout's root is some
      // other view type.
      return new RvItemContentDetailAdditionalExpandedBinding((LinearLayoutCompat) rootView,
          descriptionTextview, thumbnailImageview, thumbnailLayout, titleTextview);
    }
    // Produces a package:type/entry name, for example
    // ru.zallalin.androidmobile:id/thumbnail_layout, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
