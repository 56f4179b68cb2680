/*
 * Binds the screen that adds a phone number, made of a header and the phone form, each held as its
 * own nested binding. bind finds the header and main_layout children and hands each to its
 * binding's bind. Form views are reached through mainLayout, for example mainLayout.tilcPhone.
 * inflate reads R.layout.fragment_otp_settings_add_phone and ends in the same bind.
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

public final class FragmentOtpSettingsAddPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderTitleBoldWithCloseBinding header;

  @NonNull
  public final FragmentOtpSettingsAddPhoneBaseBinding mainLayout;

  private FragmentOtpSettingsAddPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderTitleBoldWithCloseBinding header,
      @NonNull FragmentOtpSettingsAddPhoneBaseBinding mainLayout) {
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
  public static FragmentOtpSettingsAddPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpSettingsAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to addView below. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otp_settings_add_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpSettingsAddPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.header;
      // Only the nested binding of the header is kept, so it is looked up as a plain View. Its
      // bind runs before main_layout is checked, and anything that bind throws comes out first.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderTitleBoldWithCloseBinding binding_header = HeaderTitleBoldWithCloseBinding.bind(header);

      id = R.id.main_layout;
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // FragmentOtpSettingsAddPhoneBaseBinding.bind checks the form's ten views inside this child.
      // Its missing-id exception passes straight to the caller, since nothing here catches it.
      FragmentOtpSettingsAddPhoneBaseBinding binding_mainLayout = FragmentOtpSettingsAddPhoneBaseBinding.bind(mainLayout);

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentOtpSettingsAddPhoneBinding((LinearLayout) rootView, binding_header,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
