/*
 * Binds the fragment_auth_email_phone_limit layout, a LinearLayout holding an included base
 * section and a header, each wrapped in its own binding. bind resolves the base section first and
 * then the header, delegating each to the matching bind. Errors from inside a section surface with
 * that section's child id.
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

public final class FragmentAuthEmailPhoneLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentAuthEmailPhoneLimitBaseBinding baseLayout;

  @NonNull
  public final HeaderCloseBinding header;

  private FragmentAuthEmailPhoneLimitBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentAuthEmailPhoneLimitBaseBinding baseLayout, @NonNull HeaderCloseBinding header) {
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
  public static FragmentAuthEmailPhoneLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEmailPhoneLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; otherwise parent only informs the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_auth_email_phone_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEmailPhoneLimitBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its id.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // May throw for a missing view inside the base section before the header is ever looked up.
      FragmentAuthEmailPhoneLimitBaseBinding binding_baseLayout = FragmentAuthEmailPhoneLimitBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderCloseBinding binding_header = HeaderCloseBinding.bind(header);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAuthEmailPhoneLimitBinding((LinearLayout) rootView, binding_baseLayout,
          binding_header);
    }
    // Only reached by a break, with id naming either base_layout or header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
