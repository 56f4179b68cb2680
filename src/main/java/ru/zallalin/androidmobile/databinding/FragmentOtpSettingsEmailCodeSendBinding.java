/*
 * Binds the email code screen: a LinearLayout root with a header part and a main layout part, each
 * bound by its own binding class. inflate builds the layout and passes it to bind, or a caller
 * passes an existing view to bind directly. bind finds the header first, then main_layout, and
 * gives main_layout to FragmentOtpSettingsEmailCodeSendBaseBinding.bind, which requires that view
 * to be a ConstraintLayout holding all of its child ids. Any absent id stops binding with a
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

public final class FragmentOtpSettingsEmailCodeSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithCloseBinding header;

  @NonNull
  public final FragmentOtpSettingsEmailCodeSendBaseBinding mainLayout;

  /**
   * Private, so bind is the only path to an instance, built only after both parts have bound.
   */
  private FragmentOtpSettingsEmailCodeSendBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithCloseBinding header,
      @NonNull FragmentOtpSettingsEmailCodeSendBaseBinding mainLayout) {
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
  public static FragmentOtpSettingsEmailCodeSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater even without attaching so the root gets matching layout
   * params; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentOtpSettingsEmailCodeSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_settings_email_code_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpSettingsEmailCodeSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's nested bind runs before main_layout is looked up, so a header failure is
      // reported first.
      HeaderTitleBoldWithCloseBinding binding_header = HeaderTitleBoldWithCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // A missing child inside main_layout throws from the nested bind with that child's id, not
      // main_layout's.
      FragmentOtpSettingsEmailCodeSendBaseBinding binding_mainLayout = FragmentOtpSettingsEmailCodeSendBaseBinding.bind(mainLayout);

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentOtpSettingsEmailCodeSendBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
