/*
 * Exposes the views of the fragment_trial_purchase layout as typed fields, most of them buttons
 * and text views. inflate creates the tree and passes it to bind, which checks eleven required
 * children in a fixed order. bind stops at the first child that is absent and throws with its
 * resource name. btnSignIn is the one child outside that rule: it is looked up without a check, so
 * the holder may carry null there and callers must test it before use.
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
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentTrialPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnBuy;

  @NonNull
  public final TextViewCustomLocalized btnBuyUnderText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnPromocode;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRestore;

  // Not present in every layout variant, so it may be null.
  @Nullable
  public final ButtonCustomLocalizedLoggerable btnSignIn;

  @NonNull
  public final ImageButtonLoggerable closeButton;

  @NonNull
  public final TextViewCustomLocalized descriptionWithPriceAndDate;

  @NonNull
  public final TextViewCustomLocalized itemTitle2;

  @NonNull
  public final ImageViewLoggerable logotype;

  @NonNull
  public final ButtonCustomLocalizedLoggerable supportButton;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  /**
   * The constructor is private, so instances come only from bind, which ensures every argument
   * marked non-null was found; btnSignIn is the only one that can arrive as null.
   */
  private FragmentTrialPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImage,
      @NonNull ButtonCustomLocalizedLoggerable btnBuy,
      @NonNull TextViewCustomLocalized btnBuyUnderText,
      @NonNull ButtonCustomLocalizedLoggerable btnPromocode,
      @NonNull ButtonCustomLocalizedLoggerable btnRestore,
      @Nullable ButtonCustomLocalizedLoggerable btnSignIn,
      @NonNull ImageButtonLoggerable closeButton,
      @NonNull TextViewCustomLocalized descriptionWithPriceAndDate,
      @NonNull TextViewCustomLocalized itemTitle2, @NonNull ImageViewLoggerable logotype,
      @NonNull ButtonCustomLocalizedLoggerable supportButton,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.btnBuy = btnBuy;
    this.btnBuyUnderText = btnBuyUnderText;
    this.btnPromocode = btnPromocode;
    this.btnRestore = btnRestore;
    this.btnSignIn = btnSignIn;
    this.closeButton = closeButton;
    this.descriptionWithPriceAndDate = descriptionWithPriceAndDate;
    this.itemTitle2 = itemTitle2;
    this.logotype = logotype;
    this.supportButton = supportButton;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrialPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters, and a true attachToParent adds the root
    // afterwards, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trial_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // The order of id assignments fixes which name the error carries. With both btnBuy and
    // logotype absent, the break comes at btnBuy, so that name is reported and logotype is never
    // searched.
    missingId: {
      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      ButtonCustomLocalizedLoggerable btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnBuyUnderText;
      TextViewCustomLocalized btnBuyUnderText = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyUnderText == null) {
        break missingId;
      }

      id = R.id.btnPromocode;
      ButtonCustomLocalizedLoggerable btnPromocode = ViewBindings.findChildViewById(rootView, id);
      if (btnPromocode == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      ButtonCustomLocalizedLoggerable btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      // This lookup uses R.id.btnSignIn directly and leaves id alone. With no break after it, a
      // null result is stored instead of aborting the bind, and the next step reassigns id before
      // its own check.
      ButtonCustomLocalizedLoggerable btnSignIn = ViewBindings.findChildViewById(rootView, R.id.btnSignIn);

      id = R.id.close_button;
      ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_with_price_and_date;
      TextViewCustomLocalized descriptionWithPriceAndDate = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWithPriceAndDate == null) {
        break missingId;
      }

      id = R.id.item_title_2;
      TextViewCustomLocalized itemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle2 == null) {
        break missingId;
      }

      id = R.id.logotype;
      ImageViewLoggerable logotype = ViewBindings.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.support_button;
      ButtonCustomLocalizedLoggerable supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every required lookup has passed at this point, and the root must also be a
      // ConstraintLayout or the cast throws.
      return new FragmentTrialPurchaseBinding((ConstraintLayout) rootView, backgroundImage, btnBuy,
          btnBuyUnderText, btnPromocode, btnRestore, btnSignIn, closeButton,
          descriptionWithPriceAndDate, itemTitle2, logotype, supportButton, txtTitle);
    }
    // Resolving the name goes through the view's Resources, so the message shows the resource name
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
