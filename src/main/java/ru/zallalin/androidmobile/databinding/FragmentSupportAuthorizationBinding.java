/*
 * Gives typed access to the fragment_support_authorization layout, which holds two nested layouts
 * rather than plain views. bind finds the base_layout and header children by ID, binds each
 * through its own binding class, and stores those bindings with the root ConstraintLayout. The
 * inflate overloads only create the view tree and then defer to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentSupportAuthorizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentSettingsSupportAuthorizationBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsBackBinding header;

  private FragmentSupportAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentSettingsSupportAuthorizationBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsBackBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, if given, only shapes the root's layout params. The
    // addView below attaches when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_support_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportAuthorizationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // base_layout is checked first, so when both children are missing the exception names
    // base_layout. A missing header is reported only after base_layout has been found and bound.
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentSettingsSupportAuthorizationBaseBinding binding_baseLayout = FragmentSettingsSupportAuthorizationBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsBackBinding binding_header = HeaderAccountSettingsBackBinding.bind(header);

      // The cast needs the layout's root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown here.
      return new FragmentSupportAuthorizationBinding((ConstraintLayout) rootView,
          binding_baseLayout, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
