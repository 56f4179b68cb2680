/*
 * Binds the promo code screen as a header plus the form body. Each is found by id and bound by its
 * own binding class. The root is kept as a plain View with no cast, so the layout's top element
 * can be of any class.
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

public final class FragmentEnterPromocodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterPromocodeBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsPromoCodeCloseBinding header;

  private FragmentEnterPromocodeBinding(@NonNull View rootView,
      @NonNull FragmentEnterPromocodeBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsPromoCodeCloseBinding header) {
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
  public static FragmentEnterPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_enter_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPromocodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The body binding is built before the header is looked up. A missing child inside
      // base_layout therefore throws from the nested bind with the inner id, and the header is
      // never checked.
      FragmentEnterPromocodeBaseBinding binding_baseLayout = FragmentEnterPromocodeBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsPromoCodeCloseBinding binding_header = HeaderAccountSettingsPromoCodeCloseBinding.bind(header);

      return new FragmentEnterPromocodeBinding(rootView, binding_baseLayout, binding_header);
    }
    // Only base_layout or header reaches this line. base_layout is checked first, so it is
    // reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
