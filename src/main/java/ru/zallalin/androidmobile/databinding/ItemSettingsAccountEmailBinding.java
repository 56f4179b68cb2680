/*
 * Binds the item_settings_account_email layout. inflate creates the views and hands the root to
 * bind, which finds four required children by id and keeps them, with the root, in a holder whose
 * fields never change. mainBlock is the root itself, so the layout's top view must be a
 * ConstraintLayoutLoggerable. A missing child ends binding with a NullPointerException that names
 * its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsAccountEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final TextViewCustomLocalized emailText;

  @NonNull
  public final ConstraintLayoutLoggerable mainBlock;

  @NonNull
  public final TextViewCustomLocalized titleText;

  @NonNull
  public final AppCompatImageView warningImage;

  private ItemSettingsAccountEmailBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView arrowImage, @NonNull TextViewCustomLocalized emailText,
      @NonNull ConstraintLayoutLoggerable mainBlock, @NonNull TextViewCustomLocalized titleText,
      @NonNull AppCompatImageView warningImage) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.emailText = emailText;
    this.mainBlock = mainBlock;
    this.titleText = titleText;
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsAccountEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller receives an unattached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsAccountEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only lends layout params. A true attachToParent
    // needs a non-null parent, because parent.addView would otherwise throw NullPointerException.
    View root = inflater.inflate(R.layout.item_settings_account_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsAccountEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves the missing id
    // in place for the error message below.
    missingId: {
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextViewCustomLocalized emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; this throws ClassCastException if the layout's top
      // view has another type. Its position between the lookups simply follows field order.
      ConstraintLayoutLoggerable mainBlock = (ConstraintLayoutLoggerable) rootView;

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.warning_image;
      AppCompatImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      return new ItemSettingsAccountEmailBinding((ConstraintLayoutLoggerable) rootView, arrowImage,
          emailText, mainBlock, titleText, warningImage);
    }
    // Example: if arrow_image and email_text are found but title_text is not, id still holds
    // R.id.title_text, warning_image is never looked up, and the message ends in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
