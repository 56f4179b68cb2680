/*
 * Binds captcha_fragment_layout_for_auth, a LinearLayoutCompat root with three required children:
 * a ShapeableImageView, an ImageButtonLoggerable and an InputCustomLoggerable. The ID names match
 * those used by CaptchaFragmentLayoutBinding, but the image and input fields are declared with
 * different classes. bind checks the children in order and either returns the binding or throws
 * naming the first missing ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;

public final class CaptchaFragmentLayoutForAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ShapeableImageView captchaImageView;

  @NonNull
  public final ImageButtonLoggerable captchaRefreshButton;

  @NonNull
  public final InputCustomLoggerable tilcCaptcha;

  private CaptchaFragmentLayoutForAuthBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeableImageView captchaImageView,
      @NonNull ImageButtonLoggerable captchaRefreshButton,
      @NonNull InputCustomLoggerable tilcCaptcha) {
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
  public static CaptchaFragmentLayoutForAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptchaFragmentLayoutForAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.captcha_fragment_layout_for_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptchaFragmentLayoutForAuthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The block runs the three lookups in sequence; any null result breaks out to the error path
    // and later lookups are skipped.
    missingId: {
      id = R.id.captcha_image_view;
      ShapeableImageView captchaImageView = ViewBindings.findChildViewById(rootView, id);
      if (captchaImageView == null) {
        break missingId;
      }

      id = R.id.captcha_refresh_button;
      ImageButtonLoggerable captchaRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (captchaRefreshButton == null) {
        break missingId;
      }

      // Assigned last, so it is only reported when the image view and refresh button were both
      // found and this input is absent.
      id = R.id.tilc_captcha;
      InputCustomLoggerable tilcCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tilcCaptcha == null) {
        break missingId;
      }

      // All three children are non-null at this point, matching the @NonNull fields.
      return new CaptchaFragmentLayoutForAuthBinding((LinearLayoutCompat) rootView, captchaImageView,
          captchaRefreshButton, tilcCaptcha);
    }
    // Resolves id, the last ID tried, to a resource name so the failure can be traced to the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
