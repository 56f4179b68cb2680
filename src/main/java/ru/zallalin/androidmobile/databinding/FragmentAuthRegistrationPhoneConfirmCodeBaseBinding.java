/*
 * Wraps the phone confirmation-code form and exposes its confirm and refresh buttons, title texts,
 * code entry field and an included captcha section. Both inflate overloads end in bind, which
 * finds the seven children by id in a fixed order and binds the captcha include as soon as it is
 * found. Any missing view stops bind with a NullPointerException naming the id that was being
 * looked up.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthRegistrationPhoneConfirmCodeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding. The captcha section's inner views are reached through it, not through fields
   * here.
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
  public final TextViewCustomLocalized title;

  @NonNull
  public final TextViewCustomLocalized titlePhone;

  @NonNull
  public final CodeConfirmEditTextLoggerable txtCodeEntry;

  /**
   * Private, so every instance comes from bind with all seven children found and none of them
   * null.
   */
  private FragmentAuthRegistrationPhoneConfirmCodeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaCodeLayout,
      @NonNull ButtonCustomLocalizedLoggerable confirmCodeButton,
      @NonNull ButtonCustomLocalizedLoggerable refreshCodeButton,
      @NonNull TextViewCustomLocalized refreshCodeText, @NonNull TextViewCustomLocalized title,
      @NonNull TextViewCustomLocalized titlePhone,
      @NonNull CodeConfirmEditTextLoggerable txtCodeEntry) {
    this.rootView = rootView;
    this.captchaCodeLayout = captchaCodeLayout;
    this.confirmCodeButton = confirmCodeButton;
    this.refreshCodeButton = refreshCodeButton;
    this.refreshCodeText = refreshCodeText;
    this.title = title;
    this.titlePhone = titlePhone;
    this.txtCodeEntry = txtCodeEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRegistrationPhoneConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegistrationPhoneConfirmCodeBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false lets parent supply layout params without attaching the root. The attachToParent
    // flag then decides whether addView runs.
    View root = inflater.inflate(R.layout.fragment_auth_registration_phone_confirm_code_base, parent, false);
    if (attachToParent) {
      // This path calls addView on parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegistrationPhoneConfirmCodeBaseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // A break skips the return and leaves id set to the failed lookup. If title and title_phone
    // are both absent, only title is reported, because it is checked first.
    missingId: {
      id = R.id.captcha_code_layout;
      View captchaCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCodeLayout == null) {
        break missingId;
      }
      // The captcha include is checked in full before the buttons, so its missing child is
      // reported ahead of any missing view here.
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

      // This id name also appears in other layouts. The search covers only views under this
      // rootView.
      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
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
      // The found view is cast to the declared class on assignment. A mismatched class throws
      // ClassCastException.
      CodeConfirmEditTextLoggerable txtCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeEntry == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. Casting rootView throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentAuthRegistrationPhoneConfirmCodeBaseBinding((LinearLayout) rootView,
          binding_captchaCodeLayout, confirmCodeButton, refreshCodeButton, refreshCodeText, title,
          titlePhone, txtCodeEntry);
    }
    // The resource name, in package:type/entry form, is appended to the message. A missing
    // txt_code_entry, for example, yields a message ending in id/txt_code_entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
