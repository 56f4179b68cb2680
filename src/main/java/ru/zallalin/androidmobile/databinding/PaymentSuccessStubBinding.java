/*
 * Binds payment_success_stub: a ConstraintLayout root whose one required child, header, is itself
 * wrapped in a HeaderLogoBinding. inflate inflates the layout unattached, attaches it on request,
 * and calls bind. bind finds the header view, binds it through HeaderLogoBinding.bind, and only
 * then builds this binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class PaymentSuccessStubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header, so its views are reached through header rather than
   * directly on this binding.
   */
  @NonNull
  public final HeaderLogoBinding header;

  private PaymentSuccessStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderLogoBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSuccessStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent supplying layout params only.
    View root = inflater.inflate(R.layout.payment_success_stub, parent, false);
    if (attachToParent) {

      // attachToParent set to true requires a non-null parent.
      parent.addView(root);


    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessStubBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.header;
      // Found as a plain View, since its own children are resolved by the nested bind call below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view is found. Anything HeaderLogoBinding.bind throws passes
      // straight out of this method.
      HeaderLogoBinding binding_header = HeaderLogoBinding.bind(header);

      return new PaymentSuccessStubBinding((ConstraintLayout) rootView, binding_header);
    }
    // Reached only when the header view is absent; id names R.id.header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
