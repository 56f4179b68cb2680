/*
 * Binds the catchup_detail_buttons_premium_sub_and_share layout: a ConstraintLayout holding a
 * premium button, a share button, a LinearLayout for the premium title and a text view for the
 * premium rate. inflate turns the layout resource into a view tree and delegates to bind. bind
 * finds the four children by id and fails with a NullPointerException naming the first id it
 * cannot find. The resulting object only holds references, which callers reach through its public
 * final fields and getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class CatchupDetailButtonsPremiumSubAndShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable premiumButton;

  @NonNull
  public final LinearLayout premiumTitleLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable shareButton;

  @NonNull
  public final TextViewCustomLocalized textViewPremiumRate;

  private CatchupDetailButtonsPremiumSubAndShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable premiumButton,
      @NonNull LinearLayout premiumTitleLayout, @NonNull ButtonCustomLocalizedLoggerable shareButton,
      @NonNull TextViewCustomLocalized textViewPremiumRate) {
    this.rootView = rootView;
    this.premiumButton = premiumButton;
    this.premiumTitleLayout = premiumTitleLayout;
    this.shareButton = shareButton;
    this.textViewPremiumRate = textViewPremiumRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchupDetailButtonsPremiumSubAndShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchupDetailButtonsPremiumSubAndShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller wants the view attached, because the
    // addView step below does that. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.catchup_detail_buttons_premium_sub_and_share, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchupDetailButtonsPremiumSubAndShareBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order is premium_button, premium_title_layout, share_button,
      // text_view_premium_rate. If both buttons are missing, only premium_button appears in the
      // error.
      id = R.id.premium_button;
      ButtonCustomLocalizedLoggerable premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premium_title_layout;
      LinearLayout premiumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitleLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      ButtonCustomLocalizedLoggerable shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.text_view_premium_rate;
      TextViewCustomLocalized textViewPremiumRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPremiumRate == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here,
      // after all four children were found.
      return new CatchupDetailButtonsPremiumSubAndShareBinding((ConstraintLayout) rootView,
          premiumButton, premiumTitleLayout, shareButton, textViewPremiumRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
