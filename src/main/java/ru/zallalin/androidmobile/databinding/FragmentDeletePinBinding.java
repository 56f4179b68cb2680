/*
 * Binds the fragment_delete_pin layout, whose root is a ConstraintLayoutBlock holding two included
 * sublayouts. bind finds each sublayout's root view by ID and passes it to that sublayout's own
 * bind. The returned binding therefore nests a HeaderCloseLogoBinding and a
 * FragmentDeletePinBaseBinding rather than holding leaf views, and callers reach the inner views
 * through those two fields.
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

public final class FragmentDeletePinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final HeaderCloseLogoBinding header;

  /**
   * Built by FragmentDeletePinBaseBinding.bind on the main_layout view, which throws if any of its
   * six children is missing or if that view is not a LinearLayout.
   */
  @NonNull
  public final FragmentDeletePinBaseBinding mainLayout;

  private FragmentDeletePinBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull HeaderCloseLogoBinding header, @NonNull FragmentDeletePinBaseBinding mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeletePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletePinBinding bind(@NonNull View rootView) {
    // Each missing required child leaves the block with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.header;
      // Taken as a plain View because it is only handed on to the nested binding's bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before main_layout is looked up. A missing main_layout
      // therefore discards it and reports main_layout instead.
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      FragmentDeletePinBaseBinding binding_mainLayout = FragmentDeletePinBaseBinding.bind(mainLayout);

      // The root must be a ConstraintLayoutBlock, or this cast throws ClassCastException.
      return new FragmentDeletePinBinding((ConstraintLayoutBlock) rootView, binding_header,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
