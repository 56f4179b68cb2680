/*
 * Holds typed references to the views of the billing settings layout: a title and subtitle, a card
 * frame, a parameters column, a subscribe button and a nested QR block exposed through its own
 * binding. Callers can inflate the layout through either inflate method, or pass an already
 * inflated view to bind. Both paths end in bind, which looks up every required child once and
 * builds the instance through the private constructor. The fields are final and set only there, so
 * a binding refers to one view tree, and any absent id stops construction with an exception naming
 * that id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsBillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextViewCustomLocalized billingSubtitle;

  @NonNull
  public final TextViewCustomLocalized billingTitle;

  /**
   * Unlike the other fields this is a binding, not a view, so the QR block's own children are
   * reached through its fields.
   */
  @NonNull
  public final BillingQrBlockBinding blockQrBlock;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final LinearLayoutCompat paramsLayout;

  @NonNull
  public final ButtonCustomLocalized subscribeButton;

  private FragmentSettingsBillingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextViewCustomLocalized billingSubtitle,
      @NonNull TextViewCustomLocalized billingTitle, @NonNull BillingQrBlockBinding blockQrBlock,
      @NonNull FrameLayout cardView, @NonNull LinearLayoutCompat paramsLayout,
      @NonNull ButtonCustomLocalized subscribeButton) {
    this.rootView = rootView;
    this.billingSubtitle = billingSubtitle;
    this.billingTitle = billingTitle;
    this.blockQrBlock = blockQrBlock;
    this.cardView = cardView;
    this.paramsLayout = paramsLayout;
    this.subscribeButton = subscribeButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that fit that
    // parent; attaching is left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBillingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.billing_subtitle;
      TextViewCustomLocalized billingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (billingSubtitle == null) {
        break missingId;
      }

      id = R.id.billing_title;
      TextViewCustomLocalized billingTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingTitle == null) {
        break missingId;
      }

      id = R.id.block_qr_block;
      View blockQrBlock = ViewBindings.findChildViewById(rootView, id);
      if (blockQrBlock == null) {
        break missingId;
      }
      // The nested bind runs before card_view is looked up, so a view missing inside the QR block
      // throws from there first, even if later ids here are also absent.
      BillingQrBlockBinding blockQrBlockBinding = BillingQrBlockBinding.bind(blockQrBlock);

      id = R.id.card_view;
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.params_layout;
      LinearLayoutCompat paramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramsLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      ButtonCustomLocalized subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type fails
      // here with ClassCastException rather than the missing-view exception.
      return new FragmentSettingsBillingBinding((LinearLayoutCompat) rootView, billingSubtitle,
          billingTitle, blockQrBlockBinding, cardView, paramsLayout, subscribeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
