/*
 * Binds the content block of the Telegram-unavailable error: a LinearLayout root with a logging
 * main button and two localized titles. The inflate overloads create the view tree and pass it to
 * bind. bind looks up main_button, txtPhoneTitle and txtTitle in that order. It builds the binding
 * only if all three are found, and otherwise throws a NullPointerException naming the first one
 * missing. FragmentPinTelegramUnavailableErrorBinding holds this block as its baseLayout.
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

public final class FragmentPinTelegramUnavailableErrorBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextViewCustomLocalized txtPhoneTitle;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentPinTelegramUnavailableErrorBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextViewCustomLocalized txtPhoneTitle,
      @NonNull TextViewCustomLocalized txtTitle) {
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
  public static FragmentPinTelegramUnavailableErrorBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller is responsible for adding the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinTelegramUnavailableErrorBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. When attachToParent is true, the addView below does it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pin_telegram_unavailable_error_base, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinTelegramUnavailableErrorBaseBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Ids here are looked up exactly as named, txtPhoneTitle and txtTitle in camel case, so the
      // layout must declare those same ids.
      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // Example: if main_button is present but this lookup returns null, id remains
      // R.id.txtPhoneTitle. The error then names that id even if txtTitle is also absent.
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

      // Reached only after all three lookups returned non-null views.
      return new FragmentPinTelegramUnavailableErrorBaseBinding((LinearLayout) rootView, mainButton,
          txtPhoneTitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
