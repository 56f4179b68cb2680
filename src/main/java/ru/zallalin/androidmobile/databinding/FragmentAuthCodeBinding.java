/*
 * Binds a ConstraintLayout-rooted layout holding these children: a cancel button, a
 * FrameLayoutLoggerable field named codeGenerateButton, a code area with its text and description,
 * a QR image with description and URL text, and an included header. The header is not kept as a
 * View. Its root is found by id and passed to MainHeaderDarkBinding.bind, so callers reach its
 * children through a nested binding. Both inflate overloads lead to bind, which returns a binding
 * only when all nine children are found and otherwise throws an exception naming the first absent
 * id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentAuthCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized cancelButton;

  @NonNull
  public final FrameLayoutLoggerable codeGenerateButton;

  @NonNull
  public final LinearLayoutCompat codeLayout;

  @NonNull
  public final TextViewCustomLocalized codeText;

  @NonNull
  public final TextViewCustomLocalized codeTextDescription;

  /**
   * Nested binding for the header view; its own children are resolved by
   * MainHeaderDarkBinding.bind while this binding is being built.
   */
  @NonNull
  public final MainHeaderDarkBinding header;

  @NonNull
  public final AppCompatImageView qrcode;

  @NonNull
  public final TextViewCustomLocalized qrcodeDescription;

  @NonNull
  public final TextViewCustomLocalized qrcodeUrl;

  private FragmentAuthCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized cancelButton,
      @NonNull FrameLayoutLoggerable codeGenerateButton,
      @NonNull LinearLayoutCompat codeLayout, @NonNull TextViewCustomLocalized codeText,
      @NonNull TextViewCustomLocalized codeTextDescription, @NonNull MainHeaderDarkBinding header,
      @NonNull AppCompatImageView qrcode, @NonNull TextViewCustomLocalized qrcodeDescription,
      @NonNull TextViewCustomLocalized qrcodeUrl) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.codeGenerateButton = codeGenerateButton;
    this.codeLayout = codeLayout;
    this.codeText = codeText;
    this.codeTextDescription = codeTextDescription;
    this.header = header;
    this.qrcode = qrcode;
    this.qrcodeDescription = qrcodeDescription;
    this.qrcodeUrl = qrcodeUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; the root joins parent through addView only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Nine lookups run in field order, and each sets id before searching, so a null result breaks
    // out carrying the id of the view that was not found.
    missingId: {
      id = R.id.cancel_button;
      ButtonCustomLocalized cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.code_generate_button;
      FrameLayoutLoggerable codeGenerateButton = ViewBindings.findChildViewById(rootView, id);
      if (codeGenerateButton == null) {
        break missingId;
      }

      id = R.id.code_layout;
      LinearLayoutCompat codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextViewCustomLocalized codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.code_text_description;
      TextViewCustomLocalized codeTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (codeTextDescription == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is first found as a plain View, and this null check covers only the header's
      // root; anything missing inside it is left to MainHeaderDarkBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Called before qrcode and the later views are searched, so anything
      // MainHeaderDarkBinding.bind throws propagates out of this method ahead of any missing-id
      // error for those views. id still holds R.id.header here, but it is read only when a break
      // occurs.
      MainHeaderDarkBinding headerBinding = MainHeaderDarkBinding.bind(header);

      id = R.id.qrcode;
      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_description;
      TextViewCustomLocalized qrcodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeDescription == null) {
        break missingId;
      }

      id = R.id.qrcode_url;
      TextViewCustomLocalized qrcodeUrl = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeUrl == null) {
        break missingId;
      }

      // Stores the nested headerBinding in place of the header View; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAuthCodeBinding((ConstraintLayout) rootView, cancelButton,
          codeGenerateButton, codeLayout, codeText, codeTextDescription, headerBinding, qrcode,
          qrcodeDescription, qrcodeUrl);
    }
    // For example, if every view up to qrcode_description exists but qrcode_url does not, id is
    // R.id.qrcode_url and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
