/*
 * Gives typed access to a settings language options row: an icon, a subtext label and the
 * ConstraintLayout that wraps them. inflate builds the row and hands it to bind. bind checks the
 * two required children, then either builds the holder or throws an error naming the missing id.
 * The wrapping layout is not searched for; it is the root view itself.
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

public final class RvItemSettingsListLanguageOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconViewContent;

  /**
   * Refers to the same object as the root, so changes through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout subLlContent;

  @NonNull
  public final TextViewCustomLocalized subtextContentSelection;

  private RvItemSettingsListLanguageOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconViewContent, @NonNull ConstraintLayout subLlContent,
      @NonNull TextViewCustomLocalized subtextContentSelection) {
    this.rootView = rootView;
    this.iconViewContent = iconViewContent;
    this.subLlContent = subLlContent;
    this.subtextContentSelection = subtextContentSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSettingsListLanguageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSettingsListLanguageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attach lets the flag below decide on addView, which needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.rv_item_settings_list_language_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSettingsListLanguageOptionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // icon_view_content is checked before subtext_content_selection; id tracks the current one, so
    // a row missing both reports icon_view_content.
    missingId: {
      id = R.id.icon_view_content;
      AppCompatImageView iconViewContent = ViewBindings.findChildViewById(rootView, id);
      if (iconViewContent == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so subLlContent can never be missing, but a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout subLlContent = (ConstraintLayout) rootView;

      id = R.id.subtext_content_selection;
      TextViewCustomLocalized subtextContentSelection = ViewBindings.findChildViewById(rootView, id);
      if (subtextContentSelection == null) {
        break missingId;
      }

      return new RvItemSettingsListLanguageOptionsBinding((ConstraintLayout) rootView,
          iconViewContent, subLlContent, subtextContentSelection);
    }
    // The message includes the full name, e.g. "Missing required view with ID:
    // <package>:id/subtext_content_selection".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
