/*
 * Binds the license footer layout: a ConstraintLayout root holding a localized button and a
 * localized text view, exposed as final fields. Both inflate overloads end in bind. bind looks up
 * each child by id, reuses the root itself as licenseLayout, and throws if either child is absent.
 * Callers therefore get either a fully populated instance or an exception, never an instance with
 * a null field.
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
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class LicenseFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized licenseButton;

  @NonNull
  public final ConstraintLayout licenseLayout;

  @NonNull
  public final TextViewCustomLocalized licenseText;

  /**
   * Private so instances come only from bind, which has already checked every argument.
   */
  private LicenseFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized licenseButton, @NonNull ConstraintLayout licenseLayout,
      @NonNull TextViewCustomLocalized licenseText) {
    this.rootView = rootView;
    this.licenseButton = licenseButton;
    this.licenseLayout = licenseLayout;
    this.licenseText = licenseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // parameters; the view is then added by hand below.
    View root = inflater.inflate(R.layout.license_footer, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseFooterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.license_button;
      ButtonCustomLocalized licenseButton = ViewBindings.findChildViewById(rootView, id);
      if (licenseButton == null) {
        break missingId;
      }

      // licenseLayout is the root itself cast to ConstraintLayout, not a child lookup, so it needs
      // no null check and is the same object getRoot returns.
      ConstraintLayout licenseLayout = (ConstraintLayout) rootView;

      id = R.id.license_text;
      TextViewCustomLocalized licenseText = ViewBindings.findChildViewById(rootView, id);
      if (licenseText == null) {
        break missingId;
      }

      return new LicenseFooterBinding((ConstraintLayout) rootView, licenseButton, licenseLayout,
          licenseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
