/*
 * Wraps an inflated header_account_settings_close_and_back layout, a ConstraintLayout root with
 * back and close buttons and a title text view. inflate builds the tree and forwards the root to
 * bind, the one place that creates instances. bind looks up the three children in order and throws
 * a NullPointerException naming the first missing id, so a partly filled binding is never
 * returned.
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
 * Looks up the same back_button and title_text_view ids as the back-only header and adds
 * close_button; each header binding searches only under its own root.
 */
public final class HeaderAccountSettingsCloseAndBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final TextViewCustomLocalized titleTextView;

  private HeaderAccountSettingsCloseAndBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ImageButtonLoggerable closeButton,
      @NonNull TextViewCustomLocalized titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAccountSettingsCloseAndBackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAccountSettingsCloseAndBackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that the inflated root, not the parent, is returned
    // and bound.
    View root = inflater.inflate(R.layout.header_account_settings_close_and_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAccountSettingsCloseAndBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order is back_button, close_button, title_text_view, and the first null stops the
    // search, so only that id is reported even if later ones are missing too.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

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

      // The root cast means a root of another type fails with ClassCastException rather than with
      // the missing-view message.
      return new HeaderAccountSettingsCloseAndBackBinding((ConstraintLayout) rootView, backButton,
          closeButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
