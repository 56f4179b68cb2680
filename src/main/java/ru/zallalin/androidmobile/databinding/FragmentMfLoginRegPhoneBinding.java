/*
 * Binds the outer phone-entry screen layout fragment_mf_login_reg_phone, which wraps a header
 * include and a base include. bind finds both includes under the root, binds each with its own
 * binding class and keeps the results. Callers therefore reach the phone field and the buttons
 * through baseLayout. The root is kept as a plain View, so no cast is made on it.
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

public final class FragmentMfLoginRegPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentMfLoginRegPhoneBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoBinding header;

  private FragmentMfLoginRegPhoneBinding(@NonNull View rootView,
      @NonNull FragmentMfLoginRegPhoneBaseBinding baseLayout, @NonNull HeaderBackLogoBinding header) {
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
  public static FragmentMfLoginRegPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfLoginRegPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_login_reg_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfLoginRegPhoneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // The base include is bound before the header is looked up. If views inside the base layout
      // are missing, FragmentMfLoginRegPhoneBaseBinding.bind throws for them even when the header
      // is also absent.
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentMfLoginRegPhoneBaseBinding binding_baseLayout = FragmentMfLoginRegPhoneBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoBinding binding_header = HeaderBackLogoBinding.bind(header);

      return new FragmentMfLoginRegPhoneBinding(rootView, binding_baseLayout, binding_header);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
