/*
 * Binds the di_apple_subscription layout to a holder with three TextViewCustomLocalized fields and
 * its ConstraintLayout root. Both inflate overloads hand the new tree to bind. bind looks up
 * btnClose, textAlert and titleAlert by id and builds the holder only when all three are found.
 * Because every path ends in bind, a layout lacking one of these ids fails when the binding is
 * created, not later when a field is used.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DiAppleSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized btnClose;

  @NonNull
  public final TextViewCustomLocalized textAlert;

  @NonNull
  public final TextViewCustomLocalized titleAlert;

  private DiAppleSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized btnClose, @NonNull TextViewCustomLocalized textAlert,
      @NonNull TextViewCustomLocalized titleAlert) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.textAlert = textAlert;
    this.titleAlert = titleAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiAppleSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiAppleSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params here. Attaching
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.di_apple_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiAppleSubscriptionBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // Ids are tried in a fixed order, and id keeps the last one tried, so the first missing view
    // is the one reported. For example, if btnClose is found and textAlert is absent, the break
    // leaves id at R.id.textAlert and titleAlert is never searched.
    missingId: {
      id = R.id.btnClose;
      TextViewCustomLocalized btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.textAlert;
      TextViewCustomLocalized textAlert = ViewBindings.findChildViewById(rootView, id);
      if (textAlert == null) {
        break missingId;
      }

      id = R.id.titleAlert;
      TextViewCustomLocalized titleAlert = ViewBindings.findChildViewById(rootView, id);
      if (titleAlert == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned non-null. The cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new DiAppleSubscriptionBinding((ConstraintLayout) rootView, btnClose, textAlert,
          titleAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
