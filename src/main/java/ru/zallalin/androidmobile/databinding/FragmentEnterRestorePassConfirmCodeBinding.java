/*
 * Binds the confirm-code layout by pairing its root with two included sub-layouts, each wrapped in
 * its own binding. inflate builds the view tree without attaching it and adds it to the parent
 * only on request. bind then looks up the base layout first and the header second, passing each
 * found view to that sub-layout's own bind. The root is kept as a plain View, so no cast is made
 * and a root of any type is accepted.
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

public final class FragmentEnterRestorePassConfirmCodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEnterRestorePassConfirmCodeBaseBinding baseLayout;

  @NonNull
  public final HeaderBackBinding header;

  /**
   * Private, so bind is the only way to get an instance, and every field is set from a successful
   * lookup.
   */
  private FragmentEnterRestorePassConfirmCodeBinding(@NonNull View rootView,
      @NonNull FragmentEnterRestorePassConfirmCodeBaseBinding baseLayout,
      @NonNull HeaderBackBinding header) {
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
  public static FragmentEnterRestorePassConfirmCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRestorePassConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the explicit addView below does it instead,
    // so bind always runs on the same inflated root, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_enter_restore_pass_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRestorePassConfirmCodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view error for a view inside the base layout,
      // before the header is checked.
      FragmentEnterRestorePassConfirmCodeBaseBinding baseLayout_binding = FragmentEnterRestorePassConfirmCodeBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackBinding header_binding = HeaderBackBinding.bind(header);

      return new FragmentEnterRestorePassConfirmCodeBinding(rootView, baseLayout_binding,
          header_binding);
    }
    // id still holds the last ID tried; if base_layout was found but header was not, it is
    // R.id.header and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
