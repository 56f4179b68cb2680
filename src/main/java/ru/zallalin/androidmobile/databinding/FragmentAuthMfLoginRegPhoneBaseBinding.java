/*
 * Binds the fragment_auth_mf_login_reg_phone_base layout: a LinearLayout root holding an included
 * captcha block, two logging buttons, a logging input view and a localized title. bind walks the
 * ids in a fixed order and wraps the captcha root in CaptchaFragmentLayoutForAuthBinding. It
 * constructs the binding only once every view is found, so no field is left null.
 * FragmentAuthMfLoginRegPhoneBinding nests this type as its baseLayout.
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
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthMfLoginRegPhoneBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptchaFragmentLayoutForAuthBinding captchaLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mfPhoneOtherWayButton;

  @NonNull
  public final InputCustomLoggerable tilcPhone;

  @NonNull
  public final TextViewCustomLocalized txtTitle;

  private FragmentAuthMfLoginRegPhoneBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutForAuthBinding captchaLayout,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull ButtonCustomLocalizedLoggerable mfPhoneOtherWayButton,
      @NonNull InputCustomLoggerable tilcPhone, @NonNull TextViewCustomLocalized txtTitle) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.mainButton = mainButton;
    this.mfPhoneOtherWayButton = mfPhoneOtherWayButton;
    this.tilcPhone = tilcPhone;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthMfLoginRegPhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthMfLoginRegPhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root for bind. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_auth_mf_login_reg_phone_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthMfLoginRegPhoneBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      // If captcha_layout's own children are incomplete, the nested bind throws first with that
      // inner id, and the later buttons, input and title are never looked up.
      CaptchaFragmentLayoutForAuthBinding binding_captchaLayout = CaptchaFragmentLayoutForAuthBinding.bind(captchaLayout);

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.mf_phone_other_way_button;
      ButtonCustomLocalizedLoggerable mfPhoneOtherWayButton = ViewBindings.findChildViewById(rootView, id);
      if (mfPhoneOtherWayButton == null) {
        break missingId;
      }

      id = R.id.tilc_phone;
      // The lookup is typed by the assignment target, so a view with this id but another class
      // fails with ClassCastException, not with the missing-id error.
      InputCustomLoggerable tilcPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilcPhone == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentAuthMfLoginRegPhoneBaseBinding((LinearLayout) rootView,
          binding_captchaLayout, mainButton, mfPhoneOtherWayButton, tilcPhone, txtTitle);
    }
    // Reached only through a break, so id holds the first unresolved id. For example, a layout
    // lacking tilc_phone yields "Missing required view with ID: " followed by its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
