/*
 * Binds the fragment_confirm_sms_code_for_pin layout to a ConstraintLayoutBlock root holding a
 * header sub-binding and a FragmentConfirmSmsCodeForPinBaseBinding for its main_layout child. Both
 * inflate overloads end in bind, which finds and binds the header first, then main_layout. A
 * missing id at either level surfaces as a NullPointerException naming that id.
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

public final class FragmentConfirmSmsCodeForPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final HeaderCloseLogoBinding header;

  @NonNull
  public final FragmentConfirmSmsCodeForPinBaseBinding mainLayout;

  /**
   * Private, so instances come only from bind.
   */
  private FragmentConfirmSmsCodeForPinBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull HeaderCloseLogoBinding header,
      @NonNull FragmentConfirmSmsCodeForPinBaseBinding mainLayout) {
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
  public static FragmentConfirmSmsCodeForPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmSmsCodeForPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view itself, not parent; attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_confirm_sms_code_for_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmSmsCodeForPinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // The nested bind makes its own ten lookups; a child missing inside main_layout throws from
      // there naming that child's id rather than main_layout.
      FragmentConfirmSmsCodeForPinBaseBinding binding_mainLayout = FragmentConfirmSmsCodeForPinBaseBinding.bind(mainLayout);

      // The cast needs the layout root to be a ConstraintLayoutBlock, or a ClassCastException is
      // thrown.
      return new FragmentConfirmSmsCodeForPinBinding((ConstraintLayoutBlock) rootView,
          binding_header, binding_mainLayout);
    }
    // Reached only through a break, so id is R.id.header if the header is absent, else
    // R.id.main_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
