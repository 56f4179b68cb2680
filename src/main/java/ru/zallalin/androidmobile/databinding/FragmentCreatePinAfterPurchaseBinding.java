/*
 * Wraps the inflated fragment_create_pin_after_purchase layout, whose root is a
 * ConstraintLayoutBlock. bind finds the included base_layout and header views and turns each into
 * its own binding, so the PIN button and code field are reached through baseLayout. The block
 * field and getRoot() return the same root object rather than a separate child. If any required
 * view is missing, at this level or inside the nested base binding, bind throws
 * NullPointerException naming that id.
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

public final class FragmentCreatePinAfterPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentCreatePinAfterPurchaseBaseBinding baseLayout;

  /**
   * This is the same object as rootView, taken from the root by a cast in bind rather than by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayoutBlock block;

  @NonNull
  public final HeaderCloseLogoBinding header;

  private FragmentCreatePinAfterPurchaseBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentCreatePinAfterPurchaseBaseBinding baseLayout,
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
  public static FragmentCreatePinAfterPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePinAfterPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root; the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_create_pin_after_purchase, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePinAfterPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // The nested bind needs confirm_button and txt_code_entry inside the included view and a
      // LinearLayoutCompat root for it; if either child is missing, that call throws its own
      // missing-view NullPointerException before header is checked.
      FragmentCreatePinAfterPurchaseBaseBinding binding_baseLayout = FragmentCreatePinAfterPurchaseBaseBinding.bind(baseLayout);

      // No id is set or searched for here, so this step can fail only with ClassCastException if
      // the root is not a ConstraintLayoutBlock.
      ConstraintLayoutBlock childLayout = (ConstraintLayoutBlock) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      return new FragmentCreatePinAfterPurchaseBinding((ConstraintLayoutBlock) rootView,
          binding_baseLayout, childLayout, binding_header);
    }
    // id holds whichever of base_layout or header was not found; a failure inside the nested bind
    // never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
