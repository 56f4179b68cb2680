/*
 * Holds typed references to the views of the fragment_mf_purchase_tariff_empty_email_success_base
 * layout: a LinearLayout root with two ButtonCustomLocalizedLoggerable buttons and one
 * TextViewCustomLocalized. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves each child by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The only state is the final fields, which the private constructor
 * sets once.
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

public final class FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final ButtonCustomLocalizedLoggerable cancelButton;

  @NonNull
  public final TextViewCustomLocalized errorCodeText;

  private FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull ButtonCustomLocalizedLoggerable cancelButton,
      @NonNull TextViewCustomLocalized errorCodeText) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cancelButton = cancelButton;
    this.errorCodeText = errorCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent. The parent is still
    // used for the root's layout params, and attaching, when asked for, happens explicitly on the
    // next lines.
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_empty_email_success_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ButtonCustomLocalizedLoggerable cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.error_code_text;
      TextViewCustomLocalized errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding((LinearLayout) rootView,
          btnSave, cancelButton, errorCodeText);
    }
    // Example: if btn_save is found but cancel_button is absent, id still holds R.id.cancel_button
    // at the break, so the message carries that id's full resource name and error_code_text is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
