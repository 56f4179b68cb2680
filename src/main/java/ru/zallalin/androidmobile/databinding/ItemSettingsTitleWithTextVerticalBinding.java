/*
 * Binds the item_settings_title_with_text_vertical layout, whose root must be a LinearLayout.
 * inflate creates the views and passes the root to bind, which finds three required children by id
 * and keeps them in a holder whose fields never change. The first absent child stops binding with
 * a NullPointerException that names its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemSettingsTitleWithTextVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgGooglePayVertical;

  @NonNull
  public final TextViewCustomLocalized titleBlockVertical;

  @NonNull
  public final TextViewCustomLocalized txtBlockVertical;

  private ItemSettingsTitleWithTextVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgGooglePayVertical,
      @NonNull TextViewCustomLocalized titleBlockVertical,
      @NonNull TextViewCustomLocalized txtBlockVertical) {
    this.rootView = rootView;
    this.imgGooglePayVertical = imgGooglePayVertical;
    this.titleBlockVertical = titleBlockVertical;
    this.txtBlockVertical = txtBlockVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTitleWithTextVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTitleWithTextVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_settings_title_with_text_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTitleWithTextVerticalBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the unfound id for the message. Lookups
    // stop at the first failure, in field order.
    missingId: {
      id = R.id.img_google_pay_vertical;
      ImageView imgGooglePayVertical = ViewBindings.findChildViewById(rootView, id);
      if (imgGooglePayVertical == null) {
        break missingId;
      }

      id = R.id.title_block_vertical;
      TextViewCustomLocalized titleBlockVertical = ViewBindings.findChildViewById(rootView, id);
      if (titleBlockVertical == null) {
        break missingId;
      }

      id = R.id.txt_block_vertical;
      TextViewCustomLocalized txtBlockVertical = ViewBindings.findChildViewById(rootView, id);
      if (txtBlockVertical == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemSettingsTitleWithTextVerticalBinding((LinearLayout) rootView,
          imgGooglePayVertical, titleBlockVertical, txtBlockVertical);
    }
    // Example: if txt_block_vertical is the only missing child, the message ends in
    // id/txt_block_vertical.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
