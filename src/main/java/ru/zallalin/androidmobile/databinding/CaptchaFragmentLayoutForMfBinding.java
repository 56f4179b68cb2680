/*
 * Holds typed references to the views of the captcha_fragment_layout_for_mf layout: a
 * LinearLayoutCompat root with an image view, a refresh button and a text input layout. Either
 * inflate overload builds the view tree from the layout resource and passes its root to bind. bind
 * looks the three children up by id and builds the object, and it can also be called directly on a
 * view already inflated from this layout. All fields are final and set once in the private
 * constructor, so an instance does not change after bind returns.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;

public final class CaptchaFragmentLayoutForMfBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView captchaImageView;

  @NonNull
  public final ImageButtonLoggerable captchaRefreshButton;

  @NonNull
  public final TextInputLayoutLocalized tilcCaptcha;

  private CaptchaFragmentLayoutForMfBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView captchaImageView,
      @NonNull ImageButtonLoggerable captchaRefreshButton,
      @NonNull TextInputLayoutLocalized tilcCaptcha) {
    this.rootView = rootView;
    this.captchaImageView = captchaImageView;
    this.captchaRefreshButton = captchaRefreshButton;
    this.tilcCaptcha = tilcCaptcha;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaFragmentLayoutForMfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there is no container to derive layout params from, and the
    // returned root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaFragmentLayoutForMfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit that container; the inflater
    // never attaches, and the addView step below does it instead, so bind runs the same way on
    // either path.
    View root = inflater.inflate(R.layout.captcha_fragment_layout_for_mf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaFragmentLayoutForMfBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.captcha_image_view;
      AppCompatImageView captchaImageView = ViewBindings.findChildViewById(rootView, id);
      if (captchaImageView == null) {
        break missingId;
      }

      id = R.id.captcha_refresh_button;
      ImageButtonLoggerable captchaRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (captchaRefreshButton == null) {
        break missingId;
      }

      id = R.id.tilc_captcha;
      TextInputLayoutLocalized tilcCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tilcCaptcha == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a root of any other type throws
      // ClassCastException here rather than the missing-view error below.
      return new CaptchaFragmentLayoutForMfBinding((LinearLayoutCompat) rootView, captchaImageView,
          captchaRefreshButton, tilcCaptcha);
    }
    // Reached only after a break, when id still holds the last id tried. For example, if
    // captcha_image_view and captcha_refresh_button are found but tilc_captcha is not, the message
    // names tilc_captcha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
