/*
 * Holds the parental-control PIN code layout's FrameLayout root together with its button, a linear
 * container and a localized text input layout. Both inflate variants create the view tree and pass
 * the root to bind. bind finds the three children by id in a fixed order and either builds the
 * binding or throws for the first one missing.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;

public final class FragmentParentalControlPincodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalized pinCodeButton;

  @NonNull
  public final LinearLayoutCompat pinCodeLayout;

  @NonNull
  public final TextInputLayoutLocalized tilcPinCode;

  /**
   * Private, so only bind creates instances, after checking that every child exists.
   */
  private FragmentParentalControlPincodeBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalized pinCodeButton, @NonNull LinearLayoutCompat pinCodeLayout,
      @NonNull TextInputLayoutLocalized tilcPinCode) {
    this.rootView = rootView;
    this.pinCodeButton = pinCodeButton;
    this.pinCodeLayout = pinCodeLayout;
    this.tilcPinCode = tilcPinCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentalControlPincodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentalControlPincodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only shapes layout params, and
    // the addView below attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parental_control_pincode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentalControlPincodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
      // Checked first, so if the button and the input layout are both missing the message names
      // pin_code_button.
      id = R.id.pin_code_button;
      ButtonCustomLocalized pinCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeButton == null) {
        break missingId;
      }

      id = R.id.pin_code_layout;
      LinearLayoutCompat pinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLayout == null) {
        break missingId;
      }

      id = R.id.tilc_pin_code;
      TextInputLayoutLocalized tilcPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tilcPinCode == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentParentalControlPincodeBinding((FrameLayout) rootView, pinCodeButton,
          pinCodeLayout, tilcPinCode);
    }
    // id names the lookup that failed, converted to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
