/*
 * Binds the account settings layout, a LinearLayoutCompat root with main, additional and pin-code
 * sections, pin-code create and remove buttons, a pin-code text and an exit button, to typed
 * fields. inflate builds the tree and delegates to bind, which resolves the seven children in
 * field order and builds the binding only when every one is found. The fields are final and
 * public, so callers read views straight from the binding and never look them up again.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat additionalParamsLayout;

  @NonNull
  public final ButtonCustomLocalized exitButton;

  @NonNull
  public final LinearLayoutCompat mainParamsLayout;

  @NonNull
  public final LinearLayoutCompat pinCodeLayout;

  /**
   * Both pin-code buttons are bound unconditionally; bind requires them to exist in the tree
   * whatever their visibility.
   */
  @NonNull
  public final ButtonCustomLocalized pincodeCreateButton;

  @NonNull
  public final ButtonCustomLocalized pincodeRemoveButton;

  @NonNull
  public final TextViewCustomLocalized pincodeTextview;

  private FragmentSettingsAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat additionalParamsLayout,
      @NonNull ButtonCustomLocalized exitButton,
      @NonNull LinearLayoutCompat mainParamsLayout,
      @NonNull LinearLayoutCompat pinCodeLayout,
      @NonNull ButtonCustomLocalized pincodeCreateButton,
      @NonNull ButtonCustomLocalized pincodeRemoveButton,
      @NonNull TextViewCustomLocalized pincodeTextview) {
    this.rootView = rootView;
    this.additionalParamsLayout = additionalParamsLayout;
    this.exitButton = exitButton;
    this.mainParamsLayout = mainParamsLayout;
    this.pinCodeLayout = pinCodeLayout;
    this.pincodeCreateButton = pincodeCreateButton;
    this.pincodeRemoveButton = pincodeRemoveButton;
    this.pincodeTextview = pincodeTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false: when attaching, the inflater would return the parent
    // instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_settings_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The seven lookups share one id variable, and each assignment precedes its lookup so a break
    // carries the failing id. For a tree lacking only pincode_remove_button, five views are found
    // before id is set to R.id.pincode_remove_button and that lookup returns null.
    missingId: {
      id = R.id.additional_params_layout;
      LinearLayoutCompat additionalParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalParamsLayout == null) {
        break missingId;
      }

      id = R.id.exit_button;
      ButtonCustomLocalized exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.main_params_layout;
      LinearLayoutCompat mainParamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainParamsLayout == null) {
        break missingId;
      }

      id = R.id.pin_code_layout;
      LinearLayoutCompat pinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLayout == null) {
        break missingId;
      }

      id = R.id.pincode_create_button;
      ButtonCustomLocalized pincodeCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (pincodeCreateButton == null) {
        break missingId;
      }

      id = R.id.pincode_remove_button;
      ButtonCustomLocalized pincodeRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (pincodeRemoveButton == null) {
        break missingId;
      }

      id = R.id.pincode_textview;
      TextViewCustomLocalized pincodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (pincodeTextview == null) {
        break missingId;
      }

      // findChildViewById searched only the root's descendants, so the root itself is supplied by
      // this cast.
      return new FragmentSettingsAccountBinding((LinearLayoutCompat) rootView, additionalParamsLayout,
          exitButton, mainParamsLayout, pinCodeLayout, pincodeCreateButton, pincodeRemoveButton,
          pincodeTextview);
    }
    // getResourceName needs an id from the app's resources; here id holds one of the R.id
    // constants assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
