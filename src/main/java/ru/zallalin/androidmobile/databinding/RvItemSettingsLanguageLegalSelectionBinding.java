/*
 * Holds typed references to the views of one language selection row, a check box image and a
 * localized title inside a ConstraintLayout root. inflate builds the row from
 * R.layout.rv_item_settings_language_legal_selection and hands the view to bind. bind looks up
 * each child by id and either returns a complete binding or throws. Every field is final and set
 * once in the private constructor, so callers read the views directly after inflate or bind.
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

public final class RvItemSettingsLanguageLegalSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child
   * with this id.
   */
  @NonNull
  public final ConstraintLayout itemLanguageLegalSelection;

  @NonNull
  public final AppCompatImageView ivCheckBox;

  @NonNull
  public final TextViewCustomLocalized tvLanguageTitle;

  private RvItemSettingsLanguageLegalSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLanguageLegalSelection, @NonNull AppCompatImageView ivCheckBox,
      @NonNull TextViewCustomLocalized tvLanguageTitle) {
    this.rootView = rootView;
    this.itemLanguageLegalSelection = itemLanguageLegalSelection;
    this.ivCheckBox = ivCheckBox;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSettingsLanguageLegalSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSettingsLanguageLegalSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching off lets the inflater take layout params from the parent, and
    // the view is added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_settings_language_legal_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSettingsLanguageLegalSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      // The root must be a ConstraintLayout, because any other root fails this cast with
      // ClassCastException before any child lookup runs.
      ConstraintLayout itemLanguageLegalSelection = (ConstraintLayout) rootView;

      id = R.id.iv_check_box;
      AppCompatImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_language_title;
      TextViewCustomLocalized tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      return new RvItemSettingsLanguageLegalSelectionBinding((ConstraintLayout) rootView,
          itemLanguageLegalSelection, ivCheckBox, tvLanguageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
