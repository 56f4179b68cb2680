/*
 * Binds the fragment_auth_mf_login_reg_phone screen, whose LinearLayout root contains the included
 * base_layout and header sub-layouts. bind resolves each included root by id and hands it to
 * FragmentAuthMfLoginRegPhoneBaseBinding or HeaderBackLogoCloseBinding. Callers reach the phone
 * form through baseLayout and the header through header.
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

public final class FragmentAuthMfLoginRegPhoneBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the root in FragmentAuthLoginOtherWayUnavailableBinding, so bind
   * casts the root and any other root class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthMfLoginRegPhoneBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthMfLoginRegPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthMfLoginRegPhoneBaseBinding baseLayout,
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
  public static FragmentAuthMfLoginRegPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMfLoginRegPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView call below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_mf_login_reg_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMfLoginRegPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind may throw for an inner id such as captcha_layout before header is checked.
      FragmentAuthMfLoginRegPhoneBaseBinding binding_baseLayout = FragmentAuthMfLoginRegPhoneBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding binding_header = HeaderBackLogoCloseBinding.bind(header);

      return new FragmentAuthMfLoginRegPhoneBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    // id still holds the lookup that failed here, either base_layout or header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
