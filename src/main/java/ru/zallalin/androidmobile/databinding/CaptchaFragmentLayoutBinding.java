/*
 * Binds captcha_fragment_layout: a LinearLayoutCompat root holding an AppCompatImageView, an
 * ImageButtonLoggerable and a TextInputLayoutLocalized, found by the IDs captcha_image_view,
 * captcha_refresh_button and tilc_captcha. Either inflate overload inflates the tree and passes
 * its root to bind, which checks the three children in that order and returns a binding only when
 * all are present; otherwise it throws a NullPointerException carrying the first missing ID's
 * resource name.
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

public final class CaptchaFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView captchaImageView;

  @NonNull
  public final ImageButtonLoggerable captchaRefreshButton;

  @NonNull
  public final TextInputLayoutLocalized tilcCaptcha;

  private CaptchaFragmentLayoutBinding(@NonNull LinearLayoutCompat rootView,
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
  public static CaptchaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.captcha_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup so that, on a break, it identifies the view that was not
    // found.
    missingId: {
      id = R.id.captcha_image_view;
      AppCompatImageView captchaImageView = ViewBindings.findChildViewById(rootView, id);
      if (captchaImageView == null) {
        break missingId;
      }

      // Example: if captcha_image_view is found but captcha_refresh_button is not, id now holds
      // R.id.captcha_refresh_button and the break below reports it; tilc_captcha is then never
      // looked up.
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

      // Reached only after all three lookups returned non-null; the root must be a
      // LinearLayoutCompat for this cast.
      return new CaptchaFragmentLayoutBinding((LinearLayoutCompat) rootView, captchaImageView,
          captchaRefreshButton, tilcCaptcha);
    }
    // Shared failure path for all three lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
