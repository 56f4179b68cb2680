/*
 * Wraps the root of the lite upsale base layout, a FrameLayout with no child references, so the
 * binding only gives typed access to that root; both inflate overloads funnel into bind, which
 * checks for null and casts.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class FragmentLoginUpsaleFormLiteBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLoginUpsaleFormLiteBaseBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginUpsaleFormLiteBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginUpsaleFormLiteBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the view handed to bind is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_login_upsale_form_lite_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginUpsaleFormLiteBaseBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself; null gives an exception
    // whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentLoginUpsaleFormLiteBaseBinding((FrameLayout) rootView);
  }
}
