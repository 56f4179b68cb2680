/*
 * Binds the item_settings_title_with_text_horizontal layout, whose root must be a FrameLayout.
 * inflate creates the views and hands the root to bind, which finds three required children by id
 * and keeps them in a holder whose fields never change. A missing child stops binding with a
 * NullPointerException that names its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsTitleWithTextHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgGooglePay;

  @NonNull
  public final TextViewCustomLocalized titleBlock;

  @NonNull
  public final TextViewCustomLocalized txtBlock;

  private ItemSettingsTitleWithTextHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgGooglePay, @NonNull TextViewCustomLocalized titleBlock,
      @NonNull TextViewCustomLocalized txtBlock) {
    this.rootView = rootView;
    this.imgGooglePay = imgGooglePay;
    this.titleBlock = titleBlock;
    this.txtBlock = txtBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTitleWithTextHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTitleWithTextHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only lends layout params. A true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_settings_title_with_text_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTitleWithTextHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out leaves the missing id available to the
    // error path. Checks run in field order.
    missingId: {
      id = R.id.img_google_pay;
      AppCompatImageView imgGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (imgGooglePay == null) {
        break missingId;
      }

      id = R.id.title_block;
      TextViewCustomLocalized titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.txt_block;
      TextViewCustomLocalized txtBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtBlock == null) {
        break missingId;
      }

      // Reached only after all three children are found. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemSettingsTitleWithTextHorizontalBinding((FrameLayout) rootView, imgGooglePay,
          titleBlock, txtBlock);
    }
    // Example: if title_block is missing, id still holds R.id.title_block, and the message ends in
    // id/title_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
