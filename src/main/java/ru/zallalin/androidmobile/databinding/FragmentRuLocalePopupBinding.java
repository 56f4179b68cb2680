/*
 * Binds the locale popup layout, a ConstraintLayoutBlockable root holding an image, a header, a
 * description block and an agree button, to typed fields. Both inflate overloads end in bind,
 * which resolves the five children in a fixed order and stops at the first one absent; only a
 * complete set reaches the private constructor. The root is reachable twice, through getRoot and
 * through the ruLocalePopup field, which hold the same instance.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentRuLocalePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlockable rootView;

  @NonNull
  public final ButtonCustomLocalized agreeButton;

  @NonNull
  public final LinearLayoutCompat descriptionLayout;

  @NonNull
  public final AppCompatTextView popupDescription;

  @NonNull
  public final AppCompatTextView popupHeader;

  @NonNull
  public final AppCompatImageView popupImage;

  /**
   * Refers to the root view itself, identical to rootView; bind obtains it by the cast, not by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayoutBlockable ruLocalePopup;

  private FragmentRuLocalePopupBinding(@NonNull ConstraintLayoutBlockable rootView,
      @NonNull ButtonCustomLocalized agreeButton, @NonNull LinearLayoutCompat descriptionLayout,
      @NonNull AppCompatTextView popupDescription, @NonNull AppCompatTextView popupHeader,
      @NonNull AppCompatImageView popupImage,
      @NonNull ConstraintLayoutBlockable ruLocalePopup) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.descriptionLayout = descriptionLayout;
    this.popupDescription = popupDescription;
    this.popupHeader = popupHeader;
    this.popupImage = popupImage;
    this.ruLocalePopup = ruLocalePopup;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRuLocalePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree inflated without a parent; the caller attaches getRoot() itself when
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRuLocalePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call: when attaching, the inflater would return the
    // parent instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_ru_locale_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRuLocalePopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A failed lookup jumps past the return to the code after this block; if popup_header is
    // missing, agree_button, description_layout and popup_description have already been found but
    // id holds R.id.popup_header.
    missingId: {
      id = R.id.agree_button;
      ButtonCustomLocalized agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayoutCompat descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.popup_description;
      AppCompatTextView popupDescription = ViewBindings.findChildViewById(rootView, id);
      if (popupDescription == null) {
        break missingId;
      }

      id = R.id.popup_header;
      AppCompatTextView popupHeader = ViewBindings.findChildViewById(rootView, id);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.popup_image;
      AppCompatImageView popupImage = ViewBindings.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById only visits descendants of the root;
      // a root that is not a ConstraintLayoutBlockable fails here with ClassCastException.
      ConstraintLayoutBlockable ruLocalePopup = (ConstraintLayoutBlockable) rootView;

      return new FragmentRuLocalePopupBinding((ConstraintLayoutBlockable) rootView, agreeButton,
          descriptionLayout, popupDescription, popupHeader, popupImage, ruLocalePopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name in its full
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
