/*
 * Wraps an inflated fragment_enter_megafon_phone_base layout with typed references to its root
 * LinearLayout, a nested captcha binding, a button, a text input layout and a title. Both inflate
 * methods end in bind, and callers can also call bind on an existing view. bind looks up each
 * required child by id in a fixed order and fails on the first one that is absent.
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
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentEnterMegafonPhoneBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CaptchaFragmentLayoutBinding captchaLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final TextInputLayoutLocalized tilcPhone;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentEnterMegafonPhoneBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CaptchaFragmentLayoutBinding captchaLayout,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull TextInputLayoutLocalized tilcPhone, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.captchaLayout = captchaLayout;
    this.mainButton = mainButton;
    this.tilcPhone = tilcPhone;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterMegafonPhoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent here only lets the inflater build layout
    // params for the root; any attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_enter_megafon_phone_base, parent, false);
    // With attachToParent true and a null parent, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterMegafonPhoneBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The lookup searches the views below rootView, not rootView itself. The nested captcha view
      // goes to its own binding's bind before main_button is tried.
      id = R.id.captcha_layout;
      View captchaLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaLayout == null) {
        break missingId;
      }
      CaptchaFragmentLayoutBinding binding_captchaLayout = CaptchaFragmentLayoutBinding.bind(captchaLayout);

      id = R.id.main_button;
      // The generic return takes the type of the local, so a view with this id of another type
      // throws ClassCastException here, not the missing-view error.
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.tilc_phone;
      TextInputLayoutLocalized tilcPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilcPhone == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentEnterMegafonPhoneBaseBinding((LinearLayout) rootView,
          binding_captchaLayout, mainButton, tilcPhone, title);
    }
    // id still holds the lookup that failed. If only title is absent, the message ends with the
    // resource name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
