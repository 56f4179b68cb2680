/*
 * Binds the item_settings_text_without_arrow layout, whose root is a LinearLayoutLoggerable
 * holding one TextViewCustomLocalized title. Only one child is looked up, so bind checks it
 * directly instead of using a labeled block. The root is stored twice, as rootView and as
 * llMainOpenDi.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsTextWithoutArrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final LinearLayoutLoggerable llMainOpenDi;

  @NonNull
  public final TextViewCustomLocalized textTitleBlock;

  private ItemSettingsTextWithoutArrowBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull LinearLayoutLoggerable llMainOpenDi,
      @NonNull TextViewCustomLocalized textTitleBlock) {
    this.rootView = rootView;
    this.llMainOpenDi = llMainOpenDi;
    this.textTitleBlock = textTitleBlock;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTextWithoutArrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTextWithoutArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView attaches by hand after inflating so bind sees the layout root. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_settings_text_without_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTextWithoutArrowBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a root of another type throws ClassCastException before
    // text_title_block is searched for.
    LinearLayoutLoggerable llMainOpenDi = (LinearLayoutLoggerable) rootView;

    int id = R.id.text_title_block;
    TextViewCustomLocalized textTitleBlock = ViewBindings.findChildViewById(rootView, id);
    // A missing title throws right away with the id's resource name, in the same message format as
    // the labeled-block bindings.
    if (textTitleBlock == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same root object passes through both the rootView and llMainOpenDi parameters.
    return new ItemSettingsTextWithoutArrowBinding((LinearLayoutLoggerable) rootView, llMainOpenDi,
        textTitleBlock);
  }
}
