/*
 * Binds the fragment_add_phone_number_for_create_pin layout, whose root is a
 * ConstraintLayoutBlock, to two nested bindings. The view under base_layout goes to
 * FragmentAddPhoneNumberForCreatePinBaseBinding.bind, which requires its own five children. The
 * view under header goes to HeaderCloseLogoBinding.bind. This screen's inputs are reached through
 * baseLayout rather than as fields of this class.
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

public final class FragmentAddPhoneNumberForCreatePinBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayoutBlock once both nested
   * bindings are built.
   */
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentAddPhoneNumberForCreatePinBaseBinding baseLayout;

  @NonNull
  public final HeaderCloseLogoBinding header;

  private FragmentAddPhoneNumberForCreatePinBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentAddPhoneNumberForCreatePinBaseBinding baseLayout,
      @NonNull HeaderCloseLogoBinding header) {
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
  public static FragmentAddPhoneNumberForCreatePinBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPhoneNumberForCreatePinBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated root, which bind needs as its search
    // origin.
    View root = inflater.inflate(R.layout.fragment_add_phone_number_for_create_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPhoneNumberForCreatePinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Runs before header is looked up. If the base layout lacks one of its five views, that
      // nested bind throws and the header is never checked.
      FragmentAddPhoneNumberForCreatePinBaseBinding binding_baseLayout = FragmentAddPhoneNumberForCreatePinBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      // Reaching this point means base_layout, header and the children each nested bind requires
      // were all found.
      return new FragmentAddPhoneNumberForCreatePinBinding((ConstraintLayoutBlock) rootView,
          binding_baseLayout, binding_header);
    }
    // Only a missing base_layout or header ends here. Errors from the nested binds leave those
    // calls without reaching this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
