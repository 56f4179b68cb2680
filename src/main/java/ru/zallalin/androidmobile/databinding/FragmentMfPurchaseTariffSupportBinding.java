/*
 * Binds the fragment_mf_purchase_tariff_support layout by finding its base_layout and header
 * children and wrapping each in a nested binding. inflate builds the view tree and hands it to
 * bind. bind binds base_layout before it looks for header and throws NullPointerException naming
 * the first outer id that is absent. The resulting binding exposes the root plus the two nested
 * bindings as final fields.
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

public final class FragmentMfPurchaseTariffSupportBinding implements ViewBinding {
  /**
   * Plain View, since bind stores the root without a cast, unlike the base binding's LinearLayout
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentMfPurchaseTariffSupportBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  private FragmentMfPurchaseTariffSupportBinding(@NonNull View rootView,
      @NonNull FragmentMfPurchaseTariffSupportBaseBinding baseLayout,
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
  public static FragmentMfPurchaseTariffSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with false so the new view, not parent, is returned; attachToParent
    // then decides the explicit addView.
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Binding here happens before header is checked. If btn_save or error_code_text is missing
      // inside the base layout, the nested bind throws with that inner id even when header is also
      // absent.
      FragmentMfPurchaseTariffSupportBaseBinding binding_baseLayout = FragmentMfPurchaseTariffSupportBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      return new FragmentMfPurchaseTariffSupportBinding(rootView, binding_baseLayout, binding_header);
    }
    // Only an outer id reaches this point: base_layout if it was not found, otherwise header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
