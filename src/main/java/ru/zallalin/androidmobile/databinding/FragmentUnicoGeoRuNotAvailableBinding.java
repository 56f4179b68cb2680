/*
 * Binds a layout made of an icon, a text view and a button inside a ConstraintLayout root. inflate
 * creates the tree, and bind finds the three children by ID in the order button, icon, text. The
 * root is stored twice, as rootView and as unicoGeoRuNotAvailable. A missing child stops bind with
 * an exception naming its resource.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentUnicoGeoRuNotAvailableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized closeAppButton;

  @NonNull
  public final AppCompatImageView earthIcon;

  /**
   * This is the layout's root itself, not a child; bind fills it from the same cast as rootView.
   */
  @NonNull
  public final ConstraintLayout unicoGeoRuNotAvailable;

  @NonNull
  public final AppCompatTextView unicoGeoRuNotAvailableTexview;

  private FragmentUnicoGeoRuNotAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized closeAppButton, @NonNull AppCompatImageView earthIcon,
      @NonNull ConstraintLayout unicoGeoRuNotAvailable,
      @NonNull AppCompatTextView unicoGeoRuNotAvailableTexview) {
    this.rootView = rootView;
    this.closeAppButton = closeAppButton;
    this.earthIcon = earthIcon;
    this.unicoGeoRuNotAvailable = unicoGeoRuNotAvailable;
    this.unicoGeoRuNotAvailableTexview = unicoGeoRuNotAvailableTexview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnicoGeoRuNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnicoGeoRuNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root; the parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_unico_geo_ru_not_available, parent, false);
    // Only valid with a non-null parent; a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnicoGeoRuNotAvailableBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.close_app_button;
      ButtonCustomLocalized closeAppButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAppButton == null) {
        break missingId;
      }

      id = R.id.earth_icon;
      AppCompatImageView earthIcon = ViewBindings.findChildViewById(rootView, id);
      if (earthIcon == null) {
        break missingId;
      }

      // The cast sits between lookups but sets no id. With a wrong root type, it throws
      // ClassCastException only after the button and icon were found.
      ConstraintLayout unicoGeoRuNotAvailable = (ConstraintLayout) rootView;

      id = R.id.unico_geo_ru_not_available_texview;
      AppCompatTextView unicoGeoRuNotAvailableTexview = ViewBindings.findChildViewById(rootView, id);
      if (unicoGeoRuNotAvailableTexview == null) {
        break missingId;
      }

      return new FragmentUnicoGeoRuNotAvailableBinding((ConstraintLayout) rootView, closeAppButton,
          earthIcon, unicoGeoRuNotAvailable, unicoGeoRuNotAvailableTexview);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
