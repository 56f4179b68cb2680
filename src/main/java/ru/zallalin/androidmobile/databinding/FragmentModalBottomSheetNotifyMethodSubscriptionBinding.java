/*
 * Binds the fragment_modal_bottom_sheet_notify_method_subscription layout, which holds cancel and
 * OK buttons, an image and two text views under a FrameLayoutBlock root. Either inflate method
 * builds the tree and then defers to bind. bind may also be called on an existing tree, and it
 * resolves every child by id in a fixed order. A missing child stops the process with a
 * NullPointerException that names its resource, so no partly filled binding is ever created.
 * dialogFrameBlock and rootView hold the same root view.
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

public final class FragmentModalBottomSheetNotifyMethodSubscriptionBinding implements ViewBinding {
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
  public final TextView subtextNotifyProduct;

  @NonNull
  public final TextView textNotifyProduct;

  private FragmentModalBottomSheetNotifyMethodSubscriptionBinding(
      @NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonCancel,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonOk,
      @NonNull FrameLayoutBlock dialogFrameBlock, @NonNull AppCompatImageView imageCreateCp,
      @NonNull TextView subtextNotifyProduct, @NonNull TextView textNotifyProduct) {
    this.rootView = rootView;
    this.bottomsheetButtonCancel = bottomsheetButtonCancel;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.dialogFrameBlock = dialogFrameBlock;
    this.imageCreateCp = imageCreateCp;
    this.subtextNotifyProduct = subtextNotifyProduct;
    this.textNotifyProduct = textNotifyProduct;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetNotifyMethodSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form creates a detached root with no layout params from a container; the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetNotifyMethodSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false even when the caller asks to attach. Passing the parent still
    // lets the root's layout params come from it, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_notify_method_subscription, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetNotifyMethodSubscriptionBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id naming the failed view. For
    // example, if bottomsheet_button_cancel is present but bottomsheet_button_ok is not, id is
    // R.id.bottomsheet_button_ok when the block is left, and the later lookups never run.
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

      // Not searched for, because findChildViewById looks only below the root. The cast throws
      // ClassCastException if the root is not a FrameLayoutBlock, and id is left unchanged because
      // this step cannot produce null.
      FrameLayoutBlock dialogFrameBlock = (FrameLayoutBlock) rootView;

      id = R.id.image_create_cp;
      AppCompatImageView imageCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (imageCreateCp == null) {
        break missingId;
      }

      id = R.id.subtext_notify_product;
      TextView subtextNotifyProduct = ViewBindings.findChildViewById(rootView, id);
      if (subtextNotifyProduct == null) {
        break missingId;
      }

      id = R.id.text_notify_product;
      TextView textNotifyProduct = ViewBindings.findChildViewById(rootView, id);
      if (textNotifyProduct == null) {
        break missingId;
      }

      // This line runs only after all five child lookups have returned non-null views.
      return new FragmentModalBottomSheetNotifyMethodSubscriptionBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonCancel, bottomsheetButtonOk, dialogFrameBlock, imageCreateCp,
          subtextNotifyProduct, textNotifyProduct);
    }
    // Only a break reaches this point. getResourceName renders id in package:type/entry form, and
    // it throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
