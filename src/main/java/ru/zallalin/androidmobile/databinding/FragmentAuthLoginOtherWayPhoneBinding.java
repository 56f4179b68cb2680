/*
 * Binds the fragment_auth_login_other_way_phone layout: an included base section and a header,
 * each wrapped in its own binding. The root is kept as a plain View without a cast, so any root
 * type is accepted. bind resolves the base section before the header, and a missing view inside
 * either section throws from that section's bind with its own id.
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

public final class FragmentAuthLoginOtherWayPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentAuthLoginOtherWayPhoneBaseBinding baseLayout;

  @NonNull
  public final HeaderLogoCloseBinding header;

  private FragmentAuthLoginOtherWayPhoneBinding(@NonNull View rootView,
      @NonNull FragmentAuthLoginOtherWayPhoneBaseBinding baseLayout,
      @NonNull HeaderLogoCloseBinding header) {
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
  public static FragmentAuthLoginOtherWayPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; otherwise it only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_auth_login_other_way_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayPhoneBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its id.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Runs before the header lookup, so a missing child in the base section is reported first.
      FragmentAuthLoginOtherWayPhoneBaseBinding binding_baseLayout = FragmentAuthLoginOtherWayPhoneBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLogoCloseBinding binding_header = HeaderLogoCloseBinding.bind(header);

      return new FragmentAuthLoginOtherWayPhoneBinding(rootView, binding_baseLayout, binding_header);
    }
    // Reached only after a break, so id names either base_layout or header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
