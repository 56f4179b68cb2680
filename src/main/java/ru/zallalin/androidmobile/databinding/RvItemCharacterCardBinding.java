/*
 * Turns the rv_item_character_card layout into one holder object with final fields for its root
 * ConstraintLayout and six child views, so callers do not repeat lookups. Both inflate overloads
 * build the view tree and pass it to bind, which callers can also use on a tree that already
 * exists. bind resolves each child by id in a fixed order and calls the private constructor only
 * when all six are found, so every field of a returned instance refers to a real view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCharacterCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  @NonNull
  public final TextViewCustomLocalized subtitle;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextViewCustomLocalized title;

  private RvItemCharacterCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized description, @NonNull FrameLayout mainThumbnailLayout,
      @NonNull TextViewCustomLocalized subtitle, @NonNull AppCompatImageView thumbnail,
      @NonNull FrameLayout thumbnailLayout, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.description = description;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCharacterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCharacterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can supply layout parameters for the root, and
    // the addView below does any attaching. Passing true for attachToParent with a null parent
    // therefore throws a NullPointerException there.
    View root = inflater.inflate(R.layout.rv_item_character_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCharacterCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first id not
    // found. With description present and main_thumbnail_layout absent, the exception names
    // main_thumbnail_layout and the later ids are never checked.
    missingId: {
      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewCustomLocalized subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new RvItemCharacterCardBinding((ConstraintLayout) rootView, description,
          mainThumbnailLayout, subtitle, thumbnail, thumbnailLayout, title);
    }
    // getResourceName gives the full package:type/entry form, for instance
    // ru.zallalin.androidmobile:id/title when title is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
