/*
 * Binds a layout whose root is a ConstraintLayout to typed references for two required children: a
 * FrameLayout and a localized text view. Callers either use one of the inflate overloads, which
 * hand the new root to bind, or pass an already inflated root straight to bind. bind looks up each
 * child by id. It either returns a fully populated binding or throws an exception naming the first
 * id it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class BlockNotFoundSectionSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerNotFoundQr;

  @NonNull
  public final TextViewCustomLocalized itemText;

  private BlockNotFoundSectionSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerNotFoundQr, @NonNull TextViewCustomLocalized itemText) {
    this.rootView = rootView;
    this.containerNotFoundQr = containerNotFoundQr;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNotFoundSectionSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNotFoundSectionSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here, and
    // the view is added below instead. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.block_not_found_section_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockNotFoundSectionSupportBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id still
    // pointing at the missing view. For example, a layout lacking item_text passes the
    // container_not_found_qr check, breaks on item_text, and the error names item_text.
    missingId: {
      id = R.id.container_not_found_qr;
      FrameLayout containerNotFoundQr = ViewBindings.findChildViewById(rootView, id);
      if (containerNotFoundQr == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextViewCustomLocalized itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new BlockNotFoundSectionSupportBinding((ConstraintLayout) rootView,
          containerNotFoundQr, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
