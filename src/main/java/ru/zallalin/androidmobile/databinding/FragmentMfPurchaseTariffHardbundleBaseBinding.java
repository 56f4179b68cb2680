/*
 * Holds typed references to the seven views of the fragment_mf_purchase_tariff_hardbundle_base
 * layout, under a LinearLayout root. The views are two action buttons, four localized text views
 * and one agreement checkbox. inflate builds the view tree and hands it to bind. bind looks up
 * every id in a fixed sequence and stops at the first one absent, so a successful binding
 * guarantees all seven fields are non-null. Fields are final and set only by the private
 * constructor.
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

public final class FragmentMfPurchaseTariffHardbundleBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  /**
   * Typed as TextViewCustomLocalized, not as a checkbox; the checkbox view is
   * tariffAgreementCheckbox.
   */
  @NonNull
  public final TextViewCustomLocalized checkboxTariff;

  @NonNull
  public final TextViewCustomLocalized errorCodeText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable linkCardButton;

  @NonNull
  public final TextViewCustomLocalized linkCardText;

  @NonNull
  public final TextViewCustomLocalized priceDescription;

  /**
   * The only CheckboxLoggerable in the binding; its lookup runs last in bind.
   */
  @NonNull
  public final CheckboxLoggerable tariffAgreementCheckbox;

  private FragmentMfPurchaseTariffHardbundleBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull TextViewCustomLocalized checkboxTariff,
      @NonNull TextViewCustomLocalized errorCodeText,
      @NonNull ButtonCustomLocalizedLoggerable linkCardButton,
      @NonNull TextViewCustomLocalized linkCardText,
      @NonNull TextViewCustomLocalized priceDescription,
      @NonNull CheckboxLoggerable tariffAgreementCheckbox) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.checkboxTariff = checkboxTariff;
    this.errorCodeText = errorCodeText;
    this.linkCardButton = linkCardButton;
    this.linkCardText = linkCardText;
    this.priceDescription = priceDescription;
    this.tariffAgreementCheckbox = tariffAgreementCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfPurchaseTariffHardbundleBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffHardbundleBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the new root rather than the parent, while parent, if
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_hardbundle_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffHardbundleBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in this order: btn_save, checkbox_tariff, error_code_text, link_card_button,
    // link_card_text, price_description, tariff_agreement_checkbox. A view later in the order is
    // never looked up once an earlier one is missing.
    missingId: {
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
      // The second button, typed like btnSave, so a view with this id must be a
      // ButtonCustomLocalizedLoggerable.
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
      // findChildViewById returns the found view as the requested type. A view with this id that
      // is not a CheckboxLoggerable fails with ClassCastException rather than the missing-view
      // error below.
      CheckboxLoggerable tariffAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tariffAgreementCheckbox == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all seven lookups succeed.
      return new FragmentMfPurchaseTariffHardbundleBaseBinding((LinearLayout) rootView, btnSave,
          checkboxTariff, errorCodeText, linkCardButton, linkCardText, priceDescription,
          tariffAgreementCheckbox);
    }
    // Example: if both price_description and tariff_agreement_checkbox are missing, the break
    // happens at the sixth check, so id is R.id.price_description and only that name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
