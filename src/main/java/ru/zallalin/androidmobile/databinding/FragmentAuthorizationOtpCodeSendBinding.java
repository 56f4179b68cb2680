/*
 * Binds the OTP code send screen layout: a LinearLayout root holding a header and a main layout,
 * each wrapped in its own binding. Inflating always ends in bind, which looks the two children up
 * by id and throws if either is absent, so any returned instance has both fields set.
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

public final class FragmentAuthorizationOtpCodeSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthorizationHeaderBackCloseBinding header;

  @NonNull
  public final FragmentOtpAuthCodeSendBaseBinding mainLayout;

  private FragmentAuthorizationOtpCodeSendBinding(@NonNull LinearLayout rootView,
      @NonNull AuthorizationHeaderBackCloseBinding header,
      @NonNull FragmentOtpAuthCodeSendBaseBinding mainLayout) {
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
  public static FragmentAuthorizationOtpCodeSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationOtpCodeSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; the parent, if given,
    // only lends layout params, and the manual addView needs it non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_authorization_otp_code_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationOtpCodeSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The header is looked up and bound first, so a view missing inside it fails in
    // AuthorizationHeaderBackCloseBinding.bind before main_layout is checked.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      AuthorizationHeaderBackCloseBinding binding_header = AuthorizationHeaderBackCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      FragmentOtpAuthCodeSendBaseBinding binding_mainLayout = FragmentOtpAuthCodeSendBaseBinding.bind(mainLayout);

      return new FragmentAuthorizationOtpCodeSendBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    // id holds the failed lookup, e.g. R.id.header, whose package:id/header name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
