/*
 * Binds the fragment_auth_login_other_way layout: a required base section and header, each wrapped
 * in its own binding, plus one optional ConstraintLayout. The root is kept as a plain View and
 * never cast, so any root type is accepted. Only the two required lookups can reach the error
 * path; the optional one may yield null.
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

public final class FragmentAuthLoginOtherWayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentAuthLoginOtherWayBaseBinding baseLayout;

  @NonNull
  public final HeaderBackLogoCloseBinding header;

  /**
   * Null when the inflated layout has no view with nested_scroll_layout, so callers must check it
   * before use.
   */
  @Nullable
  public final ConstraintLayout nestedScrollLayout;

  private FragmentAuthLoginOtherWayBinding(@NonNull View rootView,
      @NonNull FragmentAuthLoginOtherWayBaseBinding baseLayout,
      @NonNull HeaderBackLogoCloseBinding header,
      @Nullable ConstraintLayout nestedScrollLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
    this.nestedScrollLayout = nestedScrollLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthLoginOtherWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_auth_login_other_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its id.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // Throws for a missing child inside the base section before the header is checked.
      FragmentAuthLoginOtherWayBaseBinding binding_baseLayout = FragmentAuthLoginOtherWayBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBackLogoCloseBinding binding_header = HeaderBackLogoCloseBinding.bind(header);

      // Optional: not present in every layout variant.
      ConstraintLayout nestedScrollLayout = ViewBindings.findChildViewById(rootView, R.id.nested_scroll_layout);

      // nestedScrollLayout is passed through as found, null included. Its lookup leaves id at
      // R.id.header, so an absent optional view cannot reach the error path.
      return new FragmentAuthLoginOtherWayBinding(rootView, binding_baseLayout, binding_header,
          nestedScrollLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
