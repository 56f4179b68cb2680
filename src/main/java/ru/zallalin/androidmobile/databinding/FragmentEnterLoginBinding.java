/*
 * Binds the login screen layout by composing two nested bindings, one for the header and one for
 * the base login layout. bind finds each included root by id and hands it to that binding's own
 * bind. A missing view anywhere in either subtree therefore aborts the whole bind. The root is
 * stored as a plain View, so any root type is accepted.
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

public final class FragmentEnterLoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterLoginBaseBinding baseLayout;

  @NonNull
  public final HeaderLogoCloseBinding header;

  private FragmentEnterLoginBinding(@NonNull View rootView,
      @NonNull FragmentEnterLoginBaseBinding baseLayout, @NonNull HeaderLogoCloseBinding header) {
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
  public static FragmentEnterLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself; the parent, if any, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_enter_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterLoginBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      // The base layout is looked up first, so when both included roots are absent the error names
      // base_layout.
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // This nested bind checks all of the base layout's required views and can throw with one of
      // their ids before the header is looked at.
      FragmentEnterLoginBaseBinding binding_baseLayout = FragmentEnterLoginBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLogoCloseBinding binding_header = HeaderLogoCloseBinding.bind(header);

      // No cast is needed because the stored root is typed as View.
      return new FragmentEnterLoginBinding(rootView, binding_baseLayout, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
