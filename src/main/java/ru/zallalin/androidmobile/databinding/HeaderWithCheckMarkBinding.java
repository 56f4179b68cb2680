/*
 * Wraps the header_with_check_mark layout, exposing its back and ok buttons as typed fields over a
 * ConstraintLayout root. Both inflate overloads build the view tree and defer to bind. bind finds
 * the two buttons in order and throws on the first one that is absent.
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

public final class HeaderWithCheckMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ImageButtonLoggerable okButton;

  private HeaderWithCheckMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ImageButtonLoggerable okButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithCheckMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithCheckMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root rather than
    // parent. The root is added by hand below when the caller asks for it.
    View root = inflater.inflate(R.layout.header_with_check_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithCheckMarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back_button, then ok_button. If both are absent the message names back_button,
    // since the first break exits before ok_button is tried.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      ImageButtonLoggerable okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is not kept in a public field here and is reachable only through getRoot(). The
      // cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new HeaderWithCheckMarkBinding((ConstraintLayout) rootView, backButton, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
