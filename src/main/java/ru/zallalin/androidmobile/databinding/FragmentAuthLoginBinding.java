/*
 * Binds the fragment_auth_login layout, a LinearLayout root with a base_layout section bound as a
 * FragmentAuthLoginBaseBinding and a header section bound as a HeaderBackLogoCloseBinding. inflate
 * creates the tree and passes it to bind, which finds the sections in order and delegates to their
 * own bind methods. The first id missing at this level ends binding with a NullPointerException
 * naming it.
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

public final class FragmentAuthLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthLoginBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  private FragmentAuthLoginBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthLoginBaseBinding baseLayout, @NonNull HeaderBackLogoCloseBinding header) {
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
  public static FragmentAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_login, parent, false);
    // parent must not be null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return; id then names the section that was not found.
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // A view missing inside base_layout makes FragmentAuthLoginBaseBinding.bind throw here with
      // its own id, so header is not looked up.
      FragmentAuthLoginBaseBinding baseLayoutBinding = FragmentAuthLoginBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding headerBinding = HeaderBackLogoCloseBinding.bind(header);

      return new FragmentAuthLoginBinding((LinearLayout) rootView, baseLayoutBinding, headerBinding);
    }
    // Only base_layout or header can be reported from this throw; deeper misses come from the
    // nested bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
