/*
 * Maps the fragment_auth_login_other_way_base layout onto typed fields under a LinearLayout root:
 * an included captcha section wrapped in its own binding, a sign-in button and three localized
 * text views. bind checks the ids in a fixed order and throws on the first one absent. The captcha
 * section's own bind runs right after its root is found, before the remaining lookups.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthLoginOtherWayBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaLayout;

  @NonNull
  public final TextViewCustomLocalized errorGoogleAuth;

  @NonNull
  public final ButtonCustomLocalizedLoggerable signInGoogleButton;

  @NonNull
  public final TextViewCustomLocalized txtSubTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentAuthLoginOtherWayBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaLayout,
      @NonNull TextViewCustomLocalized errorGoogleAuth,
      @NonNull ButtonCustomLocalizedLoggerable signInGoogleButton,
      @NonNull TextViewCustomLocalized txtSubTitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.errorGoogleAuth = errorGoogleAuth;
    this.signInGoogleButton = signInGoogleButton;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthLoginOtherWayBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is a separate step that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_login_other_way_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginOtherWayBaseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its id.
    int id;
    missingId: {
      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // Any missing child inside the captcha section throws from this call, naming that child,
      // before errorGoogleAuth and the later views are checked.
      CaptchaFragmentLayoutForAuthBinding binding_captchaLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaLayout);

      // The ids mix camelCase and snake_case spellings, and each must match the layout's id
      // exactly.
      id = R.id.errorGoogleAuth;
      TextViewCustomLocalized errorGoogleAuth = ViewBindings.findChildViewById(rootView, id);
      if (errorGoogleAuth == null) {
        break missingId;
      }

      id = R.id.sign_in_google_button;
      ButtonCustomLocalizedLoggerable signInGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogleButton == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextViewCustomLocalized txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentAuthLoginOtherWayBaseBinding((LinearLayout) rootView,
          binding_captchaLayout, errorGoogleAuth, signInGoogleButton, txtSubTitle, txtTitle);
    }
    // Example: if captcha_layout and errorGoogleAuth are found but sign_in_google_button is not,
    // id is R.id.sign_in_google_button here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
