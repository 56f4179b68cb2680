/*
 * Binds the fragment_mf_purchase_tariff_empty_email_success layout, whose root holds an included
 * base layout and a header, by turning each of those two child views into its own nested binding.
 * inflate builds the view tree and calls bind. bind finds base_layout and header by id and binds
 * each one, throwing NullPointerException with the name of the first id that is missing.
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

public final class FragmentMfPurchaseTariffEmptyEmailSuccessBinding implements ViewBinding {
  /**
   * Typed as plain View because bind passes the root through without a cast, whereas the base
   * binding requires a LinearLayout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  private FragmentMfPurchaseTariffEmptyEmailSuccessBinding(@NonNull View rootView,
      @NonNull FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding baseLayout,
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
  public static FragmentMfPurchaseTariffEmptyEmailSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflated root itself is returned, and parent only supplies layout params;
    // attaching is done separately below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_empty_email_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffEmptyEmailSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The base layout is bound before header is looked up. A view missing inside it, such as
      // btn_save, therefore fails in the nested bind with that nested id in the message, even if
      // header is also absent.
      FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding binding_baseLayout = FragmentMfPurchaseTariffEmptyEmailSuccessBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding binding_header = HeaderBackBinding.bind(header);

      return new FragmentMfPurchaseTariffEmptyEmailSuccessBinding(rootView, binding_baseLayout,
          binding_header);
    }
    // Reached only through a break, so id is the outer id that was not found: base_layout if both
    // are missing, header if only header is.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
