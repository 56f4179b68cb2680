/*
 * Binds a registration screen whose root LinearLayout holds two included sections: a header and
 * the form body. The form body reuses FragmentAuthRegisterBaseBinding. bind binds the base_layout
 * include completely before it looks for header, so a fault inside the form body is reported
 * before a missing header. Both inflate overloads end in bind.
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

public final class FragmentAuthRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthRegisterBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  /**
   * Stores the two nested bindings. Their views are reached through baseLayout and header, not
   * through fields of this class.
   */
  private FragmentAuthRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthRegisterBaseBinding baseLayout, @NonNull HeaderBackLogoCloseBinding header) {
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
  public static FragmentAuthRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params. The view is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegisterBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Throws a NullPointerException naming the form body's first missing child, such as
      // tilc_pass, even when header is also absent.
      FragmentAuthRegisterBaseBinding binding_baseLayout = FragmentAuthRegisterBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding runs its own checks, and its failure names an id inside the header
      // layout.
      HeaderBackLogoCloseBinding binding_header = HeaderBackLogoCloseBinding.bind(header);

      return new FragmentAuthRegisterBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    // Reached through a break, with id set to base_layout or header, whichever was not found
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
