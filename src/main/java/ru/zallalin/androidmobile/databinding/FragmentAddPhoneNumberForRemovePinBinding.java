/*
 * Binds the fragment_add_phone_number_for_remove_pin layout, whose ConstraintLayoutBlock root
 * holds two included sections: a base layout and a header. bind finds each section's root view by
 * id and delegates to that section's own bind. A missing child inside a section therefore fails
 * there and is reported with that child's id.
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

public final class FragmentAddPhoneNumberForRemovePinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentAddPhoneNumberForRemovePinBaseBinding baseLayout;

  @NonNull
  public final HeaderCloseBackLogoBinding header;

  private FragmentAddPhoneNumberForRemovePinBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentAddPhoneNumberForRemovePinBaseBinding baseLayout,
      @NonNull HeaderCloseBackLogoBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPhoneNumberForRemovePinBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPhoneNumberForRemovePinBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_add_phone_number_for_remove_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPhoneNumberForRemovePinBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its id.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // This nested bind runs before the header lookup. If the base layout lacks a child and the
      // header is also missing, the exception names the base layout's child.
      FragmentAddPhoneNumberForRemovePinBaseBinding binding_baseLayout = FragmentAddPhoneNumberForRemovePinBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseBackLogoBinding binding_header = HeaderCloseBackLogoBinding.bind(header);

      // The cast throws ClassCastException unless the root is a ConstraintLayoutBlock.
      return new FragmentAddPhoneNumberForRemovePinBinding((ConstraintLayoutBlock) rootView,
          binding_baseLayout, binding_header);
    }
    // Reached only after a break. For example, a missing header leaves id at R.id.header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
