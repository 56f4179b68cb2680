/*
 * Binds the outer code-confirmation screen: a LinearLayout root holding a header and a base
 * container, each turned into its own nested binding. bind resolves base_layout first and header
 * second, and builds each nested binding immediately. A failure inside the base layout's checks is
 * therefore raised before the header is even looked up.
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

public final class FragmentAuthMissingPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthMissingPhoneCodeBaseBinding baseLayout;

  /**
   * Header wrapped in its own binding object. The base layout and this header are the only
   * required children of the root.
   */
  @NonNull
  public final HeaderLogoSmallBackBinding header;

  private FragmentAuthMissingPhoneCodeBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthMissingPhoneCodeBaseBinding baseLayout,
      @NonNull HeaderLogoSmallBackBinding header) {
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
  public static FragmentAuthMissingPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMissingPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as the layout root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_auth_missing_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMissingPhoneCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentAuthMissingPhoneCodeBaseBinding binding_baseLayout = FragmentAuthMissingPhoneCodeBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLogoSmallBackBinding binding_header = HeaderLogoSmallBackBinding.bind(header);

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentAuthMissingPhoneCodeBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    // id still holds base_layout or header, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
