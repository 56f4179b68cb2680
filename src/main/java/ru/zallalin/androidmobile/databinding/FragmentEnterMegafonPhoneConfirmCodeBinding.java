/*
 * Binds the fragment_enter_megafon_phone_confirm_code layout, an untyped root that holds two
 * includes: the code-confirmation body and a header. bind finds each include by id and passes it
 * to its binding class. Every check in FragmentEnterMegafonPhoneConfirmCodeBaseBinding.bind,
 * including its ten child lookups and its LinearLayout cast, must pass before the header is looked
 * up.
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

public final class FragmentEnterMegafonPhoneConfirmCodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterMegafonPhoneConfirmCodeBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoBinding header;

  private FragmentEnterMegafonPhoneConfirmCodeBinding(@NonNull View rootView,
      @NonNull FragmentEnterMegafonPhoneConfirmCodeBaseBinding baseLayout,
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
  public static FragmentEnterMegafonPhoneConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params. Attaching happens through addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_enter_megafon_phone_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneConfirmCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // If the body's own bind fails, the error names the body's missing child, not base_layout.
      FragmentEnterMegafonPhoneConfirmCodeBaseBinding binding_baseLayout = FragmentEnterMegafonPhoneConfirmCodeBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // header is bound only after the whole body has bound successfully.
      HeaderBackLogoBinding binding_header = HeaderBackLogoBinding.bind(header);

      // rootView is stored uncast, so any view type is accepted as the root.
      return new FragmentEnterMegafonPhoneConfirmCodeBinding(rootView, binding_baseLayout,
          binding_header);
    }
    // This point is reached only by a break, so id is base_layout or header, whichever was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
