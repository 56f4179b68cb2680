/*
 * Wraps the inflated fragment_create_pin_after_purchase_base layout, exposing its root
 * LinearLayoutCompat plus a confirm button and a code entry field. inflate creates the views and
 * passes the root to bind, which finds both children by id and fails on the first one that is
 * absent. FragmentCreatePinAfterPurchaseBinding also calls this bind directly on an included view
 * with the id base_layout, so that view must have the same two children and a LinearLayoutCompat
 * root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;

public final class FragmentCreatePinAfterPurchaseBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmButton;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  private FragmentCreatePinAfterPurchaseBaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalizedLoggerable confirmButton,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.txtCodeEntry = txtCodeEntry;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePinAfterPurchaseBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePinAfterPurchaseBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens below so that the layout
    // root, not the parent, becomes the root.
    View root = inflater.inflate(R.layout.fragment_create_pin_after_purchase_base, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePinAfterPurchaseBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // Only descendants of rootView are searched; a matching view of the wrong class throws
      // ClassCastException on assignment.
      ButtonCustomLocalizedLoggerable confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      // Casting to LinearLayoutCompat fails with ClassCastException if the root has any other
      // type, including when an outer binding passes in an included view.
      return new FragmentCreatePinAfterPurchaseBaseBinding((LinearLayoutCompat) rootView,
          confirmButton, txtCodeEntry);
    }
    // Names the first missing id; for example, if only txt_code_entry is absent, the message names
    // txt_code_entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
