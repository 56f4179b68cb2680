/*
 * Binds the auth settings layout, a LinearLayoutCompat root with a description text and login and
 * registration buttons. inflate creates the tree and hands its root to bind, which finds the three
 * children in order and throws at the first one missing.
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

public final class FragmentSettingsAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Present only in this binding; the V2 binding has just the registration button and the
   * description.
   */
  @NonNull
  public final ButtonCustomLocalized loginButton;

  @NonNull
  public final ButtonCustomLocalized regButton;

  @NonNull
  public final TextViewCustomLocalized tvDescription;

  private FragmentSettingsAuthBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalized loginButton, @NonNull ButtonCustomLocalized regButton,
      @NonNull TextViewCustomLocalized tvDescription) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.regButton = regButton;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given with attach false still shapes the root's layout params; attaching is left to
    // the explicit addView.
    View root = inflater.inflate(R.layout.fragment_settings_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The order of lookups decides the reported id when several are missing: without both
    // reg_button and tv_description, the message names reg_button, since its lookup runs first.
    missingId: {
      id = R.id.login_button;
      ButtonCustomLocalized loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.reg_button;
      ButtonCustomLocalized regButton = ViewBindings.findChildViewById(rootView, id);
      if (regButton == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextViewCustomLocalized tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new FragmentSettingsAuthBinding((LinearLayoutCompat) rootView, loginButton, regButton,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
