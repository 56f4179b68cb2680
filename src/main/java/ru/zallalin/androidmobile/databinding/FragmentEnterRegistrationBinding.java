/*
 * Binds the fragment_enter_registration layout, which holds the registration form under
 * base_layout and a header under header. Each part is bound by its own binding class, so the
 * form's views are reached through baseLayout and the header's through header. Lookups run
 * base_layout first, then header, and the first absent id aborts with a NullPointerException that
 * names it.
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

public final class FragmentEnterRegistrationBinding implements ViewBinding {
  /**
   * The root is a plain View, so bind needs no cast and accepts any root class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterRegistrationBaseBinding baseLayout;

  @NonNull
  public final HeaderLogoCloseBinding header;

  private FragmentEnterRegistrationBinding(@NonNull View rootView,
      @NonNull FragmentEnterRegistrationBaseBinding baseLayout,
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
  public static FragmentEnterRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The form is bound before header is looked up, so a view missing inside base_layout throws
      // from that bind ahead of a missing header. base_layout must also be a FrameLayout for that
      // bind's cast.
      FragmentEnterRegistrationBaseBinding binding_baseLayout = FragmentEnterRegistrationBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLogoCloseBinding binding_header = HeaderLogoCloseBinding.bind(header);

      return new FragmentEnterRegistrationBinding(rootView, binding_baseLayout, binding_header);
    }
    // Reached only after a break, with id still set to the id of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
