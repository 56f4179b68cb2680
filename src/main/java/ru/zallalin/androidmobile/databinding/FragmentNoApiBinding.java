/*
 * Binds the no-API layout, a LinearLayout root that includes a sub-layout under the id
 * base_layout. bind finds that included view and hands it to FragmentNoApiBaseBinding.bind, so
 * callers reach the retry button through baseLayout.btnRepeatApi. A missing base_layout raises a
 * NullPointerException naming that id.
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

@SuppressWarnings("unused")
public final class FragmentNoApiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its root is the included view found under the id
   * base_layout.
   */
  @NonNull
  public final FragmentNoApiBaseBinding baseLayout;

  private FragmentNoApiBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentNoApiBaseBinding baseLayout) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created under parent for layout params but not attached by the inflater; addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_no_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoApiBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.base_layout;
      // Fetched as a plain View, because the nested binding does its own typed lookups and casts.
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // If the included view lacks btn_repeat_api or is not a ConstraintLayout, this nested call
      // throws its own exception. The error path below only reports a missing base_layout.
      FragmentNoApiBaseBinding binding_baseLayout = FragmentNoApiBaseBinding.bind(baseLayout);

      return new FragmentNoApiBinding((LinearLayout) rootView, binding_baseLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
