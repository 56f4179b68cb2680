/*
 * Binds the second auth settings layout, which has only a registration button and a description
 * text under a LinearLayoutCompat root. inflate produces the tree and passes it to bind; bind
 * finds both children by id and throws if either is absent, so a returned binding is always
 * complete.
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

public final class FragmentSettingsAuthV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalized regButton;

  @NonNull
  public final TextViewCustomLocalized tvDescription;

  private FragmentSettingsAuthV2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalized regButton, @NonNull TextViewCustomLocalized tvDescription) {
    this.rootView = rootView;
    this.regButton = regButton;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAuthV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached tree inflated without a parent; the caller places getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAuthV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_auth_v2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAuthV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // If tv_description is missing, regButton is found first, then id becomes R.id.tv_description,
    // the lookup returns null and the break hands that id to the message.
    missingId: {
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

      // rootView must be a LinearLayoutCompat for this cast to succeed.
      return new FragmentSettingsAuthV2Binding((LinearLayoutCompat) rootView, regButton,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
