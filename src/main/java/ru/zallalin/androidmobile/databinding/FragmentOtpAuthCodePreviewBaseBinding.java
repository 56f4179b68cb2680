/*
 * Wraps the fragment_otp_auth_code_preview_base layout and exposes its title, subtitle, error
 * text, main button, refresh-code area and captcha block as typed, non-null fields. Both inflate
 * overloads end in bind, which looks up each required child by id, wraps the captcha child in its
 * own binding, and only then calls the private constructor. If any view is absent, bind throws
 * instead of returning, so no caller ever holds a partly filled binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOtpAuthCodePreviewBaseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to LinearLayout, so a layout whose
   * root is another view type fails there with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: bind passes the captcha_layout child to
   * CaptchaFragmentLayoutForAuthBinding.bind and stores the result, so the captcha's inner views
   * are reached through this field.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaLayout;

  @NonNull
  public final TextViewCustomLocalized errorText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final FrameLayout refreshCodeLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextViewCustomLocalized txtSubtitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentOtpAuthCodePreviewBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaLayout,
      @NonNull TextViewCustomLocalized errorText,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull FrameLayout refreshCodeLayout, @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextViewCustomLocalized txtSubtitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.errorText = errorText;
    this.mainButton = mainButton;
    this.refreshCodeLayout = refreshCodeLayout;
    this.refreshCodeText = refreshCodeText;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpAuthCodePreviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpAuthCodePreviewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself, which bind
    // needs; parent is still passed so the root gets layout params from it. Attaching is done by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otp_auth_code_preview_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpAuthCodePreviewBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      CaptchaFragmentLayoutForAuthBinding binding_captchaLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaLayout);

      id = R.id.error_text;
      TextViewCustomLocalized errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_layout;
      FrameLayout refreshCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeLayout == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextViewCustomLocalized txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentOtpAuthCodePreviewBaseBinding((LinearLayout) rootView, binding_captchaLayout,
          errorText, mainButton, refreshCodeLayout, refreshCodeText, txtSubtitle, txtTitle);
    }
    // Worked case: if error_text is absent, id still holds R.id.error_text, getResourceName gives
    // a name of the form <package>:id/error_text, and the message reads Missing required view with
    // ID: <package>:id/error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
