/*
 * Binds the fragment_mf_purchase_tariff_hardbundle layout by resolving its two children,
 * base_layout and header, and wrapping each in its own nested binding. inflate builds the view
 * tree and calls bind. bind finds and binds base_layout first, then header, and throws
 * NullPointerException naming the first outer id it cannot find.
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

public final class FragmentMfPurchaseTariffHardbundleBinding implements ViewBinding {
  /**
   * Kept as plain View because bind stores the root uncast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentMfPurchaseTariffHardbundleBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  private FragmentMfPurchaseTariffHardbundleBinding(@NonNull View rootView,
      @NonNull FragmentMfPurchaseTariffHardbundleBaseBinding baseLayout,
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
  public static FragmentMfPurchaseTariffHardbundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffHardbundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned as is; attachToParent then controls an explicit
    // addView.
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_hardbundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffHardbundleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Binding the base layout here, before header is looked up, means any of its seven inner
      // views that is missing is reported by the nested bind with that inner id, and header is
      // never checked.
      FragmentMfPurchaseTariffHardbundleBaseBinding binding_baseLayout = FragmentMfPurchaseTariffHardbundleBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      return new FragmentMfPurchaseTariffHardbundleBinding(rootView, binding_baseLayout,
          binding_header);
    }
    // id here is base_layout or header, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
