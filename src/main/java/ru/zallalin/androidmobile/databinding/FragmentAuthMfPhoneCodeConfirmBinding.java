/*
 * Binds the fragment_auth_mf_phone_code_confirm screen, whose LinearLayout root wraps the included
 * base_layout and header sub-layouts. bind finds each included root by id and passes it to
 * FragmentAuthMfPhoneCodeConfirmBaseBinding or HeaderBackLogoCloseBinding. The code entry form is
 * reached through baseLayout and the header through header.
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

public final class FragmentAuthMfPhoneCodeConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthMfPhoneCodeConfirmBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthMfPhoneCodeConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthMfPhoneCodeConfirmBaseBinding baseLayout,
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
  public static FragmentAuthMfPhoneCodeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMfPhoneCodeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens at addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_mf_phone_code_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMfPhoneCodeConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind checks all twelve base views first, so a missing inner view such as
      // txt_code_entry is reported by that bind before header is searched here.
      FragmentAuthMfPhoneCodeConfirmBaseBinding binding_baseLayout = FragmentAuthMfPhoneCodeConfirmBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding binding_header = HeaderBackLogoCloseBinding.bind(header);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAuthMfPhoneCodeConfirmBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
