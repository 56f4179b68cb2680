/*
 * Wraps the captcha step layout, a LinearLayout root holding an ImageView, a text input layout and
 * two buttons. The inflate overloads end in bind, which looks up four children and builds the
 * holder only when all of them exist; otherwise it throws a NullPointerException with the first
 * missing id. mainCaptchaLayout is the root cast to LinearLayout, not a looked-up child, so it is
 * the same object getRoot returns.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;

public final class FragmentAuthPhoneCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalized captchaButton;

  @NonNull
  public final ImageView captchaImageView;

  @NonNull
  public final LinearLayout mainCaptchaLayout;

  @NonNull
  public final ButtonCustomLoggerable refreshCaptchButton;

  @NonNull
  public final TextInputLayoutLocalized tilcCaptcha;

  private FragmentAuthPhoneCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalized captchaButton, @NonNull ImageView captchaImageView,
      @NonNull LinearLayout mainCaptchaLayout, @NonNull ButtonCustomLoggerable refreshCaptchButton,
      @NonNull TextInputLayoutLocalized tilcCaptcha) {
    this.rootView = rootView;
    this.captchaButton = captchaButton;
    this.captchaImageView = captchaImageView;
    this.mainCaptchaLayout = mainCaptchaLayout;
    this.refreshCaptchButton = refreshCaptchButton;
    this.tilcCaptcha = tilcCaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params. Attaching is a separate addView, so the
   * binding is always rooted at the inflated LinearLayout and never at the parent, and a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentAuthPhoneCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_phone_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneCaptchaBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.captcha_button;
      ButtonCustomLocalized captchaButton = ViewBindings.findChildViewById(rootView, id);
      if (captchaButton == null) {
        break missingId;
      }

      id = R.id.captcha_image_view;
      ImageView captchaImageView = ViewBindings.findChildViewById(rootView, id);
      if (captchaImageView == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing captcha_button or captcha_image_view is reported
      // first, but a root that is a ViewGroup and not a LinearLayout fails here with
      // ClassCastException even if refresh_captch_button or tilc_captcha is absent.
      LinearLayout mainCaptchaLayout = (LinearLayout) rootView;

      id = R.id.refresh_captch_button;
      ButtonCustomLoggerable refreshCaptchButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCaptchButton == null) {
        break missingId;
      }

      // Example: with the three earlier views present and tilc_captcha absent, id is
      // R.id.tilc_captcha at the break and the message ends with id/tilc_captcha.
      id = R.id.tilc_captcha;
      TextInputLayoutLocalized tilcCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tilcCaptcha == null) {
        break missingId;
      }

      return new FragmentAuthPhoneCaptchaBinding((LinearLayout) rootView, captchaButton,
          captchaImageView, mainCaptchaLayout, refreshCaptchButton, tilcCaptcha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
