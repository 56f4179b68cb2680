/*
 * Wraps an inflated header_account_settings_promo_code_close layout, a ConstraintLayout root with
 * a close button and a title text view. Callers inflate it, attaching it to a parent if they ask,
 * or bind a root they already hold. bind looks up close_button, then title_text_view, and either
 * returns the filled binding or throws a NullPointerException naming the first id it did not find.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Looks up the same two child ids as HeaderAccountSettingsCloseBinding; only the inflated layout
 * differs.
 */
public final class HeaderAccountSettingsPromoCodeCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  private HeaderAccountSettingsPromoCodeCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAccountSettingsPromoCodeCloseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAccountSettingsPromoCodeCloseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the root is added to parent by hand
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.header_account_settings_promo_code_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAccountSettingsPromoCodeCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextViewCustomLocalized titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new HeaderAccountSettingsPromoCodeCloseBinding((ConstraintLayout) rootView,
          closeButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
