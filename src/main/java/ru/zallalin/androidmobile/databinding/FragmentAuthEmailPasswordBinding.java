/*
 * Holds typed references to the fifteen named child views of the email-and-password sign-in
 * layout, together with its ConstraintLayout root. Both inflate overloads build the view tree and
 * end in bind, and bind can also be called on a tree inflated elsewhere. bind looks up each id
 * under the root and builds the holder only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find. The fields are final, so the holder
 * keeps the same view instances for its whole life.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ButtonCustomLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Only bind creates instances, through the private constructor, and it does so only after every
 * lookup has returned non-null; the NonNull marks on the fields rely on that.
 */
public final class FragmentAuthEmailPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat additionalButtonsLayout;

  @NonNull
  public final TextViewCustomLocalized authExternLabelError;

  @NonNull
  public final ButtonCustomLocalized mainButton;

  @NonNull
  public final ButtonCustomLocalized megafonButton;

  @NonNull
  public final LinearLayout megafonLayout;

  @NonNull
  public final ButtonCustomLoggerable megafonPlusButton;

  @NonNull
  public final FrameLayout passwordToggleLayout;

  @NonNull
  public final ButtonCustomLoggerable passwordToggleOff;

  @NonNull
  public final ButtonCustomLoggerable passwordToggleOn;

  @NonNull
  public final ButtonCustomLoggerable qrCodeButton;

  @NonNull
  public final ButtonCustomLoggerable signinGoogleButton;

  @NonNull
  public final ButtonCustomLocalized switchButton;

  @NonNull
  public final TextInputLayoutLocalized tilcEmail;

  @NonNull
  public final TextInputLayoutLocalized tilcPass;

  @NonNull
  public final TextViewCustomLocalized title;

  /**
   * Stores its arguments without checks, so adding a view means adding a field, a parameter here
   * and the matching argument in bind, all in the same position.
   */
  private FragmentAuthEmailPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat additionalButtonsLayout,
      @NonNull TextViewCustomLocalized authExternLabelError, @NonNull ButtonCustomLocalized mainButton,
      @NonNull ButtonCustomLocalized megafonButton, @NonNull LinearLayout megafonLayout,
      @NonNull ButtonCustomLoggerable megafonPlusButton, @NonNull FrameLayout passwordToggleLayout,
      @NonNull ButtonCustomLoggerable passwordToggleOff,
      @NonNull ButtonCustomLoggerable passwordToggleOn, @NonNull ButtonCustomLoggerable qrCodeButton,
      @NonNull ButtonCustomLoggerable signinGoogleButton, @NonNull ButtonCustomLocalized switchButton,
      @NonNull TextInputLayoutLocalized tilcEmail, @NonNull TextInputLayoutLocalized tilcPass,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.authExternLabelError = authExternLabelError;
    this.mainButton = mainButton;
    this.megafonButton = megafonButton;
    this.megafonLayout = megafonLayout;
    this.megafonPlusButton = megafonPlusButton;
    this.passwordToggleLayout = passwordToggleLayout;
    this.passwordToggleOff = passwordToggleOff;
    this.passwordToggleOn = passwordToggleOn;
    this.qrCodeButton = qrCodeButton;
    this.signinGoogleButton = signinGoogleButton;
    this.switchButton = switchButton;
    this.tilcEmail = tilcEmail;
    this.tilcPass = tilcPass;
    this.title = title;
  }

  /**
   * Returns ConstraintLayout instead of View, a covariant narrowing of the interface method, so
   * callers get the root's real type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes from the XML are not turned into layout params
   * until the view is added to some container.
   */
  @NonNull
  public static FragmentAuthEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater even when not attaching, so that layout params of the
   * parent's type are built for the root. Attaching is then a separate addView, which keeps the
   * binding rooted at the inflated layout rather than at the parent. A true attachToParent needs a
   * non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentAuthEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_email_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only the children of rootView, never rootView itself; if rootView is not a
   * ViewGroup, each lookup returns null and the first id is reported. The lookup is generic, so a
   * view that exists but has a different class from its variable throws ClassCastException at the
   * assignment instead of taking the missing-id path.
   */
  @NonNull
  public static FragmentAuthEmailPasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.additional_buttons_layout;
      LinearLayoutCompat additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.auth_extern_label_error;
      TextViewCustomLocalized authExternLabelError = ViewBindings.findChildViewById(rootView, id);
      if (authExternLabelError == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalized mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.megafon_button;
      ButtonCustomLocalized megafonButton = ViewBindings.findChildViewById(rootView, id);
      if (megafonButton == null) {
        break missingId;
      }

      id = R.id.megafon_layout;
      LinearLayout megafonLayout = ViewBindings.findChildViewById(rootView, id);
      if (megafonLayout == null) {
        break missingId;
      }

      id = R.id.megafon_plus_button;
      ButtonCustomLoggerable megafonPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (megafonPlusButton == null) {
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

      id = R.id.qr_code_button;
      ButtonCustomLoggerable qrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = R.id.signin_google_button;
      ButtonCustomLoggerable signinGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (signinGoogleButton == null) {
        break missingId;
      }

      id = R.id.switch_button;
      ButtonCustomLocalized switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tilc_email;
      TextInputLayoutLocalized tilcEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilcEmail == null) {
        break missingId;
      }

      // Example: if only tilc_pass is absent, the thirteen lookups before it succeed, id is left
      // as R.id.tilc_pass at the break, and the message ends with id/tilc_pass.
      id = R.id.tilc_pass;
      TextInputLayoutLocalized tilcPass = ViewBindings.findChildViewById(rootView, id);
      if (tilcPass == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported before a root that
      // is not a ConstraintLayout.
      return new FragmentAuthEmailPasswordBinding((ConstraintLayout) rootView,
          additionalButtonsLayout, authExternLabelError, mainButton, megafonButton, megafonLayout,
          megafonPlusButton, passwordToggleLayout, passwordToggleOff, passwordToggleOn,
          qrCodeButton, signinGoogleButton, switchButton, tilcEmail, tilcPass, title);
    }
    // Turns the last id tried into its full name, in the form package:id/entry, so the message
    // points to that id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
