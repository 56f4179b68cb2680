/*
 * Wraps the PIN entry screen as a header binding plus the form binding under a
 * ConstraintLayoutBlock root. bind finds header and then main_layout, and passes each view to that
 * part's own bind. That bind checks the part's children and throws on its own failures. The form
 * widgets are reached through mainLayout, for example mainLayout.confirmButton.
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

public final class FragmentEnterPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final HeaderCloseLogoBinding header;

  @NonNull
  public final FragmentEnterPinCodeBaseBinding mainLayout;

  private FragmentEnterPinCodeBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull HeaderCloseLogoBinding header,
      @NonNull FragmentEnterPinCodeBaseBinding mainLayout) {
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
  public static FragmentEnterPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout's own root. Attaching is explicit below.
    View root = inflater.inflate(R.layout.fragment_enter_pin_code, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinCodeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.header;
      // Kept only as an input to the nested bind. A missing header breaks out with id naming it.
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
      // FragmentEnterPinCodeBaseBinding.bind casts this view to LinearLayoutCompat and requires
      // all six form children inside it. Its own exception escapes from here.
      FragmentEnterPinCodeBaseBinding binding_mainLayout = FragmentEnterPinCodeBaseBinding.bind(mainLayout);

      // A root that is not a ConstraintLayoutBlock throws ClassCastException.
      return new FragmentEnterPinCodeBinding((ConstraintLayoutBlock) rootView, binding_header,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
