/*
 * Binds the fragment_auth_otp_telegram_unavailable_error_base layout: a LinearLayout root, a main
 * button and two text views. inflate builds the tree and calls bind, which resolves the three
 * views by id and throws on the first missing one. FragmentAuthOtpTelegramUnavailableErrorBinding
 * binds its base_layout child through this class.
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

public final class FragmentAuthOtpTelegramUnavailableErrorBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized txtPhoneTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentAuthOtpTelegramUnavailableErrorBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized txtPhoneTitle, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.txtPhoneTitle = txtPhoneTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthOtpTelegramUnavailableErrorBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtpTelegramUnavailableErrorBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means inflate returns this layout's root, not parent; addView does any
    // attaching, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_auth_otp_telegram_unavailable_error_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtpTelegramUnavailableErrorBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go main_button, txtPhoneTitle, txtTitle; the first missing one is the one reported.
    missingId: {
      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // These ids use camelCase names, unlike main_button, so they are separate entries from the
      // txt_title id the phone base layout uses.
      id = R.id.txtPhoneTitle;
      TextViewCustomLocalized txtPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAuthOtpTelegramUnavailableErrorBaseBinding((LinearLayout) rootView,
          mainButton, txtPhoneTitle, txtTitle);
    }
    // With txtPhoneTitle absent, id is R.id.txtPhoneTitle and the message ends in
    // <package>:id/txtPhoneTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
