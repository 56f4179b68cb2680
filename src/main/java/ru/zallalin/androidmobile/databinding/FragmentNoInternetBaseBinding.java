/*
 * Binds the no-internet base layout, a ConstraintLayout root with a single retry button, to a
 * typed field. inflate creates the tree and calls bind. bind requires the button to be present
 * under the root and throws a NullPointerException naming btn_repeat_internet when it is not.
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
public final class FragmentNoInternetBaseBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, and bind enforces that type with a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRepeatInternet;

  /**
   * Private; only bind constructs instances, after confirming the button is present.
   */
  private FragmentNoInternetBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnRepeatInternet) {
    this.rootView = rootView;
    this.btnRepeatInternet = btnRepeatInternet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the root, not parent. When attachToParent is
    // true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_no_internet_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBaseBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // With one lookup, a break can only mean btn_repeat_internet was not found under the root.
    missingId: {
      id = R.id.btn_repeat_internet;
      // The generic lookup is cast to ButtonCustomLocalizedLoggerable, so a view with this id of
      // another class fails here with ClassCastException.
      ButtonCustomLocalizedLoggerable btnRepeatInternet = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatInternet == null) {
        break missingId;
      }

      return new FragmentNoInternetBaseBinding((ConstraintLayout) rootView, btnRepeatInternet);
    }
    // Converts the numeric id into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
