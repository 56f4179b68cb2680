/*
 * Holds typed references to the views of the code-confirmation layout
 * fragment_mf_phone_code_confirm_base, rooted at a LinearLayout. The inflate methods build the
 * tree and pass it to bind. bind checks nine required children in field order, binds the captcha
 * include through CaptchaFragmentLayoutForMfBinding and creates the instance only when all nine
 * are present. Besides the code input and the main button, the layout carries a refresh-code
 * group: a container, a button, an error text and a label, each exposed as a separate field.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMfPhoneCodeConfirmBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound with the Mf variant of the captcha binding, while the login phone base layout uses
   * CaptchaFragmentLayoutBinding.
   */
  @NonNull
  public final CaptchaFragmentLayoutForMfBinding captchaCodeLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized phoneNumber;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeButtonErrorText;

  @NonNull
  public final LinearLayoutCompat refreshCodeButtonLayout;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final TextInputLayoutLocalized tilcCodeConfirm;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentMfPhoneCodeConfirmBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForMfBinding captchaCodeLayout,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized phoneNumber,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeButtonErrorText,
      @NonNull LinearLayoutCompat refreshCodeButtonLayout,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull TextInputLayoutLocalized tilcCodeConfirm, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.captchaCodeLayout = captchaCodeLayout;
    this.mainButton = mainButton;
    this.phoneNumber = phoneNumber;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeButtonErrorText = refreshCodeButtonErrorText;
    this.refreshCodeButtonLayout = refreshCodeButtonLayout;
    this.refreshCodeText = refreshCodeText;
    this.tilcCodeConfirm = tilcCodeConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent is given, so the root is left detached.
   */
  @NonNull
  public static FragmentMfPhoneCodeConfirmBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfPhoneCodeConfirmBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only resolves layout params. addView attaches the root before bind
    // runs, and attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_mf_phone_code_confirm_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPhoneCodeConfirmBaseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.captcha_code_layout;
      // Only the include's root is located here. CaptchaFragmentLayoutForMfBinding.bind then
      // checks the include's own children and may throw its own missing-view exception.
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      CaptchaFragmentLayoutForMfBinding binding_captchaCodeLayout = CaptchaFragmentLayoutForMfBinding.bind(captchaCodeLayout);

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextViewCustomLocalized phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.refresh_code_button;
      ButtonCustomLocalizedLoggerable refreshCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButton == null) {
        break missingId;
      }

      id = R.id.refresh_code_button_error_text;
      TextViewCustomLocalized refreshCodeButtonErrorText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButtonErrorText == null) {
        break missingId;
      }

      id = R.id.refresh_code_button_layout;
      LinearLayoutCompat refreshCodeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeButtonLayout == null) {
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

      // R.id.title is the same id the login phone base layout uses; each lookup searches only
      // under this root, so the two layouts do not clash.
      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all nine lookups
      // succeeded.
      return new FragmentMfPhoneCodeConfirmBaseBinding((LinearLayout) rootView,
          binding_captchaCodeLayout, mainButton, phoneNumber, refreshCodeButton,
          refreshCodeButtonErrorText, refreshCodeButtonLayout, refreshCodeText, tilcCodeConfirm,
          title);
    }
    // For example, with refresh_code_text absent every earlier check passed, so id equals
    // R.id.refresh_code_text and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
