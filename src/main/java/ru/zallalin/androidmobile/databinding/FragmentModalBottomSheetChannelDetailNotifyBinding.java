/*
 * Inflates the channel-detail notify bottom sheet layout and binds its cancel and OK buttons,
 * image and notice text into final fields. inflate hands the new root to bind, which looks up each
 * required child in order and calls the private constructor only when all are found. The root must
 * be a FrameLayoutBlock, and it serves as both the root and dialogFrameBlock.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class FragmentModalBottomSheetChannelDetailNotifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonCancel;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonOk;

  @NonNull
  public final FrameLayoutBlock dialogFrameBlock;

  @NonNull
  public final AppCompatImageView imageCreateCp;

  @NonNull
  public final TextView textNotifyProduct;

  private FragmentModalBottomSheetChannelDetailNotifyBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonCancel,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonOk,
      @NonNull FrameLayoutBlock dialogFrameBlock, @NonNull AppCompatImageView imageCreateCp,
      @NonNull TextView textNotifyProduct) {
    this.rootView = rootView;
    this.bottomsheetButtonCancel = bottomsheetButtonCancel;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.dialogFrameBlock = dialogFrameBlock;
    this.imageCreateCp = imageCreateCp;
    this.textNotifyProduct = textNotifyProduct;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetChannelDetailNotifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetChannelDetailNotifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, never by the inflater. A true attachToParent with a null
    // parent throws NullPointerException on addView, and a non-null parent supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_channel_detail_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetChannelDetailNotifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break carries the failed lookup's id to the throw below. Only the first missing view in
    // this order is reported.
    missingId: {
      id = R.id.bottomsheet_button_cancel;
      ButtonCustomLocalizedLoggerable bottomsheetButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonCancel == null) {
        break missingId;
      }

      id = R.id.bottomsheet_button_ok;
      ButtonCustomLocalizedLoggerable bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
        break missingId;
      }

      // The root is taken directly, with no lookup and no change to id. A root of another class
      // throws ClassCastException instead of the missing-view message.
      FrameLayoutBlock dialogFrameBlock = (FrameLayoutBlock) rootView;

      id = R.id.image_create_cp;
      AppCompatImageView imageCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (imageCreateCp == null) {
        break missingId;
      }

      id = R.id.text_notify_product;
      TextView textNotifyProduct = ViewBindings.findChildViewById(rootView, id);
      if (textNotifyProduct == null) {
        break missingId;
      }

      return new FragmentModalBottomSheetChannelDetailNotifyBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonCancel, bottomsheetButtonOk, dialogFrameBlock, imageCreateCp,
          textNotifyProduct);
    }
    // Gives the full package:id/name form, e.g. ru.zallalin.androidmobile:id/bottomsheet_button_ok
    // when the OK button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps bind from ever returning a binding with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
