/*
 * Binds the fragment_edit_email layout: a root view holding an included base layout and a header,
 * each exposed as a nested binding. inflate creates the tree and calls bind, which finds both
 * includes by id and binds them in turn. A missing include makes bind throw a NullPointerException
 * naming it.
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

public final class FragmentEditEmailBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind accepts a root of any class and needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentEditEmailBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsCloseBinding header;

  private FragmentEditEmailBinding(@NonNull View rootView,
      @NonNull FragmentEditEmailBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsCloseBinding header) {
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
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, the root is added by hand and the
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditEmailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // FragmentEditEmailBaseBinding.bind checks btn_save, tilc_email and tilc_pass, and throws
      // for the first one missing before the header lookup runs.
      FragmentEditEmailBaseBinding binding_baseLayout = FragmentEditEmailBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsCloseBinding binding_header = HeaderAccountSettingsCloseBinding.bind(header);

      return new FragmentEditEmailBinding(rootView, binding_baseLayout, binding_header);
    }
    // If base_layout is found but header is not, id holds R.id.header, and its full resource name
    // is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
