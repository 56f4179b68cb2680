/*
 * Binds the fragment_add_phone layout: a LinearLayoutBlock root holding two included layouts,
 * exposed as nested bindings. inflate builds the view tree and hands it to bind. bind looks up
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find.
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

public final class FragmentAddPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final FragmentEditPhoneBaseBinding baseLayout;

  @NonNull
  public final HeaderAccountSettingsCloseBinding header;

  private FragmentAddPhoneBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull FragmentEditPhoneBaseBinding baseLayout,
      @NonNull HeaderAccountSettingsCloseBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand, so bind gets the
    // inflated root itself. If attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_add_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPhoneBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind checks the base layout's own children and throws for any of them that are
      // missing.
      FragmentEditPhoneBaseBinding binding_baseLayout = FragmentEditPhoneBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsCloseBinding binding_header = HeaderAccountSettingsCloseBinding.bind(header);

      // The root must be a LinearLayoutBlock, or this cast throws a ClassCastException.
      return new FragmentAddPhoneBinding((LinearLayoutBlock) rootView, binding_baseLayout,
          binding_header);
    }
    // id still holds the id that failed; if base_layout is found but header is not, the message
    // gives the full resource name of header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
