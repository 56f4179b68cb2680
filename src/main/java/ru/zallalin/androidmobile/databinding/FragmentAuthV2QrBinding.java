/*
 * Binds the fragment_auth_v2_qr layout by finding eleven views under its FrameLayout root and
 * passing them to a private constructor, which exposes them as final public fields. One of these
 * views is the root of an included layout, and it is wrapped in its own AuthV2RefreshQrBinding.
 * Both inflate overloads build the tree and end in bind. bind checks the views in a fixed order
 * and stops at the first absent one. Because bind is the only caller of the constructor, every
 * instance has all fields set.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthV2QrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomLocalized enterByQr;

  @NonNull
  public final TextViewCustomLocalized inApp;

  @NonNull
  public final ButtonCustomLocalized increaseQrButton;

  @NonNull
  public final TextViewCustomLocalized numbersCode;

  @NonNull
  public final TextViewCustomLocalized numbersCodeDescription;

  @NonNull
  public final TextViewCustomLocalized onSite;

  @NonNull
  public final TextViewCustomLocalized qrDescription;

  /**
   * Image view that shows the QR code. Nothing in this class sets its content.
   */
  @NonNull
  public final AppCompatImageView qrcode;

  /**
   * Holds the typed binding for the included refresh layout rather than a bare View, so callers
   * reach that layout's children through it.
   */
  @NonNull
  public final AuthV2RefreshQrBinding refreshQrContainer;

  @NonNull
  public final TextViewCustomLocalized settings;

  @NonNull
  public final TextViewCustomLocalized siteAdres;

  private FragmentAuthV2QrBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomLocalized enterByQr, @NonNull TextViewCustomLocalized inApp,
      @NonNull ButtonCustomLocalized increaseQrButton,
      @NonNull TextViewCustomLocalized numbersCode,
      @NonNull TextViewCustomLocalized numbersCodeDescription,
      @NonNull TextViewCustomLocalized onSite, @NonNull TextViewCustomLocalized qrDescription,
      @NonNull AppCompatImageView qrcode, @NonNull AuthV2RefreshQrBinding refreshQrContainer,
      @NonNull TextViewCustomLocalized settings, @NonNull TextViewCustomLocalized siteAdres) {
    this.rootView = rootView;
    this.enterByQr = enterByQr;
    this.inApp = inApp;
    this.increaseQrButton = increaseQrButton;
    this.numbersCode = numbersCode;
    this.numbersCodeDescription = numbersCodeDescription;
    this.onSite = onSite;
    this.qrDescription = qrDescription;
    this.qrcode = qrcode;
    this.refreshQrContainer = refreshQrContainer;
    this.settings = settings;
    this.siteAdres = siteAdres;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthV2QrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthV2QrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root that parent's layout params, while the
    // false argument defers attaching. The addView below then attaches the root only when asked.
    // If attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_auth_v2_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthV2QrBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // The lookups search rootView's descendants in the same order as the fields. If a layout
      // lacks both enter_by_qr and settings, only enter_by_qr is reported.
      TextViewCustomLocalized enterByQr = ViewBindings.findChildViewById(rootView, R.id.enter_by_qr);
      if (enterByQr == null) {
        id = R.id.enter_by_qr;
        break missingId;
      }

      TextViewCustomLocalized inApp = ViewBindings.findChildViewById(rootView, R.id.in_app);
      if (inApp == null) {
        id = R.id.in_app;
        break missingId;
      }

      ButtonCustomLocalized increaseQrButton = ViewBindings.findChildViewById(rootView, R.id.increase_qr_button);
      if (increaseQrButton == null) {
        id = R.id.increase_qr_button;
        break missingId;
      }

      TextViewCustomLocalized numbersCode = ViewBindings.findChildViewById(rootView, R.id.numbers_code);
      if (numbersCode == null) {
        id = R.id.numbers_code;
        break missingId;
      }

      TextViewCustomLocalized numbersCodeDescription = ViewBindings.findChildViewById(rootView, R.id.numbers_code_description);
      if (numbersCodeDescription == null) {
        id = R.id.numbers_code_description;
        break missingId;
      }

      TextViewCustomLocalized onSite = ViewBindings.findChildViewById(rootView, R.id.on_site);
      if (onSite == null) {
        id = R.id.on_site;
        break missingId;
      }

      TextViewCustomLocalized qrDescription = ViewBindings.findChildViewById(rootView, R.id.qr_description);
      if (qrDescription == null) {
        id = R.id.qr_description;
        break missingId;
      }

      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, R.id.qrcode);
      if (qrcode == null) {
        id = R.id.qrcode;
        break missingId;
      }

      // Kept as a plain View until the null check. The include's id finds the included layout's
      // root, and only then is that root handed to the nested binding.
      View refreshQrContainer = ViewBindings.findChildViewById(rootView, R.id.refresh_qr_container);
      if (refreshQrContainer == null) {
        id = R.id.refresh_qr_container;
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind never receives null.
      AuthV2RefreshQrBinding binding_refreshQrContainer = AuthV2RefreshQrBinding.bind(refreshQrContainer);

      TextViewCustomLocalized settings = ViewBindings.findChildViewById(rootView, R.id.settings);
      if (settings == null) {
        id = R.id.settings;
        break missingId;
      }

      TextViewCustomLocalized siteAdres = ViewBindings.findChildViewById(rootView, R.id.site_adres);
      if (siteAdres == null) {
        id = R.id.site_adres;
        break missingId;
      }

      // The cast assumes a FrameLayout root, which matches the return type of getRoot. A layout
      // with a different root type fails here with a ClassCastException.
      return new FragmentAuthV2QrBinding((FrameLayout) rootView, enterByQr, inApp, increaseQrButton,
          numbersCode, numbersCodeDescription, onSite, qrDescription, qrcode,
          binding_refreshQrContainer, settings, siteAdres);
    }
    // This line is reached only through a break, with id holding the first absent view.
    // getResourceName turns that id into a package:id/entry string, so a missing qrcode gives a
    // message ending in id/qrcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
