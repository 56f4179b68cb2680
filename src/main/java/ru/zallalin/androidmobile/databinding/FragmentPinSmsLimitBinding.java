/*
 * Wraps the SMS-limit screen, a LinearLayout root holding a content block and a header. Both are
 * exposed as nested bindings built by their own bind methods. bind finds base_layout first and
 * binds it fully before looking up header. It returns an instance only when both are present, and
 * otherwise throws a NullPointerException naming the missing id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentPinSmsLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Gives access to the five content views checked by FragmentPinSmsLimitBaseBinding.bind.
   */
  @NonNull
  public final FragmentPinSmsLimitBaseBinding baseLayout;

  @NonNull
  public final HeaderCloseLogoBinding header;

  private FragmentPinSmsLimitBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentPinSmsLimitBaseBinding baseLayout,
      @NonNull HeaderCloseLogoBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinSmsLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinSmsLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only supplies layout params. Attaching happens in the addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_pin_sms_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinSmsLimitBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Binding the base block before the header lookup means a missing view inside the block is
      // reported before a missing header. For example, an absent txt_title in the block is named
      // even when header is also absent.
      FragmentPinSmsLimitBaseBinding binding_baseLayout = FragmentPinSmsLimitBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseLogoBinding binding_header = HeaderCloseLogoBinding.bind(header);

      // The root is cast to LinearLayout here, after both lookups, so a wrongly typed root fails
      // only once both children are found.
      return new FragmentPinSmsLimitBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
