/*
 * Gives direct access to the five views of the SMS-limit content block inside a LinearLayout root:
 * two plain AppCompatTextViews, a logging refresh button, and two localized text views. Callers
 * get an instance from inflate or bind. bind checks the five ids in a fixed order and throws on
 * the first missing one, naming it. All public fields are final and non-null once construction
 * succeeds. FragmentPinSmsLimitBinding holds this block as its baseLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPinSmsLimitBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot, and cast to LinearLayout in bind, so the layout's top element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatTextView rather than the localized text view, as is supportTextView.
   */
  @NonNull
  public final AppCompatTextView emailTextView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshButtonSms;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final AppCompatTextView supportTextView;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentPinSmsLimitBaseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView emailTextView,
      @NonNull ButtonCustomLocalizedLoggerable refreshButtonSms,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull AppCompatTextView supportTextView, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.refreshButtonSms = refreshButtonSms;
    this.refreshCodeText = refreshCodeText;
    this.supportTextView = supportTextView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinSmsLimitBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinSmsLimitBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here plus the conditional addView keeps attachment in one place. Calling with
    // attachToParent true and a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pin_sms_limit_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinSmsLimitBaseBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // email_text_view is checked first, then refresh_button_sms, refresh_code_text,
      // support_text_view and txt_title. Only the first missing one in that order is reported.
      id = R.id.email_text_view;
      AppCompatTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.refresh_button_sms;
      // The view found is assigned directly as ButtonCustomLocalizedLoggerable, so a differently
      // typed view with this id fails with a ClassCastException instead.
      ButtonCustomLocalizedLoggerable refreshButtonSms = ViewBindings.findChildViewById(rootView, id);
      if (refreshButtonSms == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      // Example: with the first three views present and this one absent, id stays
      // R.id.support_text_view. The message then ends with a name such as one ending in
      // id/support_text_view.
      id = R.id.support_text_view;
      AppCompatTextView supportTextView = ViewBindings.findChildViewById(rootView, id);
      if (supportTextView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups are non-null.
      return new FragmentPinSmsLimitBaseBinding((LinearLayout) rootView, emailTextView,
          refreshButtonSms, refreshCodeText, supportTextView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
