/*
 * Wraps the fragment_mf_purchase_tariff_connect_base layout. Its LinearLayout holds a save button,
 * an agreement checkbox and its label, price and tariff descriptions, an error text, and a
 * link-card button with its text. bind resolves all eight children by id in field order and builds
 * one binding whose fields never change; inflate only inflates the layout and delegates to bind.
 * FragmentMfPurchaseTariffConnectBinding binds this same structure from its base_layout child.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMfPurchaseTariffConnectBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  /**
   * Typed as a text view; the control that can actually be checked is tariffAgreementCheckbox.
   */
  @NonNull
  public final TextViewCustomLocalized checkboxTariff;

  @NonNull
  public final TextViewCustomLocalized errorCodeText;

  /**
   * link_card_button and link_card_text use the same id names as in
   * FragmentMfPurchaseTariffBlockBaseBinding, but each is resolved only under its own root.
   */
  @NonNull
  public final ButtonCustomLocalizedLoggerable linkCardButton;

  @NonNull
  public final TextViewCustomLocalized linkCardText;

  @NonNull
  public final TextViewCustomLocalized priceDescription;

  @NonNull
  public final CheckboxLoggerable tariffAgreementCheckbox;

  @NonNull
  public final TextViewCustomLocalized tariffDescription;

  /**
   * The private constructor only stores references; every check happens in bind before it is
   * called.
   */
  private FragmentMfPurchaseTariffConnectBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull TextViewCustomLocalized checkboxTariff,
      @NonNull TextViewCustomLocalized errorCodeText,
      @NonNull ButtonCustomLocalizedLoggerable linkCardButton,
      @NonNull TextViewCustomLocalized linkCardText,
      @NonNull TextViewCustomLocalized priceDescription,
      @NonNull CheckboxLoggerable tariffAgreementCheckbox,
      @NonNull TextViewCustomLocalized tariffDescription) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.checkboxTariff = checkboxTariff;
    this.errorCodeText = errorCodeText;
    this.linkCardButton = linkCardButton;
    this.linkCardText = linkCardText;
    this.priceDescription = priceDescription;
    this.tariffAgreementCheckbox = tariffAgreementCheckbox;
    this.tariffDescription = tariffDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfPurchaseTariffConnectBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params. The root is attached through addView
   * only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static FragmentMfPurchaseTariffConnectBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_connect_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffConnectBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The eight lookups run in declaration order and the first null stops the rest. So if
      // btn_save and tariff_description are both missing, only btn_save is reported.
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.checkbox_tariff;
      TextViewCustomLocalized checkboxTariff = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTariff == null) {
        break missingId;
      }

      id = R.id.error_code_text;
      TextViewCustomLocalized errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      id = R.id.link_card_button;
      ButtonCustomLocalizedLoggerable linkCardButton = ViewBindings.findChildViewById(rootView, id);
      if (linkCardButton == null) {
        break missingId;
      }

      id = R.id.link_card_text;
      TextViewCustomLocalized linkCardText = ViewBindings.findChildViewById(rootView, id);
      if (linkCardText == null) {
        break missingId;
      }

      id = R.id.price_description;
      TextViewCustomLocalized priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = R.id.tariff_agreement_checkbox;
      // Typed as CheckboxLoggerable, so a view with this id but of another class fails on
      // assignment with ClassCastException rather than being reported as missing.
      CheckboxLoggerable tariffAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tariffAgreementCheckbox == null) {
        break missingId;
      }

      id = R.id.tariff_description;
      TextViewCustomLocalized tariffDescription = ViewBindings.findChildViewById(rootView, id);
      if (tariffDescription == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which getRoot relies on to return it typed.
      return new FragmentMfPurchaseTariffConnectBaseBinding((LinearLayout) rootView, btnSave,
          checkboxTariff, errorCodeText, linkCardButton, linkCardText, priceDescription,
          tariffAgreementCheckbox, tariffDescription);
    }
    // Example: a layout that lacks price_description ends here with id equal to
    // R.id.price_description, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
