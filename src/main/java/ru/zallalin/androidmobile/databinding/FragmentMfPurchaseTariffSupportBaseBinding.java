/*
 * Holds typed references to the fragment_mf_purchase_tariff_support_base layout: a LinearLayout
 * root with one ButtonCustomLocalizedLoggerable and one TextViewCustomLocalized. inflate builds
 * the view tree and calls bind. bind checks btn_save and then error_code_text, returning the
 * binding only when both exist, and otherwise throws NullPointerException naming the first id
 * missing. Fields are final and set once in the private constructor.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMfPurchaseTariffSupportBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final TextViewCustomLocalized errorCodeText;

  private FragmentMfPurchaseTariffSupportBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull TextViewCustomLocalized errorCodeText) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.errorCodeText = errorCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfPurchaseTariffSupportBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffSupportBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself; parent only supplies layout params, and
    // addView below attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_support_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffSupportBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Checked only after btn_save is found, so when both views are missing the message names
      // btn_save.
      id = R.id.error_code_text;
      TextViewCustomLocalized errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentMfPurchaseTariffSupportBaseBinding((LinearLayout) rootView, btnSave,
          errorCodeText);
    }
    // id holds the id whose lookup failed at the break, for example R.id.error_code_text when only
    // the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
