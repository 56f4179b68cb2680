/*
 * Binds the fragment_enter_megafon_phone_confirm_code_base layout: a phone number text, a code
 * input, two captcha includes, a main button, and a refresh-code button with its layout, error
 * text and text. Both inflate methods end in bind, which resolves the ten required children one at
 * a time and stops at the first absent id. The two captcha includes use one binding class but are
 * bound separately from their own ids, so each holds references into its own subtree.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentEnterMegafonPhoneConfirmCodeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptchaFragmentLayoutBinding captchaCodeLayout;

  @NonNull
  public final CaptchaFragmentLayoutBinding captchaRefreshLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized phoneNumber;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeButtonErrorText;

  @NonNull
  public final LinearLayoutCompat refreshCodeButtonLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextInputLayoutLocalized tilcCodeConfirm;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentEnterMegafonPhoneConfirmCodeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutBinding captchaCodeLayout,
      @NonNull CaptchaFragmentLayoutBinding captchaRefreshLayout,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized phoneNumber,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeButtonErrorText,
      @NonNull LinearLayoutCompat refreshCodeButtonLayout,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextInputLayoutLocalized tilcCodeConfirm, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.captchaCodeLayout = captchaCodeLayout;
    this.captchaRefreshLayout = captchaRefreshLayout;
    this.mainButton = mainButton;
    this.phoneNumber = phoneNumber;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeButtonErrorText = refreshCodeButtonErrorText;
    this.refreshCodeButtonLayout = refreshCodeButtonLayout;
    this.refreshCodeText = refreshCodeText;
    this.tilcCodeConfirm = tilcCodeConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterMegafonPhoneConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only lets the inflater build layout params.
    // Attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_enter_megafon_phone_confirm_code_base, parent, false);
    // If attachToParent is true but parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneConfirmCodeBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.captcha_code_layout;
      // findChildViewById searches only below rootView, so a root that itself carries this id does
      // not satisfy the lookup.
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      // The captcha view goes straight to CaptchaFragmentLayoutBinding.bind, so its inner checks
      // run before captcha_refresh_layout is tried.
      CaptchaFragmentLayoutBinding binding_captchaCodeLayout = CaptchaFragmentLayoutBinding.bind(captchaCodeLayout);

      id = R.id.captcha_refresh_layout;
      View captchaRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaRefreshLayout == null) {
        break missingId;
      }
      // The second captcha include gets its own binding instance, separate from captchaCodeLayout.
      CaptchaFragmentLayoutBinding binding_captchaRefreshLayout = CaptchaFragmentLayoutBinding.bind(captchaRefreshLayout);

      id = R.id.main_button;
      // The generic return takes the type of this local, so a view with this id that is not a
      // ButtonCustomLocalizedLoggerable throws ClassCastException here and never reaches the
      // missing-view report.
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextViewCustomLocalized phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      ButtonCustomLocalizedLoggerable refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_button_error_text;
      TextViewCustomLocalized refreshCodeButtonErrorText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButtonErrorText == null) {
        break missingId;
      }

      id = R.id.refresh_code_button_layout;
      // Like every other lookup, this one is made against rootView, so binding does not check
      // which views sit inside this layout.
      LinearLayoutCompat refreshCodeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButtonLayout == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.tilc_code_confirm;
      TextInputLayoutLocalized tilcCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilcCodeConfirm == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has already succeeded.
      return new FragmentEnterMegafonPhoneConfirmCodeBaseBinding((LinearLayout) rootView,
          binding_captchaCodeLayout, binding_captchaRefreshLayout, mainButton, phoneNumber,
          refreshCodeButton, refreshCodeButtonErrorText, refreshCodeButtonLayout, refreshCodeText,
          tilcCodeConfirm, title);
    }
    // Worked case: if every view is present except refresh_code_text, id was last set to
    // R.id.refresh_code_text. The message then ends with that id's full resource name, ending in
    // id/refresh_code_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
