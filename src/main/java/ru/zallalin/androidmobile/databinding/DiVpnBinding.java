/*
 * Holds typed references to the ok_button, txtMsg and txtTitle children of the di_vpn layout,
 * under a LinearLayoutBlock root. An instance comes either from inflating the layout or from
 * binding a view that is already inflated. Both paths end in bind, which checks the children in a
 * fixed order and fails on the first one absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class DiVpnBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBlock rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable okButton;

  @NonNull
  public final TextViewCustomLocalized txtMsg;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private DiVpnBinding(@NonNull LinearLayoutBlock rootView,
      @NonNull ButtonCustomLocalizedLoggerable okButton, @NonNull TextViewCustomLocalized txtMsg,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.txtMsg = txtMsg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static DiVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds getRoot to a container later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiVpnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately by
    // addView so the binding root stays the returned view.
    View root = inflater.inflate(R.layout.di_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiVpnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both ok_button and txtTitle
      // absent, the message names ok_button.
      id = R.id.ok_button;
      ButtonCustomLocalizedLoggerable okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextViewCustomLocalized txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutBlock, and it
      // is reached only after all three children were found.
      return new DiVpnBinding((LinearLayoutBlock) rootView, okButton, txtMsg, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
