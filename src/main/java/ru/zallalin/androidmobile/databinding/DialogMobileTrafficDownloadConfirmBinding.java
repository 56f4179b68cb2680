/*
 * Wraps the mobile-traffic download confirmation layout in a typed holder. inflate builds the tree
 * from R.layout.dialog_mobile_traffic_download_confirm, then bind resolves the description text,
 * the negative and positive buttons and the title text by id. If any lookup fails, bind stops and
 * throws a NullPointerException that names the first missing id. The root is cast to
 * ConstraintLayoutBlock only after all four children are found. Each field is final and assigned
 * once.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DialogMobileTrafficDownloadConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final ButtonCustomLocalizedLoggerable negativeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable positiveButton;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private DialogMobileTrafficDownloadConfirmBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull ButtonCustomLocalizedLoggerable negativeButton,
      @NonNull ButtonCustomLocalizedLoggerable positiveButton,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMobileTrafficDownloadConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout parameters are left for the
    // caller to set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMobileTrafficDownloadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout root. The optional
    // attach happens afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mobile_traffic_download_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMobileTrafficDownloadConfirmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Children are checked as description, negative, positive, then title. Only the first missing
    // one is reported, so a layout that lacks both buttons names negative_button.
    missingId: {
      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.negative_button;
      ButtonCustomLocalizedLoggerable negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      ButtonCustomLocalizedLoggerable positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayoutBlock. This
      // can only happen after all four lookups have succeeded.
      return new DialogMobileTrafficDownloadConfirmBinding((ConstraintLayoutBlock) rootView,
          descriptionTextview, negativeButton, positiveButton, titleTextview);
    }
    // Converts the int id kept from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
