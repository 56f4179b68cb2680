/*
 * Binds the fragment_auth_login_other_way_unavailable layout, which contains two included
 * sub-layouts: base_layout, wrapped in FragmentAuthLoginOtherWayUnavailableBaseBinding, and
 * header, wrapped in HeaderLogoCloseBinding. bind finds each included root by id and delegates to
 * that type's own bind, so the result nests the child bindings rather than their individual views.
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

public final class FragmentAuthLoginOtherWayUnavailableBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind applies no cast and accepts any root view class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentAuthLoginOtherWayUnavailableBaseBinding baseLayout;

  @NonNull
  public final HeaderLogoCloseBinding header;

  private FragmentAuthLoginOtherWayUnavailableBinding(@NonNull View rootView,
      @NonNull FragmentAuthLoginOtherWayUnavailableBaseBinding baseLayout,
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
  public static FragmentAuthLoginOtherWayUnavailableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayUnavailableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auth_login_other_way_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayUnavailableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // This runs before header is looked up, so a view missing inside base_layout surfaces as the
      // nested bind's exception naming that inner id, not this method's.
      FragmentAuthLoginOtherWayUnavailableBaseBinding binding_baseLayout = FragmentAuthLoginOtherWayUnavailableBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLogoCloseBinding binding_header = HeaderLogoCloseBinding.bind(header);

      return new FragmentAuthLoginOtherWayUnavailableBinding(rootView, binding_baseLayout,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
