/*
 * Inflates fragment_auth_registration and keeps its ConstraintLayout root, one LinearLayoutCompat
 * and four nested bindings for included sections. bind finds the root view of each included
 * section by id and passes it at once to that section's own bind, so each nested holder is
 * complete before the outer one is built. Both inflate paths end in bind, and any missing view
 * stops it with an exception rather than a partial holder.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentAuthRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding object rather than a View; the footer's views are reached through its
   * fields.
   */
  @NonNull
  public final MainFooterBinding footer;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final FragmentAuthEmailPasswordBinding fragmentAuthEmailPasswordNew;

  @NonNull
  public final MainHeaderDarkBinding header;

  @NonNull
  public final LicenseFooterBinding licenseLayoutContainer;

  private FragmentAuthRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainFooterBinding footer, @NonNull LinearLayoutCompat footerLayout,
      @NonNull FragmentAuthEmailPasswordBinding fragmentAuthEmailPasswordNew,
      @NonNull MainHeaderDarkBinding header,
      @NonNull LicenseFooterBinding licenseLayoutContainer) {
    this.rootView = rootView;
    this.footer = footer;
    this.footerLayout = footerLayout;
    this.fragmentAuthEmailPasswordNew = fragmentAuthEmailPasswordNew;
    this.header = header;
    this.licenseLayoutContainer = licenseLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached; the caller attaches getRoot() wherever it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_auth_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthRegistrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs before footer_layout is checked, so a failure inside
      // MainFooterBinding.bind surfaces before any later outer id is looked at.
      MainFooterBinding binding_footer = MainFooterBinding.bind(footer);

      id = R.id.footer_layout;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_auth_email_password_new;
      View fragmentAuthEmailPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthEmailPasswordNew == null) {
        break missingId;
      }
      // The same order applies here: the email and password section is bound as soon as its
      // container view is found, ahead of the header and license checks.
      FragmentAuthEmailPasswordBinding binding_fragmentAuthEmailPasswordNew = FragmentAuthEmailPasswordBinding.bind(fragmentAuthEmailPasswordNew);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      MainHeaderDarkBinding binding_header = MainHeaderDarkBinding.bind(header);

      id = R.id.license_layout_container;
      View licenseLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (licenseLayoutContainer == null) {
        break missingId;
      }
      LicenseFooterBinding binding_licenseLayoutContainer = LicenseFooterBinding.bind(licenseLayoutContainer);

      // The cast assumes rootView is the layout's ConstraintLayout root; any other type throws
      // ClassCastException.
      return new FragmentAuthRegistrationBinding((ConstraintLayout) rootView, binding_footer,
          footerLayout, binding_fragmentAuthEmailPasswordNew, binding_header,
          binding_licenseLayoutContainer);
    }
    // Example: if footer and footer_layout are found but fragment_auth_email_password_new is not,
    // id still holds that id at the break, and the message ends with
    // id/fragment_auth_email_password_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
