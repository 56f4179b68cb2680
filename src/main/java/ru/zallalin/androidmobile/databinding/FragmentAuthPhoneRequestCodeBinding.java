/*
 * Inflates the fragment_auth_phone_request_code layout and keeps typed references to its
 * LinearLayout root and four child views. Both inflate overloads end in bind, which looks up each
 * view by id and builds the holder only when all four are found. If one is missing, bind throws
 * and names the first missing id, so callers never get a partly filled holder.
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
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthPhoneRequestCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized errorTv;

  @NonNull
  public final ButtonCustomLocalized mainButton;

  @NonNull
  public final TextInputLayoutLocalized tilcPhone;

  @NonNull
  public final TextViewCustomLocalized title;

  /**
   * Private, so instances come only from bind, which has already checked that every reference is
   * non-null.
   */
  private FragmentAuthPhoneRequestCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized errorTv, @NonNull ButtonCustomLocalized mainButton,
      @NonNull TextInputLayoutLocalized tilcPhone, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.errorTv = errorTv;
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
  public static FragmentAuthPhoneRequestCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false inflates the root with no layout params taken from a parent and
    // leaves it detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneRequestCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the root; attaching happens just below, so bind gets the same root either way.
    View root = inflater.inflate(R.layout.fragment_auth_phone_request_code, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneRequestCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.error_tv;
      // The checks run in field order, so if both error_tv and title are missing, id still holds
      // error_tv when the break happens and only error_tv is reported.
      TextViewCustomLocalized errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalized mainButton = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes rootView is the layout's LinearLayout root; a root of any other View type
      // throws ClassCastException here.
      return new FragmentAuthPhoneRequestCodeBinding((LinearLayout) rootView, errorTv, mainButton,
          tilcPhone, title);
    }
    // getResourceName gives the full name, e.g. ru.zallalin.androidmobile:id/main_button, so the
    // message carries a readable name, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
