/*
 * Wraps the fragment_mf_purchase_tariff_empty_email layout, a back header plus the included
 * empty-email base layout. bind resolves base_layout and hands it to
 * FragmentMfPurchaseTariffEmptyEmailBaseBinding.bind. It then resolves header and hands it to
 * HeaderBackBinding.bind, and the resulting binding exposes both as fields beside the untyped
 * root.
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

public final class FragmentMfPurchaseTariffEmptyEmailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The email input, error text and save button are reached through this field, e.g.
   * baseLayout.textInputEmail.
   */
  @NonNull
  public final FragmentMfPurchaseTariffEmptyEmailBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  private FragmentMfPurchaseTariffEmptyEmailBinding(@NonNull View rootView,
      @NonNull FragmentMfPurchaseTariffEmptyEmailBaseBinding baseLayout,
      @NonNull HeaderBackBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params. When attachToParent is true, parent must be non-null for
   * addView.
   */
  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_empty_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // This runs before the header lookup, so a missing inner child throws from the nested bind
      // and names that child's id, not header.
      FragmentMfPurchaseTariffEmptyEmailBaseBinding binding_baseLayout = FragmentMfPurchaseTariffEmptyEmailBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      return new FragmentMfPurchaseTariffEmptyEmailBinding(rootView, binding_baseLayout,
          binding_header);
    }
    // Only base_layout or header can reach here, and id holds whichever of them was searched last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
