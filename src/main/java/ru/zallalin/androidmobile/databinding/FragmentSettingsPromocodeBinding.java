/*
 * Gives typed access to the promo code settings layout: a LinearLayoutCompat root holding an
 * activate button and a localized text input layout. bind resolves both children by id and
 * constructs the binding only if both exist; inflate builds the view tree from
 * fragment_settings_promocode and hands it to bind. A missing view raises a NullPointerException
 * naming the first absent id.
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
import ru.zallalin.androidmobile.localization.view.TextInputLayoutLocalized;

public final class FragmentSettingsPromocodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ButtonCustomLocalized activateButton;

  /**
   * This is the input layout wrapper; the binding holds no separate field for any edit text inside
   * it.
   */
  @NonNull
  public final TextInputLayoutLocalized tilcPromocode;

  private FragmentSettingsPromocodeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ButtonCustomLocalized activateButton,
      @NonNull TextInputLayoutLocalized tilcPromocode) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.tilcPromocode = tilcPromocode;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_promocode, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, but bind searches below root, so being attached does not
      // affect the lookups.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPromocodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If both ids are missing, activate_button is reported because it is tried first.
    missingId: {
      id = R.id.activate_button;
      ButtonCustomLocalized activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.tilc_promocode;
      TextInputLayoutLocalized tilcPromocode = ViewBindings.findChildViewById(rootView, id);
      if (tilcPromocode == null) {
        break missingId;
      }

      // Reached only with both views non-null, as the @NonNull fields require.
      return new FragmentSettingsPromocodeBinding((LinearLayoutCompat) rootView, activateButton,
          tilcPromocode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
