/*
 * Binds a screen layout whose LinearLayout root holds two nested parts, a header and a main
 * layout, and gives each part its own binding object. Callers either call inflate, which builds
 * the view tree and then calls bind, or pass an existing view straight to bind. bind finds each
 * part by id, hands it to that part's own bind, and stops at the first missing id with a
 * NullPointerException that names it.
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

public final class FragmentOtpSettingsCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithCloseBinding header;

  @NonNull
  public final FragmentOtpSettingsCaptchaBaseBinding mainLayout;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after every
   * required view has been found.
   */
  private FragmentOtpSettingsCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithCloseBinding header,
      @NonNull FragmentOtpSettingsCaptchaBaseBinding mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpSettingsCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater even when the view is not attached, so the root gets layout
   * params generated from it; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentOtpSettingsCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_settings_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpSettingsCaptchaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own bind runs before main_layout is looked up, so a failure inside the header
      // surfaces first.
      HeaderTitleBoldWithCloseBinding binding_header = HeaderTitleBoldWithCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      FragmentOtpSettingsCaptchaBaseBinding binding_mainLayout = FragmentOtpSettingsCaptchaBaseBinding.bind(mainLayout);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOtpSettingsCaptchaBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
