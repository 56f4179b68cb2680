/*
 * Maps the fragment_auth_email_phone_limit_base layout onto typed fields for its two buttons and
 * two localized text views under a LinearLayout root. inflate builds the tree and passes it to
 * bind, which checks the four ids in a fixed order and throws on the first one absent, so no
 * instance is created with a missing view.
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

/**
 * Fields are final and set only through the private constructor called from bind.
 */
public final class FragmentAuthEmailPhoneLimitBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable refreshButtonSms;

  @NonNull
  public final TextViewCustomLocalized refreshCodeText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable secondaryButton;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentAuthEmailPhoneLimitBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable refreshButtonSms,
      @NonNull TextViewCustomLocalized refreshCodeText,
      @NonNull ButtonCustomLocalizedLoggerable secondaryButton,
      @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.refreshButtonSms = refreshButtonSms;
    this.refreshCodeText = refreshCodeText;
    this.secondaryButton = secondaryButton;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEmailPhoneLimitBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthEmailPhoneLimitBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the root's layout params. Attaching
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_email_phone_limit_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEmailPhoneLimitBaseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing view is reported by its id.
    int id;
    // Success returns from inside this block; any break means the current id was not found.
    missingId: {
      id = R.id.refresh_button_sms;
      ButtonCustomLocalizedLoggerable refreshButtonSms = ViewBindings.findChildViewById(rootView, id);
      if (refreshButtonSms == null) {
        break missingId;
      }

      id = R.id.refresh_code_text;
      TextViewCustomLocalized refreshCodeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeText == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ButtonCustomLocalizedLoggerable secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAuthEmailPhoneLimitBaseBinding((LinearLayout) rootView, refreshButtonSms,
          refreshCodeText, secondaryButton, txtTitle);
    }
    // Example: with refresh_button_sms present and refresh_code_text absent, the second break
    // leaves id at R.id.refresh_code_text, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
