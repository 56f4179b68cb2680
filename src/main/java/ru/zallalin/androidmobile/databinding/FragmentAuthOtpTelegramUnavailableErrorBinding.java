/*
 * Binds the fragment_auth_otp_telegram_unavailable_error layout, pairing its root view with the
 * nested binding of the base_layout child and a HeaderLogoCloseBinding for the header child. bind
 * resolves base_layout first and binds it fully before looking up header, throwing on the first
 * missing view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentAuthOtpTelegramUnavailableErrorBinding implements ViewBinding {
  /**
   * Typed as plain View, so the root is not cast here and a root of any view type binds.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentAuthOtpTelegramUnavailableErrorBaseBinding baseLayout;

  @NonNull
  public final HeaderLogoCloseBinding header;

  private FragmentAuthOtpTelegramUnavailableErrorBinding(@NonNull View rootView,
      @NonNull FragmentAuthOtpTelegramUnavailableErrorBaseBinding baseLayout,
      @NonNull HeaderLogoCloseBinding header) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthOtpTelegramUnavailableErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtpTelegramUnavailableErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; addView attaches it when
    // requested.
    View root = inflater.inflate(R.layout.fragment_auth_otp_telegram_unavailable_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtpTelegramUnavailableErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.base_layout;
      View baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }
      // A missing main_button, txtPhoneTitle or txtTitle inside base_layout makes this nested bind
      // throw before header is searched.
      FragmentAuthOtpTelegramUnavailableErrorBaseBinding baseLayout_binding = FragmentAuthOtpTelegramUnavailableErrorBaseBinding.bind(baseLayout);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderLogoCloseBinding header_binding = HeaderLogoCloseBinding.bind(header);

      // rootView is passed uncast, matching the View-typed field.
      return new FragmentAuthOtpTelegramUnavailableErrorBinding(rootView, baseLayout_binding,
          header_binding);
    }
    // A missing header yields "Missing required view with ID: <package>:id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
