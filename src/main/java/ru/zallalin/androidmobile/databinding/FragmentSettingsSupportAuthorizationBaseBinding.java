/*
 * Wraps the support-authorization layout, whose root must be a LinearLayout, and exposes its two
 * logging buttons and two localized text views as typed fields. Either inflate overload inflates
 * the layout and hands the root to bind. bind finds each child by id and fails on the first one
 * that is missing. The private constructor is reached only from bind, so every public field is
 * non-null once an instance exists.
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

public final class FragmentSettingsSupportAuthorizationBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnRestoreSupport;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnSignSupport;

  @NonNull
  public final TextViewCustomLocalized textViewSubtitle;

  @NonNull
  public final TextViewCustomLocalized textviewTitle;

  private FragmentSettingsSupportAuthorizationBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnRestoreSupport,
      @NonNull ButtonCustomLocalizedLoggerable btnSignSupport,
      @NonNull TextViewCustomLocalized textViewSubtitle,
      @NonNull TextViewCustomLocalized textviewTitle) {
    this.rootView = rootView;
    this.btnRestoreSupport = btnRestoreSupport;
    this.btnSignSupport = btnSignSupport;
    this.textViewSubtitle = textViewSubtitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSupportAuthorizationBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container. Use the
    // three-argument form when the view will sit in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSupportAuthorizationBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attachToRoot
    // stays false and attaching is done by hand below. A true attachToParent therefore needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_settings_support_authorization_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSupportAuthorizationBaseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in field order and each one sets id before searching, so the exception below
    // names only the first absent view, for example btn_restore_support when both buttons are
    // missing.
    missingId: {
      id = R.id.btn_restore_support;
      ButtonCustomLocalizedLoggerable btnRestoreSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreSupport == null) {
        break missingId;
      }

      id = R.id.btn_sign_support;
      ButtonCustomLocalizedLoggerable btnSignSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSignSupport == null) {
        break missingId;
      }

      id = R.id.textView_subtitle;
      TextViewCustomLocalized textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextViewCustomLocalized textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      return new FragmentSettingsSupportAuthorizationBaseBinding((LinearLayout) rootView,
          btnRestoreSupport, btnSignSupport, textViewSubtitle, textviewTitle);
    }
    // getResourceName turns the integer id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
