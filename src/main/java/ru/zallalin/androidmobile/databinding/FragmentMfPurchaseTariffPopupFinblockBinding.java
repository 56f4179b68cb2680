/*
 * Holds typed references to the fragment_mf_purchase_tariff_popup_finblock layout: a
 * ConstraintLayout root containing an AppCompatImageView and a TextViewCustomLocalized. inflate
 * builds the view tree and passes it to bind. bind looks up the image first, then the text view,
 * and either returns the binding or throws naming the first id not found. The two child fields and
 * the root are final and set once by the private constructor.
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

public final class FragmentMfPurchaseTariffPopupFinblockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView megafonFinblockImage;

  @NonNull
  public final TextViewCustomLocalized textCustomToast;

  private FragmentMfPurchaseTariffPopupFinblockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView megafonFinblockImage,
      @NonNull TextViewCustomLocalized textCustomToast) {
    this.rootView = rootView;
    this.megafonFinblockImage = megafonFinblockImage;
    this.textCustomToast = textCustomToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfPurchaseTariffPopupFinblockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPurchaseTariffPopupFinblockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root instead of parent; parent, when non-null, still
    // supplies layout params, and attaching is done below only if requested.
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_popup_finblock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffPopupFinblockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The image is checked first. If it is absent, text_custom_toast is never looked up and the
      // error names the image's id.
      id = R.id.megafon_finblock_image;
      AppCompatImageView megafonFinblockImage = ViewBindings.findChildViewById(rootView, id);
      if (megafonFinblockImage == null) {
        break missingId;
      }

      id = R.id.text_custom_toast;
      // The text view must be a TextViewCustomLocalized; a view of another type under this id
      // throws ClassCastException instead of the missing-view error.
      TextViewCustomLocalized textCustomToast = ViewBindings.findChildViewById(rootView, id);
      if (textCustomToast == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // once both children have been found.
      return new FragmentMfPurchaseTariffPopupFinblockBinding((ConstraintLayout) rootView,
          megafonFinblockImage, textCustomToast);
    }
    // Example: with the image present but text_custom_toast missing, id holds
    // R.id.text_custom_toast and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
