/*
 * Binds the header_back layout. inflate inflates it and hands the root to bind, which finds the
 * back button and title view by ID and wraps them together with the root ConstraintLayout. A
 * returned binding always has every field set, because bind throws instead of building one when a
 * child is missing.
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

public final class HeaderBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextViewCustomLocalized titleView;

  private HeaderBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonLoggerable backButton, @NonNull ConstraintLayout header,
      @NonNull TextViewCustomLocalized titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater uses parent only for layout parameters; the add
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.header_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBackBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and leaves id at the lookup that failed; for example, a missing
    // title_view makes the message name R.id.title_view.
    missingId: {
      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // header is the root itself, so it and getRoot() are one object; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.title_view;
      TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new HeaderBackBinding((ConstraintLayout) rootView, backButton, header, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
