/*
 * Gives typed access to the views of the debug flavor screen: two localized buttons, a
 * RecyclerView, a ConstraintLayout and a header, all under a FrameLayout root. bind finds them all
 * by ID in one pass and either returns a complete binding or throws a NullPointerException naming
 * the first missing ID. inflate is a shortcut that creates the tree before calling bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentSettingsDebugFlavorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalized addButton;

  @NonNull
  public final RecyclerView debugRecyclerView;

  @NonNull
  public final HeaderTitleBackBinding headerDebugInterface;

  /**
   * Typed as ConstraintLayout, and the lookup in bind casts to this type. The view with this ID
   * must therefore be a ConstraintLayout or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayoutCompat2;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  private FragmentSettingsDebugFlavorBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalized addButton, @NonNull RecyclerView debugRecyclerView,
      @NonNull HeaderTitleBackBinding headerDebugInterface,
      @NonNull ConstraintLayout linearLayoutCompat2, @NonNull ButtonCustomLocalized saveButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.debugRecyclerView = debugRecyclerView;
    this.headerDebugInterface = headerDebugInterface;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDebugFlavorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDebugFlavorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root for bind, not the
    // parent. Attaching happens afterwards through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_debug_flavor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDebugFlavorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so a break leaves the failing ID for the message
    // below. Only the first missing view is reported, in the order add_button,
    // debug_recycler_view, header_debug_interface, linearLayoutCompat2, save_button.
    missingId: {
      id = R.id.add_button;
      ButtonCustomLocalized addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.debug_recycler_view;
      RecyclerView debugRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (debugRecyclerView == null) {
        break missingId;
      }

      id = R.id.header_debug_interface;
      View headerDebugInterface = ViewBindings.findChildViewById(rootView, id);
      if (headerDebugInterface == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding, which resolves the views of that included
      // layout.
      HeaderTitleBackBinding binding_headerDebugInterface = HeaderTitleBackBinding
          .bind(headerDebugInterface);

      id = R.id.linearLayoutCompat2;
      ConstraintLayout linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, so a root of any other type fails with
      // ClassCastException even after every lookup has succeeded.
      return new FragmentSettingsDebugFlavorBinding((FrameLayout) rootView, addButton,
          debugRecyclerView, binding_headerDebugInterface, linearLayoutCompat2, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
