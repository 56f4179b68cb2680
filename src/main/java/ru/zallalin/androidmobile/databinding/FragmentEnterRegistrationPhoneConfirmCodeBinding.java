/*
 * Binds the fragment_enter_registration_phone_confirm_code layout, which places the
 * code-confirmation form under base_layout and a header, bound with HeaderBackLogoBinding, under
 * header. bind looks up base_layout, then header. The first absent id raises a
 * NullPointerException that names it, while failures inside either nested bind propagate from that
 * bind.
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

public final class FragmentEnterRegistrationPhoneConfirmCodeBinding implements ViewBinding {
  /**
   * The root is a plain View, so no cast is made and any root class is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterRegistrationPhoneConfirmCodeBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoBinding header;

  private FragmentEnterRegistrationPhoneConfirmCodeBinding(@NonNull View rootView,
      @NonNull FragmentEnterRegistrationPhoneConfirmCodeBaseBinding baseLayout,
      @NonNull HeaderBackLogoBinding header) {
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
  public static FragmentEnterRegistrationPhoneConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRegistrationPhoneConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_registration_phone_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRegistrationPhoneConfirmCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // base_layout must be a LinearLayout holding every required view of the form, because the
      // nested bind casts and checks it; this runs before header is looked up.
      FragmentEnterRegistrationPhoneConfirmCodeBaseBinding binding_baseLayout = FragmentEnterRegistrationPhoneConfirmCodeBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoBinding binding_header = HeaderBackLogoBinding.bind(header);

      return new FragmentEnterRegistrationPhoneConfirmCodeBinding(rootView, binding_baseLayout,
          binding_header);
    }
    // id still holds whichever of base_layout or header was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
