/*
 * Inflates fragment_auth_registration_web and keeps its ConstraintLayout root with nine typed
 * children. One child is a nested header binding, bound as soon as its view is found. bind walks
 * the ids in field order and builds the holder only after all nine resolve. The first id that
 * cannot be found ends the walk and is reported by its resource name. Both inflate overloads go
 * through bind, so every path returns a fully populated holder or throws.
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

public final class FragmentAuthRegistrationWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayoutLoggerable, so callers can use that class's own methods without casting.
   */
  @NonNull
  public final FrameLayoutLoggerable codeGenerateButton;

  @NonNull
  public final LinearLayoutCompat codeLayout;

  @NonNull
  public final TextViewCustomLocalized codeText;

  @NonNull
  public final TextViewCustomLocalized codeTextDescription;

  /**
   * A nested binding rather than a View; the header's own views are reached through it.
   */
  @NonNull
  public final MainHeaderDarkBinding header;

  /**
   * bind only finds this view; this class sets no image on it.
   */
  @NonNull
  public final AppCompatImageView qrcode;

  @NonNull
  public final TextViewCustomLocalized qrcodeDescription;

  @NonNull
  public final TextViewCustomLocalized qrcodeUrl;

  @NonNull
  public final ButtonCustomLocalized toLoginButton;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentAuthRegistrationWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayoutLoggerable codeGenerateButton,
      @NonNull LinearLayoutCompat codeLayout, @NonNull TextViewCustomLocalized codeText,
      @NonNull TextViewCustomLocalized codeTextDescription,
      @NonNull MainHeaderDarkBinding header, @NonNull AppCompatImageView qrcode,
      @NonNull TextViewCustomLocalized qrcodeDescription,
      @NonNull TextViewCustomLocalized qrcodeUrl, @NonNull ButtonCustomLocalized toLoginButton) {
    this.rootView = rootView;
    this.codeGenerateButton = codeGenerateButton;
    this.codeLayout = codeLayout;
    this.codeText = codeText;
    this.codeTextDescription = codeTextDescription;
    this.header = header;
    this.qrcode = qrcode;
    this.qrcodeDescription = qrcodeDescription;
    this.qrcodeUrl = qrcodeUrl;
    this.toLoginButton = toLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRegistrationWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegistrationWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens below so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_auth_registration_web, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegistrationWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.code_generate_button;
      // findChildViewById is generic, so the assignment carries an unchecked cast; if this id
      // belongs to a view of another type, the assignment throws ClassCastException rather than
      // returning null.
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
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header here means an id missing inside it fails before qrcode and the later
      // ids are checked.
      MainHeaderDarkBinding binding_header = MainHeaderDarkBinding.bind(header);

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

      id = R.id.to_login_button;
      ButtonCustomLocalized toLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (toLoginButton == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentAuthRegistrationWebBinding((ConstraintLayout) rootView, codeGenerateButton,
          codeLayout, codeText, codeTextDescription, binding_header, qrcode, qrcodeDescription,
          qrcodeUrl, toLoginButton);
    }
    // id still holds the last id tried, e.g. if only to_login_button is absent, the message ends
    // with id/to_login_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
