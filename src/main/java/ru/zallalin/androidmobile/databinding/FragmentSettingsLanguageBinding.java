/*
 * Exposes the views of the language settings screen: cancel and save buttons, a guideline, two
 * linear columns and five localized text views including the title. inflate creates the tree from
 * fragment_settings_language and passes it to bind, while bind alone serves a tree that already
 * exists. bind checks ten ids one after another and either returns a fully populated instance or
 * throws for the first absent one, so callers never see a partly filled binding. The root is kept
 * private and read through getRoot, whose return type is narrowed to ConstraintLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  /**
   * A Guideline draws nothing and only positions other children of the ConstraintLayout, yet bind
   * still requires it to be present.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayoutCompat llItems;

  @NonNull
  public final LinearLayoutCompat llTitles;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  @NonNull
  public final TextViewCustomLocalized tvLanguageInterface;

  @NonNull
  public final TextViewCustomLocalized tvLanguageValue;

  @NonNull
  public final TextViewCustomLocalized tvLanguagesList;

  @NonNull
  public final TextViewCustomLocalized tvLanguagesListValue;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  /**
   * Private, so instances come only from bind, which has checked that every argument is non-null
   * before calling it.
   */
  private FragmentSettingsLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton, @NonNull Guideline guidelineEnd,
      @NonNull LinearLayoutCompat llItems, @NonNull LinearLayoutCompat llTitles,
      @NonNull ButtonCustomLocalized saveButton,
      @NonNull TextViewCustomLocalized tvLanguageInterface,
      @NonNull TextViewCustomLocalized tvLanguageValue,
      @NonNull TextViewCustomLocalized tvLanguagesList,
      @NonNull TextViewCustomLocalized tvLanguagesListValue,
      @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guidelineEnd = guidelineEnd;
    this.llItems = llItems;
    this.llTitles = llTitles;
    this.saveButton = saveButton;
    this.tvLanguageInterface = tvLanguageInterface;
    this.tvLanguageValue = tvLanguageValue;
    this.tvLanguagesList = tvLanguagesList;
    this.tvLanguagesListValue = tvLanguagesListValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a root that is not in any
    // hierarchy; the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_language, parent, false);
    // Attaching here rather than inside inflate keeps root equal to the inflated layout, because
    // LayoutInflater returns the parent instead when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ids are tried in this order, so when several are missing the message names the earliest,
    // cancel_button before save_button and so on.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.ll_items;
      LinearLayoutCompat llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
        break missingId;
      }

      id = R.id.ll_titles;
      LinearLayoutCompat llTitles = ViewBindings.findChildViewById(rootView, id);
      if (llTitles == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_language_interface;
      TextViewCustomLocalized tvLanguageInterface = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageInterface == null) {
        break missingId;
      }

      id = R.id.tv_language_value;
      TextViewCustomLocalized tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tv_languages_list;
      TextViewCustomLocalized tvLanguagesList = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesList == null) {
        break missingId;
      }

      id = R.id.tv_languages_list_value;
      TextViewCustomLocalized tvLanguagesListValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguagesListValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ten views are passed in the constructor's parameter order; the cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSettingsLanguageBinding((ConstraintLayout) rootView, cancelButton,
          guidelineEnd, llItems, llTitles, saveButton, tvLanguageInterface, tvLanguageValue,
          tvLanguagesList, tvLanguagesListValue, tvTitle);
    }
    // getResourceName gives the id's full name in the form package:id/entry, and throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
