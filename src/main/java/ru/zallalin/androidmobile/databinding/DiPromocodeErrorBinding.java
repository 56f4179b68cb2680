/*
 * Binds the di_promocode_error layout, rooted at a LinearLayoutBlock, to seven typed views: title
 * and message texts, a close button, a layout for additional buttons, two image views and an email
 * text view. Either inflate path ends in bind, which walks the seven ids in a fixed order and
 * builds the binding once every view is found. The first id that yields no view stops the walk and
 * is named in a NullPointerException. A binding is therefore only created with all fields
 * non-null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DiPromocodeErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final LinearLayout additionalButtonsLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable closeButton;

  @NonNull
  public final ImageViewLoggerable imgTg;

  @NonNull
  public final ImageViewLoggerable imgVk;

  @NonNull
  public final TextViewLoggerable txtEmail;

  @NonNull
  public final TextViewCustomLocalized txtMsg;

  @NonNull
  public final TextViewCustomLocalized txtTtitle;

  private DiPromocodeErrorBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull LinearLayout additionalButtonsLayout,
      @NonNull ButtonCustomLocalizedLoggerable closeButton, @NonNull ImageViewLoggerable imgTg,
      @NonNull ImageViewLoggerable imgVk, @NonNull TextViewLoggerable txtEmail,
      @NonNull TextViewCustomLocalized txtMsg, @NonNull TextViewCustomLocalized txtTtitle) {
    this.rootView = rootView;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.closeButton = closeButton;
    this.imgTg = imgTg;
    this.imgVk = imgVk;
    this.txtEmail = txtEmail;
    this.txtMsg = txtMsg;
    this.txtTtitle = txtTtitle;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DiPromocodeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiPromocodeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than the parent depends on attachToRoot being false. The
    // explicit addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.di_promocode_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiPromocodeErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups run from additional_buttons_layout to txtTtitle. For instance, if imgTg is
    // found but img_vk and txtEmail are not, the break fires at img_vk and the exception names the
    // img_vk resource.
    missingId: {
      id = R.id.additional_buttons_layout;
      // findChildViewById returns null when nothing matches. The ids mix snake_case and camelCase
      // and must match the layout exactly, even where the field name differs, as with imgVk and
      // img_vk.
      LinearLayout additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ButtonCustomLocalizedLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imgTg;
      ImageViewLoggerable imgTg = ViewBindings.findChildViewById(rootView, id);
      if (imgTg == null) {
        break missingId;
      }

      id = R.id.img_vk;
      ImageViewLoggerable imgVk = ViewBindings.findChildViewById(rootView, id);
      if (imgVk == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextViewLoggerable txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextViewCustomLocalized txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txtTtitle;
      TextViewCustomLocalized txtTtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTtitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayoutBlock.
      return new DiPromocodeErrorBinding((LinearLayoutBlock) rootView, additionalButtonsLayout,
          closeButton, imgTg, imgVk, txtEmail, txtMsg, txtTtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
