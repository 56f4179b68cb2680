/*
 * Holds typed references to the views of the phone-entry layout fragment_mf_login_reg_phone_base,
 * whose root is a LinearLayout. Either inflate method builds the view tree and hands it to bind.
 * bind looks up each required child by id and wraps the captcha include in its own
 * CaptchaFragmentLayoutBinding. Only then does it call the private constructor, so every public
 * field is non-null once an instance exists. A missing child stops binding with a
 * NullPointerException that names the first absent id in field order.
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
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMfLoginRegPhoneBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the captcha include; CaptchaFragmentLayoutBinding.bind checked its
   * children before this object was built.
   */
  @NonNull
  public final CaptchaFragmentLayoutBinding captchaLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable regAccButton;

  @NonNull
  public final TextInputLayoutLocalized tilcPhone;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized tvErrorAlert;

  private FragmentMfLoginRegPhoneBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutBinding captchaLayout,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ButtonCustomLocalizedLoggerable regAccButton,
      @NonNull TextInputLayoutLocalized tilcPhone, @NonNull TextViewCustomLocalized title,
      @NonNull TextViewCustomLocalized tvErrorAlert) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.mainButton = mainButton;
    this.regAccButton = regAccButton;
    this.tilcPhone = tilcPhone;
    this.title = title;
    this.tvErrorAlert = tvErrorAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a
   * container.
   */
  @NonNull
  public static FragmentMfLoginRegPhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfLoginRegPhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only resolves layout params and addView
    // does the attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mf_login_reg_phone_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfLoginRegPhoneBaseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.captcha_layout;
      // The include is found as a plain View, and the nested bind call then throws its own
      // missing-view exception if one of the include's children is absent.
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      CaptchaFragmentLayoutBinding binding_captchaLayout = CaptchaFragmentLayoutBinding.bind(captchaLayout);

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.reg_acc_button;
      ButtonCustomLocalizedLoggerable regAccButton = ViewBindings.findChildViewById(rootView, id);
      if (regAccButton == null) {
        break missingId;
      }

      id = R.id.tilc_phone;
      TextInputLayoutLocalized tilcPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilcPhone == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_error_alert;
      TextViewCustomLocalized tvErrorAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorAlert == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new FragmentMfLoginRegPhoneBaseBinding((LinearLayout) rootView, binding_captchaLayout,
          mainButton, regAccButton, tilcPhone, title, tvErrorAlert);
    }
    // getResourceName yields a package:id/entry string, e.g. one ending in id/tilc_phone when only
    // that view is absent, because id still holds the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
