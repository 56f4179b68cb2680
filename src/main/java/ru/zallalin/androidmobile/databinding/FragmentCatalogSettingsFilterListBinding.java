/*
 * Wraps the fragment_catalog_settings_filter_list layout, with its ConstraintLayout root and four
 * required children: a RecyclerView, a content container, a reset button and a title. Its fields
 * and lookup order match FragmentCatalogSettingsFilterBinding, but it inflates a different layout
 * resource. Both inflate overloads create the view tree and end in bind. bind either returns a
 * binding with every field set or throws, naming the first id it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentCatalogSettingsFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RecyclerView found by the id list_reasons. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listReasons;

  /**
   * Content container, looked up like the other views by searching the root's descendants.
   */
  @NonNull
  public final LinearLayoutBlockable llContent;

  @NonNull
  public final ButtonCustomLocalized resetButton;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private FragmentCatalogSettingsFilterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listReasons, @NonNull LinearLayoutBlockable llContent,
      @NonNull ButtonCustomLocalized resetButton, @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.listReasons = listReasons;
    this.llContent = llContent;
    this.resetButton = resetButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogSettingsFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogSettingsFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through the addView below.
    // With attachToParent true, a null parent cannot be used.
    View root = inflater.inflate(R.layout.fragment_catalog_settings_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogSettingsFilterListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // Lookups run in field order, and the first one to return null ends the search. The views
      // after it are never looked up.
      RecyclerView listReasons = ViewBindings.findChildViewById(rootView, R.id.list_reasons);
      if (listReasons == null) {
        id = R.id.list_reasons;
        break missingId;
      }

      LinearLayoutBlockable llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
      if (llContent == null) {
        id = R.id.ll_content;
        break missingId;
      }

      ButtonCustomLocalized resetButton = ViewBindings.findChildViewById(rootView, R.id.reset_button);
      if (resetButton == null) {
        id = R.id.reset_button;
        break missingId;
      }

      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }

      // The cast requires a ConstraintLayout root, which matches the return type of getRoot. Any
      // other root type fails with a ClassCastException.
      return new FragmentCatalogSettingsFilterListBinding((ConstraintLayout) rootView, listReasons,
          llContent, resetButton, titleText);
    }
    // Reached only through a break. If, say, title_text alone is missing, id equals
    // R.id.title_text and the message ends in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
