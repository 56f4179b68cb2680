/*
 * Wraps the fragment_mf_purchase_tariff_block layout, which pairs a back header with an included
 * base layout. bind finds the base_layout child and hands it to
 * FragmentMfPurchaseTariffBlockBaseBinding.bind. It then finds header and hands it to
 * HeaderBackBinding.bind, so the outer binding exposes both nested bindings.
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

public final class FragmentMfPurchaseTariffBlockBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentMfPurchaseTariffBlockBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  private FragmentMfPurchaseTariffBlockBinding(@NonNull View rootView,
      @NonNull FragmentMfPurchaseTariffBlockBaseBinding baseLayout,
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
  public static FragmentMfPurchaseTariffBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffBlockBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The base layout is bound before header is looked up. If one of its own children is
      // missing, that bind throws an exception naming the inner id instead of this method's.
      FragmentMfPurchaseTariffBlockBaseBinding binding_baseLayout = FragmentMfPurchaseTariffBlockBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      return new FragmentMfPurchaseTariffBlockBinding(rootView, binding_baseLayout, binding_header);
    }
    // Only base_layout or header can reach here. Missing children of the base layout are reported
    // by FragmentMfPurchaseTariffBlockBaseBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
