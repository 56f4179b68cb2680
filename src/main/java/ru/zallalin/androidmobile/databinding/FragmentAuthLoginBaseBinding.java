/*
 * Binds the fragment_auth_login_base layout: a LinearLayout root with a nested captcha section,
 * three buttons, a password input and two titles, each kept in a final field. inflate creates the
 * view tree and calls bind; bind can also take a tree inflated elsewhere. The captcha section is
 * wrapped in its own CaptchaFragmentLayoutForAuthBinding, and the remaining views are taken
 * directly by id. Any missing id stops binding with a NullPointerException naming it.
 * FragmentAuthLoginBinding builds this object from its base_layout child.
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
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Instances come only from bind, and only after every lookup succeeded, so all fields are non-null
 * and never change afterwards.
 */
public final class FragmentAuthLoginBaseBinding implements ViewBinding {
  /**
   * bind casts the bound view to LinearLayout, so this layout's root must be a LinearLayout or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View, so callers reach the captcha section's own views through
   * it.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable loginButtonForgotPassword;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable secondaryButton;

  @NonNull
  public final InputCustomLoggerable tilcPass;

  @NonNull
  public final TextViewCustomLocalized txtLoginTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentAuthLoginBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaLayout,
      @NonNull ButtonCustomLocalizedLoggerable loginButtonForgotPassword,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ButtonCustomLocalizedLoggerable secondaryButton,
      @NonNull InputCustomLoggerable tilcPass, @NonNull TextViewCustomLocalized txtLoginTitle,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.loginButtonForgotPassword = loginButtonForgotPassword;
    this.mainButton = mainButton;
    this.secondaryButton = secondaryButton;
    this.tilcPass = tilcPass;
    this.txtLoginTitle = txtLoginTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthLoginBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_login_base, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the failing lookup, skipping the return so the
    // throw below runs.
    missingId: {
      id = R.id.captcha_layout;
      // Fetched as a plain View because its typed wrapper is created on the next step.
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // Any view missing inside the captcha section throws from
      // CaptchaFragmentLayoutForAuthBinding.bind, before the ids below are checked.
      CaptchaFragmentLayoutForAuthBinding captchaLayoutBinding = CaptchaFragmentLayoutForAuthBinding.bind(captchaLayout);

      id = R.id.login_button_forgot_password;
      // null here means no descendant of rootView has this id; a view of a different class fails
      // the implicit cast with ClassCastException.
      ButtonCustomLocalizedLoggerable loginButtonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonForgotPassword == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ButtonCustomLocalizedLoggerable secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tilc_pass;
      InputCustomLoggerable tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      id = R.id.txt_login_title;
      TextViewCustomLocalized txtLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginTitle == null) {
        break missingId;
      }

      // This class uses txt_title where FragmentAuthConfirmPhonePassBaseBinding uses txtTitle, so
      // each layout must match its own binding's spelling.
      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every lookup above returned a view, so the constructor receives only non-null values.
      return new FragmentAuthLoginBaseBinding((LinearLayout) rootView, captchaLayoutBinding,
          loginButtonForgotPassword, mainButton, secondaryButton, tilcPass, txtLoginTitle, txtTitle);
    }
    // getResourceName turns the int into a readable package:type/entry name, e.g. a missing
    // tilc_pass appears as ru.zallalin.androidmobile:id/tilc_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
