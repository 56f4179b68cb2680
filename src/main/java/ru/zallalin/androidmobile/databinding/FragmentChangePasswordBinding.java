/*
 * Binds the full change-password screen. Its root holds two included layouts, and instead of flat
 * view fields it exposes their nested bindings: the header and the password form. bind finds each
 * include's root by id and hands it to that layout's own bind. So a view missing inside an include
 * is reported by the nested binding's exception, and only a missing include root is reported here.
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
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final FragmentChangePasswordBaseBinding baseLayout;

  @NonNull
  public final HeaderWithCheckMarkBinding headerLayout;

  /**
   * Stores the two nested bindings, which were already built by their own bind calls.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull FragmentChangePasswordBaseBinding baseLayout,
      @NonNull HeaderWithCheckMarkBinding headerLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Runs before header_layout is looked up, so a view missing inside the form throws from here
      // even if header_layout is also absent.
      FragmentChangePasswordBaseBinding baseLayoutBinding = FragmentChangePasswordBaseBinding.bind(baseLayout);

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderWithCheckMarkBinding headerLayoutBinding = HeaderWithCheckMarkBinding.bind(headerLayout);

      // The root must be a LinearLayoutBlock, or this cast throws ClassCastException after both
      // nested bindings are built.
      return new FragmentChangePasswordBinding((LinearLayoutBlock) rootView, baseLayoutBinding,
          headerLayoutBinding);
    }
    // Only base_layout or header_layout can be named here. Ids missing inside them surface from
    // the nested bind calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
