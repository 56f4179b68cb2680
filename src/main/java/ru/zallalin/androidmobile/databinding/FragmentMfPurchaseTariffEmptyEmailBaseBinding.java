/*
 * Wraps the fragment_mf_purchase_tariff_empty_email_base layout, a LinearLayout with an email text
 * input, an error text and a save button. bind locates those three children by id and fails on the
 * first one absent; inflate inflates the layout and delegates to bind.
 * FragmentMfPurchaseTariffEmptyEmailBinding binds the same structure from its base_layout child.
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
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMfPurchaseTariffEmptyEmailBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSave;

  @NonNull
  public final TextViewCustomLocalized errorCodeText;

  /**
   * Typed as TextInputLoggerable, so in bind a view with this id but of another class fails on
   * assignment with ClassCastException.
   */
  @NonNull
  public final TextInputLoggerable textInputEmail;

  private FragmentMfPurchaseTariffEmptyEmailBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnSave,
      @NonNull TextViewCustomLocalized errorCodeText, @NonNull TextInputLoggerable textInputEmail) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.errorCodeText = errorCodeText;
    this.textInputEmail = textInputEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added through addView only when attachToParent is true, and parent must then be
   * non-null. Otherwise parent only supplies layout params.
   */
  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_empty_email_base, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // btn_save is checked first, so if both it and text_input_email are missing, the message
      // names btn_save.
      id = R.id.btn_save;
      ButtonCustomLocalizedLoggerable btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.error_code_text;
      TextViewCustomLocalized errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      id = R.id.text_input_email;
      TextInputLoggerable textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentMfPurchaseTariffEmptyEmailBaseBinding((LinearLayout) rootView, btnSave,
          errorCodeText, textInputEmail);
    }
    // The message uses the full resource name, e.g. package:id/text_input_email when only the
    // email input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
