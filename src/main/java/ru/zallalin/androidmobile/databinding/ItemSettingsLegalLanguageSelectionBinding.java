/*
 * Binds the item_settings_legal_language_selection layout. inflate creates the views and hands the
 * root to bind, which finds five required children by id and keeps them, with the root, in a
 * holder whose fields never change. llLegalLanguageSelection is the root itself, cast rather than
 * searched, so the top view must be a ConstraintLayout. mainLayout, however, is a child found by
 * id. A missing child ends binding with a NullPointerException that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsLegalLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconViewLegal;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout llLegalLanguageSelection;

  /**
   * A child found by id, not the root, even though its name suggests a top-level layout.
   */
  @NonNull
  public final LinearLayoutCompat mainLayout;

  @NonNull
  public final TextViewCustomLocalized textViewCustomLocalized;

  @NonNull
  public final TextViewCustomLocalized txtLegalSubitem;

  private ItemSettingsLegalLanguageSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconViewLegal, @NonNull ImageView imageView,
      @NonNull ConstraintLayout llLegalLanguageSelection,
      @NonNull LinearLayoutCompat mainLayout,
      @NonNull TextViewCustomLocalized textViewCustomLocalized,
      @NonNull TextViewCustomLocalized txtLegalSubitem) {
    this.rootView = rootView;
    this.iconViewLegal = iconViewLegal;
    this.imageView = imageView;
    this.llLegalLanguageSelection = llLegalLanguageSelection;
    this.mainLayout = mainLayout;
    this.textViewCustomLocalized = textViewCustomLocalized;
    this.txtLegalSubitem = txtLegalSubitem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsLegalLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned tree is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsLegalLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only lends layout params. A true attachToParent
    // requires a non-null parent, or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_settings_legal_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsLegalLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out leaves the missing view's id ready for the
    // message. Checks run in field order and stop at the first failure.
    missingId: {
      id = R.id.icon_view_legal;
      AppCompatImageView iconViewLegal = ViewBindings.findChildViewById(rootView, id);
      if (iconViewLegal == null) {
        break missingId;
      }

      // This id is camel-case (imageView), unlike the snake-case ids around it; the id and the
      // field share that name.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Taken from the root with a cast that throws ClassCastException on a different top view
      // type. No lookup happens, so id is left unchanged.
      ConstraintLayout llLegalLanguageSelection = (ConstraintLayout) rootView;

      id = R.id.main_layout;
      LinearLayoutCompat mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.textViewCustomLocalized;
      TextViewCustomLocalized textViewCustomLocalized = ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomLocalized == null) {
        break missingId;
      }

      id = R.id.txt_legal_subitem;
      TextViewCustomLocalized txtLegalSubitem = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalSubitem == null) {
        break missingId;
      }

      return new ItemSettingsLegalLanguageSelectionBinding((ConstraintLayout) rootView,
          iconViewLegal, imageView, llLegalLanguageSelection, mainLayout, textViewCustomLocalized,
          txtLegalSubitem);
    }
    // Example: if icon_view_legal, imageView and main_layout are found but textViewCustomLocalized
    // is missing, the message ends in id/textViewCustomLocalized, and txt_legal_subitem is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
