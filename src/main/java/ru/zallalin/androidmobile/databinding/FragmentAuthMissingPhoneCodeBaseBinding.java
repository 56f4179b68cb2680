/*
 * Wraps the code-confirmation layout of the missing-phone flow, whose root is a LinearLayout. It
 * exposes seven direct views and two nested bindings, one for the captcha layout and one for a
 * warning block. inflate produces the root and passes it to bind, which resolves children in a
 * fixed order and builds each nested binding as soon as its container is found. The object is
 * constructed only after all nine lookups succeed, so every public field is non-null for its whole
 * life.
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
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable;
import ru.zallalin.androidmobile.localization.view.InputCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthMissingPhoneCodeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the captcha subtree. Its views are reached through this object, not as
   * fields of this class.
   */
  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaCodeLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable confirmCodeButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshCodeButton;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final InputCustomLocalized tilcCodeConfirm;

  @NonNull
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized titlePhone;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  /**
   * Also a nested binding, built from the view found at warning_block.
   */
  @NonNull
  public final SettingsWarningBlockViewBinding warningBlock;

  /**
   * Called only from bind, once all lookups have succeeded.
   */
  private FragmentAuthMissingPhoneCodeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaCodeLayout,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull InputCustomLocalized tilcCodeConfirm, @NonNull TextViewCustomLocalized title,
      @NonNull TextViewCustomLocalized titlePhone,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry,
      @NonNull SettingsWarningBlockViewBinding warningBlock) {
    this.rootView = rootView;
    this.captchaCodeLayout = captchaCodeLayout;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeText = refreshCodeText;
    this.tilcCodeConfirm = tilcCodeConfirm;
    this.title = title;
    this.titlePhone = titlePhone;
    this.txtCodeEntry = txtCodeEntry;
    this.warningBlock = warningBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMissingPhoneCodeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMissingPhoneCodeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, and the optional parent
    // contributes only layout params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_auth_missing_phone_code_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMissingPhoneCodeBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported. If both title and warning_block are
      // missing, the break happens at title, so only title appears in the message.
      id = R.id.captcha_code_layout;
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      // Bound immediately, so an exception from the captcha binding's own checks propagates before
      // confirm_code_button and the rest are looked up.
      CaptchaFragmentLayoutForAuthBinding binding_captchaCodeLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaCodeLayout);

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
      InputCustomLocalized tilcCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilcCodeConfirm == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_phone;
      TextViewCustomLocalized titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.txt_code_entry;
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      id = R.id.warning_block;
      // Fetched as a plain View because it is only passed to the nested binding's bind, never
      // stored directly.
      View warningBlock = ViewBindings.findChildViewById(rootView, id);
      if (warningBlock == null) {
        break missingId;
      }
      SettingsWarningBlockViewBinding binding_warningBlock = SettingsWarningBlockViewBinding.bind(warningBlock);

      // Casts the root to LinearLayout, so bind needs a view whose class is LinearLayout or a
      // subclass of it.
      return new FragmentAuthMissingPhoneCodeBaseBinding((LinearLayout) rootView,
          binding_captchaCodeLayout, confirmCodeButton, refreshCodeButton, refreshCodeText,
          tilcCodeConfirm, title, titlePhone, txtCodeEntry, binding_warningBlock);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName
    // converts it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
