/*
 * Gives typed access to a settings language content row: a loggable checkbox and an icon inside a
 * FrameLayout root. inflate creates the row from its layout and forwards it to bind. bind requires
 * both children and either assembles the holder or throws an error naming the absent id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;

public final class RvItemSettingsLanguageContentSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckboxLoggerable checkBox;

  @NonNull
  public final AppCompatImageView iconViewLegal;

  private RvItemSettingsLanguageContentSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull CheckboxLoggerable checkBox, @NonNull AppCompatImageView iconViewLegal) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconViewLegal = iconViewLegal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSettingsLanguageContentSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSettingsLanguageContentSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so the parent only influences layout params; the manual
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_settings_language_content_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSettingsLanguageContentSelectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // check_box is resolved before icon_view_legal, so a row lacking both reports check_box.
    missingId: {
      id = R.id.check_box;
      CheckboxLoggerable checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.icon_view_legal;
      AppCompatImageView iconViewLegal = ViewBindings.findChildViewById(rootView, id);
      if (iconViewLegal == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException even though both
      // children were found.
      return new RvItemSettingsLanguageContentSelectionBinding((FrameLayout) rootView, checkBox,
          iconViewLegal);
    }
    // The error text ends with a package:id/name form, e.g. "<package>:id/icon_view_legal".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
