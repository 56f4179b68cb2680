/*
 * Binds the fragment_enter_megafon_phone layout, an untyped root that holds two includes: the
 * phone-entry body and a header. bind finds each include by id below the root and hands it to that
 * include's own binding class. The body must therefore pass every check in
 * FragmentEnterMegafonPhoneBaseBinding.bind, including its LinearLayout cast, before the header is
 * looked up.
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

public final class FragmentEnterMegafonPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterMegafonPhoneBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoBinding header;

  private FragmentEnterMegafonPhoneBinding(@NonNull View rootView,
      @NonNull FragmentEnterMegafonPhoneBaseBinding baseLayout,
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
  public static FragmentEnterMegafonPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached, if at all, by addView
    // below, and a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_enter_megafon_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // A failure inside the body's bind, such as a missing captcha_layout, propagates from here
      // with the body's own id before header is looked up.
      FragmentEnterMegafonPhoneBaseBinding binding_baseLayout = FragmentEnterMegafonPhoneBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoBinding binding_header = HeaderBackLogoBinding.bind(header);

      // rootView is stored uncast, so any view type is accepted as the root.
      return new FragmentEnterMegafonPhoneBinding(rootView, binding_baseLayout, binding_header);
    }
    // This point is reached only by a break, and id names the include that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
