/*
 * Binds the outer code-confirmation screen fragment_mf_phone_code_confirm, made of a header
 * include and a base include. bind locates both under the root, delegates each to its binding
 * class and exposes them as baseLayout and header. The code field, refresh controls and captcha
 * are all reached through baseLayout. The root stays a plain View with no cast.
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

public final class FragmentMfPhoneCodeConfirmBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentMfPhoneCodeConfirmBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoBinding header;

  private FragmentMfPhoneCodeConfirmBinding(@NonNull View rootView,
      @NonNull FragmentMfPhoneCodeConfirmBaseBinding baseLayout,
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
  public static FragmentMfPhoneCodeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false lets the root take layout params from it; addView
   * attaches the root only when asked, and that needs a non-null parent.
   */
  @NonNull
  public static FragmentMfPhoneCodeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_phone_code_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPhoneCodeConfirmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // base_layout and header are the same ids the login phone screen uses; each lookup searches
      // only under this root.
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentMfPhoneCodeConfirmBaseBinding binding_baseLayout = FragmentMfPhoneCodeConfirmBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoBinding binding_header = HeaderBackLogoBinding.bind(header);

      return new FragmentMfPhoneCodeConfirmBinding(rootView, binding_baseLayout, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
