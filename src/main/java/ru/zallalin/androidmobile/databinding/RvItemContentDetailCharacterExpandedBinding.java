/*
 * Holds typed references to the four child views of the rv_item_content_detail_character_expanded
 * layout, so callers reach them without repeated lookups. Both inflate methods end in bind, and a
 * root that is already inflated can be passed to bind directly. bind builds the object only once
 * every required child is found, so a constructed binding never holds a null field.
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

public final class RvItemContentDetailCharacterExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final TextViewCustomLocalized subtitleTextview;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemContentDetailCharacterExpandedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull TextViewCustomLocalized subtitleTextview,
      @NonNull AppCompatImageView thumbnailImageview,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.subtitleTextview = subtitleTextview;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemContentDetailCharacterExpandedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemContentDetailCharacterExpandedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. Attaching is always left false
    // here and done by hand below, so the inflater returns the item root itself and never the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_content_detail_character_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemContentDetailCharacterExpandedBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this block leaves it
    // naming the first missing child. If both subtitle_textview and title_textview are absent, the
    // break happens at the subtitle check and only subtitle_textview is reported.
    missingId: {
      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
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

      // A root that is not a LinearLayoutCompat fails here with a ClassCastException instead of
      // the missing-view error.
      return new RvItemContentDetailCharacterExpandedBinding((LinearLayoutCompat) rootView,
          descriptionTextview, subtitleTextview, thumbnailImageview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
