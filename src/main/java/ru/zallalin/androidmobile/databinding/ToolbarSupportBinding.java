/*
 * Inflates or wraps the toolbar_support layout, a LinearLayout root, and exposes its back_button
 * child as an ImageButtonLoggerable. inflate delegates to bind, which either finds that one child
 * and builds the binding or throws with the missing id's name.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

/** A view binding for {@link LinearLayout}. */
@SuppressWarnings("unused")
public final class ToolbarSupportBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageButtonLoggerable backButton;

  private ToolbarSupportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonLoggerable backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated LinearLayout as the returned view; parent only shapes its
    // layout params until the manual addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSupportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Reached only once backButton is found; the root cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new ToolbarSupportBinding((LinearLayout) rootView, backButton);
    }
    // With a single lookup, id is R.id.back_button here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
