/*
 * Wraps the fragment_mf_purchase_tariff_connect layout, which combines a back header with the
 * connect base layout. bind finds base_layout and binds it through
 * FragmentMfPurchaseTariffConnectBaseBinding. It then finds header and binds it through
 * HeaderBackBinding, storing both nested bindings next to the untyped root.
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

public final class FragmentMfPurchaseTariffConnectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Gives access to the eight base controls as fields of baseLayout, e.g. baseLayout.btnSave.
   */
  @NonNull
  public final FragmentMfPurchaseTariffConnectBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  private FragmentMfPurchaseTariffConnectBinding(@NonNull View rootView,
      @NonNull FragmentMfPurchaseTariffConnectBaseBinding baseLayout,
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
  public static FragmentMfPurchaseTariffConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true, in which case it must be
   * non-null for addView.
   */
  @NonNull
  public static FragmentMfPurchaseTariffConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffConnectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind runs in full before header is searched. So a missing inner child such as
      // btn_save throws from there with that inner id.
      FragmentMfPurchaseTariffConnectBaseBinding binding_baseLayout = FragmentMfPurchaseTariffConnectBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      // No cast is made: rootView is stored as a View of whatever class the layout's root has.
      return new FragmentMfPurchaseTariffConnectBinding(rootView, binding_baseLayout, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
