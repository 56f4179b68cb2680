/*
 * Binds the restore-by-phone screen layout: a LinearLayout root whose base layout and header
 * children are each wrapped in their own binding. Inflating always ends in bind, which finds both
 * children by id and throws if either is absent, so any returned instance has both fields set.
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

public final class FragmentAuthRestorePhonePassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthRestorePhonePassBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthRestorePhonePassBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthRestorePhonePassBaseBinding baseLayout,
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
  public static FragmentAuthRestorePhonePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRestorePhonePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, not the parent; the parent
    // only lends layout params, and the manual addView needs it non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_auth_restore_phone_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRestorePhonePassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The base layout is bound before the header lookup, so a view missing inside it fails in
    // FragmentAuthRestorePhonePassBaseBinding.bind before the header is checked.
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentAuthRestorePhonePassBaseBinding binding_baseLayout = FragmentAuthRestorePhonePassBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding binding_header = HeaderBackLogoCloseBinding.bind(header);

      return new FragmentAuthRestorePhonePassBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    // id holds the lookup that failed, e.g. R.id.base_layout, whose package:id/base_layout name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
