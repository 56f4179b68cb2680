/*
 * Wraps the login upsale form layout, holding typed references to its buttons, tariff title,
 * header and premium block so callers avoid repeated lookups. Either inflate overload creates the
 * view tree and hands it to bind, or a caller passes an existing tree to bind directly. bind looks
 * each child up by id in a fixed order and wraps the two included views in their own bindings. It
 * builds the instance only once every required view is found; the first missing one ends the
 * search with an exception naming it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentLoginUpsaleFormBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable because bind never null-checks this lookup: if the layout has no base_layout child,
   * the field is left null and the binding is still built.
   */
  @Nullable
  public final LinearLayout baseLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnLite;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnPremium;

  /**
   * Holds a binding built from the view under the header id, not the raw view.
   */
  @NonNull
  public final HeaderAccountSettingsPromoCodeCloseBinding header;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * Nullable for the same reason as baseLayout: its lookup in bind has no null check.
   */
  @Nullable
  public final NestedScrollView nestedScrollLayout;

  @NonNull
  public final TextViewCustomLocalized textViewTariffTitle;

  @NonNull
  public final FragmentLoginUpsaleFormPremiumBaseBinding upsalePremium;

  private FragmentLoginUpsaleFormBinding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout baseLayout, @NonNull ButtonCustomLocalizedLoggerable btnLite,
      @NonNull ButtonCustomLocalizedLoggerable btnPremium,
      @NonNull HeaderAccountSettingsPromoCodeCloseBinding header,
      @NonNull LinearLayout layoutButtons, @Nullable NestedScrollView nestedScrollLayout,
      @NonNull TextViewCustomLocalized textViewTariffTitle,
      @NonNull FragmentLoginUpsaleFormPremiumBaseBinding upsalePremium) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.btnLite = btnLite;
    this.btnPremium = btnPremium;
    this.header = header;
    this.layoutButtons = layoutButtons;
    this.nestedScrollLayout = nestedScrollLayout;
    this.textViewTariffTitle = textViewTariffTitle;
    this.upsalePremium = upsalePremium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginUpsaleFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginUpsaleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it only supplies layout params; with attach
    // true, inflate would return the parent, so attaching is done below and bind always receives
    // the inflated root.
    View root = inflater.inflate(R.layout.fragment_login_upsale_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginUpsaleFormBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    // Labels and locals live in separate namespaces, so this label does not clash with the String
    // missingId declared after the block.
    missingId: {
      id = R.id.base_layout;
      // findChildViewById searches beneath rootView, not rootView itself, and its generic result
      // is cast to the declared type, so a child of another class fails with ClassCastException.
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_lite;
      ButtonCustomLocalizedLoggerable btnLite = ViewBindings.findChildViewById(rootView, id);
      if (btnLite == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      ButtonCustomLocalizedLoggerable btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapped only after the null check above, so the nested bind never receives null.
      HeaderAccountSettingsPromoCodeCloseBinding binding_header = HeaderAccountSettingsPromoCodeCloseBinding.bind(header);

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.nested_scroll_layout;
      // No break here: a missing nested_scroll_layout leaves the field null, and id is simply
      // overwritten by the next lookup.
      NestedScrollView nestedScrollLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.text_view_tariff_title;
      TextViewCustomLocalized textViewTariffTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTariffTitle == null) {
        break missingId;
      }

      id = R.id.upsale_premium;
      View upsalePremium = ViewBindings.findChildViewById(rootView, id);
      if (upsalePremium == null) {
        break missingId;
      }
      FragmentLoginUpsaleFormPremiumBaseBinding binding_upsalePremium = FragmentLoginUpsaleFormPremiumBaseBinding.bind(upsalePremium);

      // Reached only when every required lookup succeeded; the cast assumes the root is a
      // ConstraintLayout.
      return new FragmentLoginUpsaleFormBinding((ConstraintLayout) rootView, baseLayout, btnLite,
          btnPremium, binding_header, layoutButtons, nestedScrollLayout, textViewTariffTitle,
          binding_upsalePremium);
    }
    // id still holds the last id tried; for example a missing btn_premium gives a message ending
    // in a name of the form package:id/btn_premium.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
