/*
 * Binds the fragment_auth_login_phone_base layout. It has the same ids, view types and field set
 * as FragmentAuthLoginBaseBinding: a nested captcha section, three buttons, a password input and
 * two titles on a LinearLayout root. inflate creates the tree and hands it to bind. bind checks
 * the ids in a fixed order and builds the object only when all are present, otherwise it throws
 * naming the first missing one. FragmentAuthLoginPhoneBinding obtains this object from its
 * main_layout child.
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
 * The constructor is private and is called only once bind has found every view, so each field of
 * an instance is non-null and final.
 */
public final class FragmentAuthLoginPhoneBaseBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout root must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a nested binding, so the captcha section's own views are reached through this field.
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

  private FragmentAuthLoginPhoneBaseBinding(@NonNull LinearLayout rootView,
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
  public static FragmentAuthLoginPhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginPhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_login_phone_base, parent, false);
    // A null parent combined with a true attachToParent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginPhoneBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each null check breaks to the throw below, leaving id set to the lookup that failed.
    missingId: {
      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // CaptchaFragmentLayoutForAuthBinding.bind checks the captcha section's own views and throws
      // for the first missing one before any id below is tried.
      CaptchaFragmentLayoutForAuthBinding captchaLayoutBinding = CaptchaFragmentLayoutForAuthBinding.bind(captchaLayout);

      id = R.id.login_button_forgot_password;
      // findChildViewById returns null when no descendant has this id; the typed assignment throws
      // ClassCastException if the found view has another class.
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

      // This layout, like fragment_auth_login_base, must declare the id as txt_title.
      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached when every lookup above returned a view.
      return new FragmentAuthLoginPhoneBaseBinding((LinearLayout) rootView, captchaLayoutBinding,
          loginButtonForgotPassword, mainButton, secondaryButton, tilcPass, txtLoginTitle, txtTitle);
    }
    // The name comes back in package:type/entry form, e.g.
    // ru.zallalin.androidmobile:id/main_button when main_button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns an object with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
