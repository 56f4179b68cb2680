/*
 * Binds the phone-confirm-code registration layout to typed fields: a LinearLayout root plus
 * nested bindings for the base layout and the header. Both inflate overloads end in bind, which
 * finds each child by id below the root and wraps it in its own binding class. A missing child
 * raises an exception, so any returned instance has every field set.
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

public final class FragmentAuthRegistrationPhoneConfirmCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthRegistrationPhoneConfirmCodeBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthRegistrationPhoneConfirmCodeBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthRegistrationPhoneConfirmCodeBaseBinding baseLayout,
      @NonNull HeaderBackLogoCloseBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRegistrationPhoneConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegistrationPhoneConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, while a
    // non-null parent still supplies the root's layout params; the root is then attached by hand,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_registration_phone_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegistrationPhoneConfirmCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Children are checked in field order, and each nested bind runs before the next lookup, so a
    // view missing inside the base layout fails there before the header is looked up.
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentAuthRegistrationPhoneConfirmCodeBaseBinding binding_baseLayout = FragmentAuthRegistrationPhoneConfirmCodeBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding binding_header = HeaderBackLogoCloseBinding.bind(header);

      return new FragmentAuthRegistrationPhoneConfirmCodeBinding((LinearLayout) rootView,
          binding_baseLayout, binding_header);
    }
    // For example, if the header is absent, id still holds R.id.header and the message ends with
    // its name in package:id/header form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
