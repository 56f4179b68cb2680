/*
 * Holds the views of the rv_item_settings_language_interface_selection layout: a
 * ConstraintLayoutLoggerable root with a check-box image and a localized language title. inflate
 * builds the layout and delegates to bind, which finds both children by id. The returned holder's
 * interfaceLanguageItem and private rootView refer to the same root view. bind throws on the first
 * missing child, so each returned field is non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemSettingsLanguageInterfaceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final ConstraintLayoutLoggerable interfaceLanguageItem;

  @NonNull
  public final AppCompatImageView ivCheckBox;

  @NonNull
  public final TextViewCustomLocalized tvLanguageTitle;

  private RvItemSettingsLanguageInterfaceSelectionBinding(
      @NonNull ConstraintLayoutLoggerable rootView,
      @NonNull ConstraintLayoutLoggerable interfaceLanguageItem,
      @NonNull AppCompatImageView ivCheckBox, @NonNull TextViewCustomLocalized tvLanguageTitle) {
    this.rootView = rootView;
    this.interfaceLanguageItem = interfaceLanguageItem;
    this.ivCheckBox = ivCheckBox;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSettingsLanguageInterfaceSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSettingsLanguageInterfaceSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root back instead of the parent. The
    // attach, when asked for, happens on the next lines and requires parent to be non-null.
    View root = inflater.inflate(R.layout.rv_item_settings_language_interface_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSettingsLanguageInterfaceSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Taken first and by cast, before id is ever assigned; a root of the wrong type throws
      // ClassCastException, not the missing-view error.
      ConstraintLayoutLoggerable interfaceLanguageItem = (ConstraintLayoutLoggerable) rootView;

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

      return new RvItemSettingsLanguageInterfaceSelectionBinding(
          (ConstraintLayoutLoggerable) rootView, interfaceLanguageItem, ivCheckBox,
          tvLanguageTitle);
    }
    // Control arrives only via break, with id set to iv_check_box or tv_language_title, whichever
    // was the first lookup to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
