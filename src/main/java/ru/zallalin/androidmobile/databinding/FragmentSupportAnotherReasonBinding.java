/*
 * Binds the fragment_support_another_reason layout, whose included block is exposed as its own
 * ItemSupportQrBlockBinding rather than as a raw view. bind first finds the included view, then
 * hands it to that nested binding's bind. After that it looks up subtitleQr and builds the binding
 * over the LinearLayoutCompat root only when both steps succeed.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSupportAnotherReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ItemSupportQrBlockBinding itemSupportQrBlock;

  @NonNull
  public final TextViewCustomLocalized subtitleQr;

  private FragmentSupportAnotherReasonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemSupportQrBlockBinding itemSupportQrBlock,
      @NonNull TextViewCustomLocalized subtitleQr) {
    this.rootView = rootView;
    this.itemSupportQrBlock = itemSupportQrBlock;
    this.subtitleQr = subtitleQr;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportAnotherReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportAnotherReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_support_another_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportAnotherReasonBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_support_qr_block;
      // The included block is looked up as a plain View, because its children are resolved by the
      // nested binding rather than here.
      View itemSupportQrBlock = ViewBindings.findChildViewById(rootView, id);
      if (itemSupportQrBlock == null) {
        break missingId;
      }
      // Runs before subtitleQr is searched, so any failure inside the nested bind surfaces before
      // this method checks the remaining id.
      ItemSupportQrBlockBinding binditemSupportQrBlock = ItemSupportQrBlockBinding.bind(itemSupportQrBlock);

      id = R.id.subtitleQr;
      TextViewCustomLocalized subtitleQr = ViewBindings.findChildViewById(rootView, id);
      if (subtitleQr == null) {
        break missingId;
      }

      return new FragmentSupportAnotherReasonBinding((LinearLayoutCompat) rootView,
          binditemSupportQrBlock, subtitleQr);
    }
    // Only reached through a break, so id is the item_support_qr_block or subtitleQr id, whichever
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
