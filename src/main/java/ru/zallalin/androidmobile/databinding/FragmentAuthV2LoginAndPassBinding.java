/*
 * Inflates fragment_auth_v2_login_and_pass and keeps its ConstraintLayout root plus twelve typed
 * references: eleven views and one nested footer binding. bind resolves the ids in field order and
 * builds the holder only once all twelve resolve. The first absent id stops the walk and is
 * reported by its resource name. The two password toggle buttons are both held at once; nothing
 * here sets which of them is visible.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.FrameLayoutLoggerable;
import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthV2LoginAndPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomLocalized authExternLabelError;

  @NonNull
  public final TextInputLayoutLocalized emailField;

  @NonNull
  public final ButtonCustomLocalized enterButton;

  /**
   * A nested binding rather than a View; the footer's children are reached through it.
   */
  @NonNull
  public final MainFooterBinding footer;

  @NonNull
  public final FrameLayout footerLayout;

  /**
   * Found among rootView's children, so it is a separate object from getRoot() even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout loginPassMainLayout;

  @NonNull
  public final TextInputLayoutLocalized passField;

  @NonNull
  public final FrameLayout passwordToggleLayout;

  /**
   * Held alongside passwordToggleOn; both must exist in the layout, or bind throws.
   */
  @NonNull
  public final ButtonCustomLoggerable passwordToggleOff;

  @NonNull
  public final ButtonCustomLoggerable passwordToggleOn;

  @NonNull
  public final FrameLayoutLoggerable signinGoogleButton;

  @NonNull
  public final TextViewCustomLocalized title;

  /**
   * Private, so instances come only from bind, after every reference has been checked.
   */
  private FragmentAuthV2LoginAndPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomLocalized authExternLabelError,
      @NonNull TextInputLayoutLocalized emailField, @NonNull ButtonCustomLocalized enterButton,
      @NonNull MainFooterBinding footer, @NonNull FrameLayout footerLayout,
      @NonNull ConstraintLayout loginPassMainLayout,
      @NonNull TextInputLayoutLocalized passField,
      @NonNull FrameLayout passwordToggleLayout,
      @NonNull ButtonCustomLoggerable passwordToggleOff,
      @NonNull ButtonCustomLoggerable passwordToggleOn,
      @NonNull FrameLayoutLoggerable signinGoogleButton,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.authExternLabelError = authExternLabelError;
    this.emailField = emailField;
    this.enterButton = enterButton;
    this.footer = footer;
    this.footerLayout = footerLayout;
    this.loginPassMainLayout = loginPassMainLayout;
    this.passField = passField;
    this.passwordToggleLayout = passwordToggleLayout;
    this.passwordToggleOff = passwordToggleOff;
    this.passwordToggleOn = passwordToggleOn;
    this.signinGoogleButton = signinGoogleButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthV2LoginAndPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthV2LoginAndPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; the root is attached below, so bind sees the
    // same root either way.
    View root = inflater.inflate(R.layout.fragment_auth_v2_login_and_pass, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthV2LoginAndPassBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.auth_extern_label_error;
      // Lookups run in field order; if both auth_extern_label_error and pass_field are missing,
      // only auth_extern_label_error is reported.
      TextViewCustomLocalized authExternLabelError = ViewBindings.findChildViewById(rootView, id);
      if (authExternLabelError == null) {
        break missingId;
      }

      id = R.id.email_field;
      // The generic lookup casts without a check, so a view of another type under email_field
      // throws ClassCastException here instead of breaking to the message.
      TextInputLayoutLocalized emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.enter_button;
      ButtonCustomLocalized enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is bound at once, so a failure inside MainFooterBinding.bind comes before
      // footer_layout and every later id are checked.
      MainFooterBinding binding_footer = MainFooterBinding.bind(footer);

      id = R.id.footer_layout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.login_pass_main_layout;
      ConstraintLayout loginPassMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPassMainLayout == null) {
        break missingId;
      }

      id = R.id.pass_field;
      TextInputLayoutLocalized passField = ViewBindings.findChildViewById(rootView, id);
      if (passField == null) {
        break missingId;
      }

      id = R.id.password_toggle_layout;
      FrameLayout passwordToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleLayout == null) {
        break missingId;
      }

      id = R.id.password_toggle_off;
      ButtonCustomLoggerable passwordToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleOff == null) {
        break missingId;
      }

      id = R.id.password_toggle_on;
      ButtonCustomLoggerable passwordToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleOn == null) {
        break missingId;
      }

      id = R.id.signin_google_button;
      FrameLayoutLoggerable signinGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (signinGoogleButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentAuthV2LoginAndPassBinding((ConstraintLayout) rootView, authExternLabelError,
          emailField, enterButton, binding_footer, footerLayout, loginPassMainLayout, passField,
          passwordToggleLayout, passwordToggleOff, passwordToggleOn, signinGoogleButton, title);
    }
    // Example: if every view but password_toggle_on is found, id still holds that id and the
    // message ends with id/password_toggle_on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
