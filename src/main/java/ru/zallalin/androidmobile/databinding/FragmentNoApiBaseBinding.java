/*
 * Binds the no-API base layout, a ConstraintLayout root with a single retry button. The nesting
 * no-API binding reuses it for its included sub-layout, so its bind also runs on views that were
 * inflated elsewhere.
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
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

@SuppressWarnings("unused")
public final class FragmentNoApiBaseBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so whatever view is passed to bind must be of that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRepeatApi;

  /**
   * Private; bind supplies a button already checked for null.
   */
  private FragmentNoApiBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnRepeatApi) {
    this.rootView = rootView;
    this.btnRepeatApi = btnRepeatApi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoApiBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoApiBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only, so the layout root is returned; attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_no_api_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoApiBaseBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // A single lookup, and a break leaves id set to R.id.btn_repeat_api for the message.
    missingId: {
      id = R.id.btn_repeat_api;
      ButtonCustomLocalizedLoggerable btnRepeatApi = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatApi == null) {
        break missingId;
      }

      // Reached only when the retry button was found under the given root.
      return new FragmentNoApiBaseBinding((ConstraintLayout) rootView, btnRepeatApi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
