/*
 * Binds the language-options settings layout to thirteen typed child fields. inflate builds the
 * layout and passes its root to bind. bind looks up twelve children by id in a fixed order and
 * stops at the first one that is missing. The thirteenth field, mainBlock, is the root itself.
 * Once a binding is built its fields never change, so callers can keep it and read the views for
 * as long as the layout lives.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class LayoutSettingsLanguageOptionsBinding implements ViewBinding {
  /**
   * Holds the same object as mainBlock, because bind passes the cast root into both constructor
   * slots.
   */
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ConstraintLayoutLoggerable contentLanguage;

  @NonNull
  public final AppCompatImageView iconViewInterface;

  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final ConstraintLayoutLoggerable interfaceLanguage;

  /**
   * This is the root view, not a child, so it is never looked up by id and can never be reported
   * as missing.
   */
  @NonNull
  public final LinearLayoutBlock mainBlock;

  @NonNull
  public final TextView recyclerEllipsize;

  @NonNull
  public final LinearLayoutCompat subContentLanguage;

  @NonNull
  public final LinearLayoutCompat subInterface;

  @NonNull
  public final RecyclerView subrowCountryContentRecycler;

  @NonNull
  public final TextViewCustomLocalized subtextInterfaceSelection;

  @NonNull
  public final TextViewCustomLocalized textContentSelection;

  @NonNull
  public final TextViewCustomLocalized textInterfaceSelection;

  private LayoutSettingsLanguageOptionsBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ConstraintLayoutLoggerable contentLanguage,
      @NonNull AppCompatImageView iconViewInterface, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull ConstraintLayoutLoggerable interfaceLanguage,
      @NonNull LinearLayoutBlock mainBlock, @NonNull TextView recyclerEllipsize,
      @NonNull LinearLayoutCompat subContentLanguage,
      @NonNull LinearLayoutCompat subInterface,
      @NonNull RecyclerView subrowCountryContentRecycler,
      @NonNull TextViewCustomLocalized subtextInterfaceSelection,
      @NonNull TextViewCustomLocalized textContentSelection,
      @NonNull TextViewCustomLocalized textInterfaceSelection) {
    this.rootView = rootView;
    this.contentLanguage = contentLanguage;
    this.iconViewInterface = iconViewInterface;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.interfaceLanguage = interfaceLanguage;
    this.mainBlock = mainBlock;
    this.recyclerEllipsize = recyclerEllipsize;
    this.subContentLanguage = subContentLanguage;
    this.subInterface = subInterface;
    this.subrowCountryContentRecycler = subrowCountryContentRecycler;
    this.subtextInterfaceSelection = subtextInterfaceSelection;
    this.textContentSelection = textContentSelection;
    this.textInterfaceSelection = textInterfaceSelection;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsLanguageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsLanguageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so layout params come from it without adding
    // the view. The explicit addView below is skipped when attachToParent is false, and it throws
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.layout_settings_language_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsLanguageOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup assigns id before searching, and a miss breaks straight to the throw after the
    // block. For example, if content_language is found but icon_view_interface is not, id still
    // holds icon_view_interface, so the message names that view and the later ten lookups never
    // run.
    missingId: {
      id = R.id.content_language;
      ConstraintLayoutLoggerable contentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (contentLanguage == null) {
        break missingId;
      }

      id = R.id.icon_view_interface;
      AppCompatImageView iconViewInterface = ViewBindings.findChildViewById(rootView, id);
      if (iconViewInterface == null) {
        break missingId;
      }

      id = R.id.image_view_first;
      ImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = R.id.image_view_second;
      ImageView imageViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = R.id.interface_language;
      ConstraintLayoutLoggerable interfaceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (interfaceLanguage == null) {
        break missingId;
      }

      // The root is taken by cast rather than by findChildViewById, so it needs no id check. If
      // the root is not a LinearLayoutBlock, this throws ClassCastException, after the first five
      // lookups have already passed.
      LinearLayoutBlock mainBlock = (LinearLayoutBlock) rootView;

      id = R.id.recycler_ellipsize;
      TextView recyclerEllipsize = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEllipsize == null) {
        break missingId;
      }

      id = R.id.sub_content_language;
      LinearLayoutCompat subContentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (subContentLanguage == null) {
        break missingId;
      }

      id = R.id.sub_interface;
      LinearLayoutCompat subInterface = ViewBindings.findChildViewById(rootView, id);
      if (subInterface == null) {
        break missingId;
      }

      // The RecyclerView is only located here; nothing in this class sets its adapter or layout
      // manager.
      id = R.id.subrow_country_content_recycler;
      RecyclerView subrowCountryContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subrowCountryContentRecycler == null) {
        break missingId;
      }

      id = R.id.subtext_interface_selection;
      TextViewCustomLocalized subtextInterfaceSelection = ViewBindings.findChildViewById(rootView, id);
      if (subtextInterfaceSelection == null) {
        break missingId;
      }

      id = R.id.text_content_selection;
      TextViewCustomLocalized textContentSelection = ViewBindings.findChildViewById(rootView, id);
      if (textContentSelection == null) {
        break missingId;
      }

      id = R.id.text_interface_selection;
      TextViewCustomLocalized textInterfaceSelection = ViewBindings.findChildViewById(rootView, id);
      if (textInterfaceSelection == null) {
        break missingId;
      }

      // The same root object fills both the rootView and mainBlock arguments. getRoot() and
      // mainBlock therefore return one instance.
      return new LayoutSettingsLanguageOptionsBinding((LinearLayoutBlock) rootView,
          contentLanguage, iconViewInterface, imageViewFirst, imageViewSecond, interfaceLanguage,
          mainBlock, recyclerEllipsize, subContentLanguage, subInterface, subrowCountryContentRecycler,
          subtextInterfaceSelection, textContentSelection, textInterfaceSelection);
    }
    // This line is reachable only through a break, so id always names the first required child
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
