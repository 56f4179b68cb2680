/*
 * Binds the fragment_modal_bottom_sheet_force_profile_change layout: an OK button, an image, and
 * title and subtitle text views under a FrameLayoutBlock root. inflate builds the view tree and
 * passes it to bind, or a caller can pass a tree it already holds straight to bind. bind resolves
 * each child by id and throws NullPointerException naming the first one that is absent. rootView
 * and dialogFrameBlock refer to the same root view.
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

public final class FragmentModalBottomSheetForceProfileChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable bottomsheetButtonOk;

  @NonNull
  public final FrameLayoutBlock dialogFrameBlock;

  @NonNull
  public final AppCompatImageView imageCreateCp;

  @NonNull
  public final TextView textNotifyProductSubtitle;

  @NonNull
  public final TextView textNotifyProductTitle;

  private FragmentModalBottomSheetForceProfileChangeBinding(@NonNull FrameLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable bottomsheetButtonOk,
      @NonNull FrameLayoutBlock dialogFrameBlock, @NonNull AppCompatImageView imageCreateCp,
      @NonNull TextView textNotifyProductSubtitle, @NonNull TextView textNotifyProductTitle) {
    this.rootView = rootView;
    this.bottomsheetButtonOk = bottomsheetButtonOk;
    this.dialogFrameBlock = dialogFrameBlock;
    this.imageCreateCp = imageCreateCp;
    this.textNotifyProductSubtitle = textNotifyProductSubtitle;
    this.textNotifyProductTitle = textNotifyProductTitle;
  }

  @Override
  @NonNull
  public FrameLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalBottomSheetForceProfileChangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form never attaches the root and gives it no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalBottomSheetForceProfileChangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent is passed only so layout params can
    // be generated, and the optional attach happens just below.
    View root = inflater.inflate(R.layout.fragment_modal_bottom_sheet_force_profile_change, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalBottomSheetForceProfileChangeBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in a fixed order: OK button, image, subtitle, then title. If both text views are
    // missing, only the subtitle is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.bottomsheet_button_ok;
      ButtonCustomLocalizedLoggerable bottomsheetButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetButtonOk == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById does not match the root itself. A root of another
      // type throws ClassCastException here, not the missing-view error.
      FrameLayoutBlock dialogFrameBlock = (FrameLayoutBlock) rootView;

      id = R.id.image_create_cp;
      AppCompatImageView imageCreateCp = ViewBindings.findChildViewById(rootView, id);
      if (imageCreateCp == null) {
        break missingId;
      }

      id = R.id.text_notify_product_subtitle;
      TextView textNotifyProductSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotifyProductSubtitle == null) {
        break missingId;
      }

      id = R.id.text_notify_product_title;
      TextView textNotifyProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotifyProductTitle == null) {
        break missingId;
      }

      // Reached only after all four child lookups have succeeded.
      return new FragmentModalBottomSheetForceProfileChangeBinding((FrameLayoutBlock) rootView,
          bottomsheetButtonOk, dialogFrameBlock, imageCreateCp, textNotifyProductSubtitle,
          textNotifyProductTitle);
    }
    // Here id still holds the value set just before the failed lookup, and it is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
