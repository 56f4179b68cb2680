/*
 * Binds the PIN screen that pairs a header block with the PIN-entry body. bind finds the two
 * container views by id and hands each one to its own binding's bind, so the required children of
 * the nested layouts are checked as well. The root is cast to ConstraintLayoutBlock, so the
 * layout's top element must be that class.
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

public final class FragmentEnterPinCodeInContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final HeaderCloseLogoBinding header;

  @NonNull
  public final FragmentEnterPinCodeInContentBaseBinding mainLayout;

  private FragmentEnterPinCodeInContentBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull HeaderCloseLogoBinding header,
      @NonNull FragmentEnterPinCodeInContentBaseBinding mainLayout) {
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
  public static FragmentEnterPinCodeInContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPinCodeInContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_pin_code_in_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinCodeInContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.header;
      // The header is looked up as a plain View, and any check of its type or children is left to
      // HeaderCloseLogoBinding.bind.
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
      // A missing child inside main_layout surfaces as the nested bind's exception naming the
      // inner id, not main_layout. That bind also casts main_layout to LinearLayoutCompat.
      FragmentEnterPinCodeInContentBaseBinding binding_mainLayout = FragmentEnterPinCodeInContentBaseBinding.bind(mainLayout);

      return new FragmentEnterPinCodeInContentBinding((ConstraintLayoutBlock) rootView,
          binding_header, binding_mainLayout);
    }
    // Only header or main_layout reaches this line. header is checked first, so it is the one
    // reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
