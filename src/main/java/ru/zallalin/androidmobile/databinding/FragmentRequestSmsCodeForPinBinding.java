/*
 * Binds the fragment_request_sms_code_for_pin layout, whose root is a ConstraintLayoutBlock
 * holding two nested layouts, base_layout and header. bind finds each as a plain View and wraps it
 * in its own binding, so callers reach inner views through baseLayout and header rather than
 * through views stored here. If either child is missing, bind throws a NullPointerException naming
 * its id.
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

public final class FragmentRequestSmsCodeForPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final FragmentRequestSmsCodeForPinBaseBinding baseLayout;

  @NonNull
  public final HeaderCloseLogoBinding header;

  private FragmentRequestSmsCodeForPinBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull FragmentRequestSmsCodeForPinBaseBinding baseLayout,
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
  public static FragmentRequestSmsCodeForPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestSmsCodeForPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root itself comes back for bind; parent must be
    // non-null when attachToParent is true, since it is used below.
    View root = inflater.inflate(R.layout.fragment_request_sms_code_for_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestSmsCodeForPinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      FragmentRequestSmsCodeForPinBaseBinding binding_baseLayout = FragmentRequestSmsCodeForPinBaseBinding.bind(baseLayout);

      // Reached only when base_layout was found; with both children missing, the error names
      // base_layout.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      // The root is cast to ConstraintLayoutBlock, so a layout with a different root type fails
      // here with a ClassCastException.
      return new FragmentRequestSmsCodeForPinBinding((ConstraintLayoutBlock) rootView,
          binding_baseLayout, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
