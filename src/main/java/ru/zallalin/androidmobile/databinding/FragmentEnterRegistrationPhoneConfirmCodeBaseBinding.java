/*
 * Binds the fragment_enter_registration_phone_confirm_code_base layout: a title, a code input
 * layout, confirm and refresh buttons, a refresh text and a nested captcha binding. The inflate
 * overloads create the tree and hand its root to bind. bind checks the six ids in a fixed order
 * and turns the first absent one into a NullPointerException named after its resource. The root
 * must be a LinearLayout, and the captcha view must pass CaptchaFragmentLayoutForMfBinding's own
 * bind.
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

public final class FragmentEnterRegistrationPhoneConfirmCodeBaseBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the view found under captcha_code_layout; its own fields reach that view's
   * children.
   */
  @NonNull
  public final CaptchaFragmentLayoutForMfBinding captchaCodeLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextInputLayoutLocalized tilcCodeConfirm;

  @NonNull
  public final TextViewCustomLocalized title;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private FragmentEnterRegistrationPhoneConfirmCodeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForMfBinding captchaCodeLayout,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextInputLayoutLocalized tilcCodeConfirm,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.captchaCodeLayout = captchaCodeLayout;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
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
  public static FragmentEnterRegistrationPhoneConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterRegistrationPhoneConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is done by hand below. With attachToParent true
    // and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enter_registration_phone_confirm_code_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterRegistrationPhoneConfirmCodeBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.captcha_code_layout;
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      // The captcha view is bound first, so a view missing inside it surfaces before any missing
      // button or text, with that binding's own message.
      CaptchaFragmentLayoutForMfBinding binding_captchaCodeLayout = CaptchaFragmentLayoutForMfBinding.bind(captchaCodeLayout);

      id = R.id.confirm_code_button;
      ButtonCustomLocalizedLoggerable confirmCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      ButtonCustomLocalizedLoggerable refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentEnterRegistrationPhoneConfirmCodeBaseBinding((LinearLayout) rootView,
          binding_captchaCodeLayout, confirmCodeButton, refreshCodeButton, refreshCodeText,
          tilcCodeConfirm, title);
    }
    // For example, if refresh_code_text is absent, id still holds R.id.refresh_code_text, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
