/*
 * Binds the language-options settings layout, whose root is a LinearLayoutBlock holding two row
 * containers for interface and content language, their icons and texts, sub-containers, a recycler
 * and an included back-title header. inflate builds the tree from the layout resource and
 * delegates to bind. bind finds each of its thirteen looked-up children by id in a fixed order,
 * takes the root itself as mainBlock, and either returns a fully populated binding or throws
 * naming the first id it could not find.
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

public final class FragmentSettingsLanguageOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ConstraintLayoutLoggerable contentLanguage;

  /**
   * Binding of an included header layout rather than a raw view.
   */
  @NonNull
  public final HeaderTitleBackBinding headerLanguageSelection;

  @NonNull
  public final AppCompatImageView iconViewInterface;

  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final ConstraintLayoutLoggerable interfaceLanguage;

  /**
   * Not looked up by id: it is the root view itself, so it always equals getRoot().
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

  private FragmentSettingsLanguageOptionsBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ConstraintLayoutLoggerable contentLanguage,
      @NonNull HeaderTitleBackBinding headerLanguageSelection,
      @NonNull AppCompatImageView iconViewInterface, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull ConstraintLayoutLoggerable interfaceLanguage,
      @NonNull LinearLayoutBlock mainBlock, @NonNull TextView recyclerEllipsize,
      @NonNull LinearLayoutCompat subContentLanguage, @NonNull LinearLayoutCompat subInterface,
      @NonNull RecyclerView subrowCountryContentRecycler,
      @NonNull TextViewCustomLocalized subtextInterfaceSelection,
      @NonNull TextViewCustomLocalized textContentSelection,
      @NonNull TextViewCustomLocalized textInterfaceSelection) {
    this.rootView = rootView;
    this.contentLanguage = contentLanguage;
    this.headerLanguageSelection = headerLanguageSelection;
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
  public static FragmentSettingsLanguageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLanguageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; parent only supplies layout params, and any
    // attachment is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_settings_language_options, parent, false);
    // parent may be null only when this flag is false, because addView is called on it otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLanguageOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_language;
      ConstraintLayoutLoggerable contentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (contentLanguage == null) {
        break missingId;
      }

      id = R.id.header_language_selection;
      View headerLanguageSelection = ViewBindings.findChildViewById(rootView, id);
      if (headerLanguageSelection == null) {
        break missingId;
      }
      // Nested bind on the included header; the resulting binding is stored instead of the raw
      // view.
      HeaderTitleBackBinding binding_headerLanguageSelection = HeaderTitleBackBinding.bind(headerLanguageSelection);

      id = R.id.icon_view_interface;
      // The declared type is enforced by an implicit cast from the generic lookup, so a view with
      // this id but another class throws ClassCastException instead of returning null.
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

      // The root is taken by cast rather than by lookup, because ViewBindings.findChildViewById
      // searches only below rootView, not rootView itself. A root of any other type fails here
      // with a ClassCastException.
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

      // The root parameter and mainBlock receive the same cast object.
      return new FragmentSettingsLanguageOptionsBinding((LinearLayoutBlock) rootView,
          contentLanguage, binding_headerLanguageSelection, iconViewInterface, imageViewFirst,
          imageViewSecond, interfaceLanguage, mainBlock, recyclerEllipsize, subContentLanguage,
          subInterface, subrowCountryContentRecycler, subtextInterfaceSelection,
          textContentSelection, textInterfaceSelection);
    }
    // If the layout lacks only sub_interface, the checks up to sub_content_language pass, id still
    // holds the sub_interface id when the block is left, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
