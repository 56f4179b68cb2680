/*
 * Binds the email confirmation-code screen: a root LinearLayout holding an included header and an
 * included form body. The form body is bound by
 * FragmentAuthRegistrationEmailConfirmCodeBaseBinding. bind resolves base_layout first and binds
 * it completely, including its captcha and warning sections, before it looks for header. Both
 * inflate overloads end in bind, and a missing view throws a NullPointerException naming its id.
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

public final class FragmentAuthRegistrationEmailConfirmCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthRegistrationEmailConfirmCodeBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  /**
   * Only bind calls this constructor, once both nested bindings exist.
   */
  private FragmentAuthRegistrationEmailConfirmCodeBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthRegistrationEmailConfirmCodeBaseBinding baseLayout,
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
  public static FragmentAuthRegistrationEmailConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Gives a detached root that was inflated without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegistrationEmailConfirmCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params. Attaching happens only through the
    // addView call below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_registration_email_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegistrationEmailConfirmCodeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Throws for the first missing view inside the form body, such as txt_code_entry or
      // warning_block. The header is not checked in that case.
      FragmentAuthRegistrationEmailConfirmCodeBaseBinding binding_baseLayout = FragmentAuthRegistrationEmailConfirmCodeBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Builds the header's binding, which performs its own lookups inside the header layout.
      HeaderBackLogoCloseBinding binding_header = HeaderBackLogoCloseBinding.bind(header);

      // The cast requires a LinearLayout root and is reached only after both includes were bound.
      return new FragmentAuthRegistrationEmailConfirmCodeBinding((LinearLayout) rootView,
          binding_baseLayout, binding_header);
    }
    // id is base_layout or header here, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
