/*
 * Binds the phone code screen: a LinearLayout root with a header part and a main layout part, each
 * bound through its own binding class. inflate builds the layout and then calls bind, or a caller
 * binds an existing view directly. bind resolves the header first, then main_layout, and gives
 * main_layout to FragmentOtpSettingsPhoneCodeSendBaseBinding.bind, which needs that view to be a
 * ConstraintLayout holding all of its child ids. Any absent id stops binding with a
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

public final class FragmentOtpSettingsPhoneCodeSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithCloseBinding header;

  @NonNull
  public final FragmentOtpSettingsPhoneCodeSendBaseBinding mainLayout;

  /**
   * Private, so bind is the only place instances are created, after both parts are bound.
   */
  private FragmentOtpSettingsPhoneCodeSendBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithCloseBinding header,
      @NonNull FragmentOtpSettingsPhoneCodeSendBaseBinding mainLayout) {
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
  public static FragmentOtpSettingsPhoneCodeSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent reaches the inflater even when not attaching so the root gets fitting layout
   * params; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentOtpSettingsPhoneCodeSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_settings_phone_code_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpSettingsPhoneCodeSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binds before main_layout is searched, so header problems are reported ahead of
      // main-layout ones.
      HeaderTitleBoldWithCloseBinding binding_header = HeaderTitleBoldWithCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // If a child inside main_layout is missing, the nested bind throws naming that child, not
      // main_layout.
      FragmentOtpSettingsPhoneCodeSendBaseBinding binding_mainLayout = FragmentOtpSettingsPhoneCodeSendBaseBinding.bind(mainLayout);

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentOtpSettingsPhoneCodeSendBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
