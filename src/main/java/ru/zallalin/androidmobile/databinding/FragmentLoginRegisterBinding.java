/*
 * Binds a LinearLayout-rooted screen made of two includes: a form bound by
 * FragmentLoginRegisterBaseBinding and a header bound by HeaderCloseBinding. bind resolves the
 * form first, which checks its own thirteen views, and then the header. inflate creates the tree
 * detached and attaches it only on request.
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

public final class FragmentLoginRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, so the form's child views are reached as baseLayout's fields.
   */
  @NonNull
  public final FragmentLoginRegisterBaseBinding baseLayout;

  @NonNull
  public final HeaderCloseBinding header;

  private FragmentLoginRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentLoginRegisterBaseBinding baseLayout, @NonNull HeaderCloseBinding header) {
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
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // All form lookups are delegated here; a view missing inside the form throws from that bind
      // with its own ID, before the header is looked up.
      FragmentLoginRegisterBaseBinding baseLayout_binding = FragmentLoginRegisterBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // HeaderCloseBinding.bind may also throw for views missing inside the header include.
      HeaderCloseBinding header_binding = HeaderCloseBinding.bind(header);

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentLoginRegisterBinding((LinearLayout) rootView, baseLayout_binding,
          header_binding);
    }
    // If base_layout is found but header is not, id still holds R.id.header and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
