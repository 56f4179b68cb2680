/*
 * Wraps the header_with_back layout, giving typed references to its back button and to the root
 * ConstraintLayout. inflate builds the tree and passes it to bind, which checks the one required
 * child and throws if it is absent.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class HeaderWithBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  /**
   * Same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  private HeaderWithBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_with_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithBackBinding bind(@NonNull View rootView) {
    int id;
    // Only back_button is looked up, so any NullPointerException from this method names that id.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      return new HeaderWithBackBinding((ConstraintLayout) rootView, backButton, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
