/*
 * Wraps the inflated fragment_create_pin_in_settings layout, whose root is a
 * ConstraintLayoutBlock. bind finds the included base_layout and header views and wraps each in
 * its own binding, so the PIN button and code field live under baseLayout. The block field is the
 * root object itself, the same as getRoot(). A missing view here, or inside
 * FragmentCreatePinInSettingsBaseBinding.bind, stops construction with a NullPointerException
 * naming that id.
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
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

public final class FragmentCreatePinInSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentCreatePinInSettingsBaseBinding baseLayout;

  /**
   * The same object as rootView, set in bind by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayoutBlock block;

  @NonNull
  public final HeaderCloseLogoBinding header;

  private FragmentCreatePinInSettingsBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentCreatePinInSettingsBaseBinding baseLayout,
      @NonNull ConstraintLayoutBlock block, @NonNull HeaderCloseLogoBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.block = block;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePinInSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePinInSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the layout root is returned; any parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_create_pin_in_settings, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePinInSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind checks confirm_button and txt_code_entry inside the included view and
      // requires it to be a LinearLayoutCompat; its exception escapes before header is searched.
      FragmentCreatePinInSettingsBaseBinding binding_baseLayout = FragmentCreatePinInSettingsBaseBinding.bind(baseLayout);

      // No id is assigned or searched for, so this step can fail only with ClassCastException on a
      // root of another type.
      ConstraintLayoutBlock childLayout = (ConstraintLayoutBlock) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      return new FragmentCreatePinInSettingsBinding((ConstraintLayoutBlock) rootView,
          binding_baseLayout, childLayout, binding_header);
    }
    // id is base_layout or header, whichever lookup failed first; for example, a layout without
    // header reports R.id.header after base_layout has already been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
