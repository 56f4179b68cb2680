/*
 * Binds the full-screen QR layout, which holds only a logo image and a QR image inside a
 * ConstraintLayout root. The inflate overloads and bind lead to the same private constructor,
 * which runs only once both images are found. A missing image ends binding with an exception
 * naming its id.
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

public final class FragmentPincodeFullscreenQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView qrcode;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private FragmentPincodeFullscreenQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logo, @NonNull AppCompatImageView qrcode) {
    this.rootView = rootView;
    this.logo = logo;
    this.qrcode = qrcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPincodeFullscreenQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater never attaches the view itself, attaching relies on parent.addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentPincodeFullscreenQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pincode_fullscreen_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPincodeFullscreenQrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // logo is checked before qrcode, so if both are missing the message names logo.
    missingId: {
      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.qrcode;
      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // images were found.
      return new FragmentPincodeFullscreenQrBinding((ConstraintLayout) rootView, logo, qrcode);
    }
    // Resolves the id of the failed lookup to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
