/*
 * Binds the outer missing-phone layout, whose only required child is the container at base_layout.
 * That container is handed to FragmentAuthMissingPhoneBaseBinding.bind, so callers reach the inner
 * controls through baseLayout. inflate inflates the layout and forwards its root to bind. No cast
 * is made, so the root may be any View type.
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

public final class FragmentAuthMissingPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nested binding that holds the actual controls. Its own bind fails if any of them is absent.
   */
  @NonNull
  public final FragmentAuthMissingPhoneBaseBinding baseLayout;

  private FragmentAuthMissingPhoneBinding(@NonNull View rootView,
      @NonNull FragmentAuthMissingPhoneBaseBinding baseLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMissingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMissingPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not the parent; attaching
    // happens afterwards only when asked.
    View root = inflater.inflate(R.layout.fragment_auth_missing_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMissingPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentAuthMissingPhoneBaseBinding binding_baseLayout = FragmentAuthMissingPhoneBaseBinding.bind(baseLayout);

      return new FragmentAuthMissingPhoneBinding(rootView, binding_baseLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
