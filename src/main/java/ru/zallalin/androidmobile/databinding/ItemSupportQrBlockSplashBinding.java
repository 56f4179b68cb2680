/*
 * Binds the item_support_qr_block_splash layout, a ConstraintLayout holding the same qrcode and
 * qrcode_description views as the plain QR block plus a localized qrcode_title. The inflate
 * overloads create the tree and hand it to bind. bind checks the three children in the order
 * image, description, title and throws at the first one that is missing. The binding is a separate
 * class from the plain QR block binding, so one cannot stand in for the other even though they
 * share two field names.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSupportQrBlockSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView qrcode;

  @NonNull
  public final TextViewCustomLocalized qrcodeDescription;

  @NonNull
  public final TextViewCustomLocalized qrcodeTitle;

  private ItemSupportQrBlockSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView qrcode, @NonNull TextViewCustomLocalized qrcodeDescription,
      @NonNull TextViewCustomLocalized qrcodeTitle) {
    this.rootView = rootView;
    this.qrcode = qrcode;
    this.qrcodeDescription = qrcodeDescription;
    this.qrcodeTitle = qrcodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportQrBlockSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportQrBlockSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that parent only provides layout params; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_support_qr_block_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportQrBlockSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.qrcode;
      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_description;
      TextViewCustomLocalized qrcodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeDescription == null) {
        break missingId;
      }

      // The title is the one view this layout adds beyond the plain QR block, and it is just as
      // mandatory: without it, bind throws.
      id = R.id.qrcode_title;
      TextViewCustomLocalized qrcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemSupportQrBlockSplashBinding((ConstraintLayout) rootView, qrcode,
          qrcodeDescription, qrcodeTitle);
    }
    // Example: if qrcode and qrcode_description resolve but qrcode_title does not, id holds
    // R.id.qrcode_title, so the title's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
