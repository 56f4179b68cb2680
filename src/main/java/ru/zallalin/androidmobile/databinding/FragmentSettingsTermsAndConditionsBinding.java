/*
 * Binds the terms-and-conditions settings layout, whose root is a ConstraintLayoutBlock; the
 * included header is wrapped in its own HeaderAccountSettingsBackBinding and the other children
 * become typed fields. inflate loads the layout and defers to bind. bind checks ids in a fixed
 * order, builds the nested header binding as soon as its view is found, and throws naming the
 * first id that is absent. llMainBlock is not a child lookup but the root itself, so it and
 * getRoot return the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentSettingsTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlock rootView;

  /**
   * Binding of the included header, built in bind from the view whose id is header.
   */
  @NonNull
  public final HeaderAccountSettingsBackBinding header;

  @NonNull
  public final ImageView imageShevron;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a search by id.
   */
  @NonNull
  public final ConstraintLayoutBlock llMainBlock;

  @NonNull
  public final ConstraintLayoutLoggerable llPersonalDataAgreement;

  @NonNull
  public final ConstraintLayoutLoggerable llPrivatePolicy;

  @NonNull
  public final ConstraintLayoutLoggerable llTermOfService;

  @NonNull
  public final LinearLayoutLoggerable llTermsOfMegafon;

  @NonNull
  public final ConstraintLayoutLoggerable llTermsOfPromo;

  @NonNull
  public final TextViewCustomLocalized tvAppVersion;

  private FragmentSettingsTermsAndConditionsBinding(@NonNull ConstraintLayoutBlock rootView,
      @NonNull HeaderAccountSettingsBackBinding header, @NonNull ImageView imageShevron,
      @NonNull ConstraintLayoutBlock llMainBlock,
      @NonNull ConstraintLayoutLoggerable llPersonalDataAgreement,
      @NonNull ConstraintLayoutLoggerable llPrivatePolicy,
      @NonNull ConstraintLayoutLoggerable llTermOfService,
      @NonNull LinearLayoutLoggerable llTermsOfMegafon,
      @NonNull ConstraintLayoutLoggerable llTermsOfPromo,
      @NonNull TextViewCustomLocalized tvAppVersion) {
    this.rootView = rootView;
    this.header = header;
    this.imageShevron = imageShevron;
    this.llMainBlock = llMainBlock;
    this.llPersonalDataAgreement = llPersonalDataAgreement;
    this.llPrivatePolicy = llPrivatePolicy;
    this.llTermOfService = llTermOfService;
    this.llTermsOfMegafon = llTermsOfMegafon;
    this.llTermsOfPromo = llTermsOfPromo;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlock getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for layout params and never auto-attached. A true
    // attachToParent adds the view by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsTermsAndConditionsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.header;
      // The header is found as a plain View and then handed to
      // HeaderAccountSettingsBackBinding.bind, which resolves its children. This lookup must
      // succeed before that call is made.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderAccountSettingsBackBinding binding_header = HeaderAccountSettingsBackBinding.bind(header);

      id = R.id.image_shevron;
      ImageView imageShevron = ViewBindings.findChildViewById(rootView, id);
      if (imageShevron == null) {
        break missingId;
      }

      // The root is cast here, after header and image_shevron were checked. A root of another type
      // raises ClassCastException only once those two ids exist; if either is missing, the
      // NullPointerException below is thrown instead.
      ConstraintLayoutBlock llMainBlock = (ConstraintLayoutBlock) rootView;

      id = R.id.ll_personal_data_agreement;
      // Each typed lookup is cast to the declared class on assignment. A view with the right id
      // but a different class fails with ClassCastException rather than with the missing-view
      // error.
      ConstraintLayoutLoggerable llPersonalDataAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalDataAgreement == null) {
        break missingId;
      }

      id = R.id.ll_private_policy;
      ConstraintLayoutLoggerable llPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.ll_term_of_service;
      ConstraintLayoutLoggerable llTermOfService = ViewBindings.findChildViewById(rootView, id);
      if (llTermOfService == null) {
        break missingId;
      }

      id = R.id.ll_terms_of_megafon;
      LinearLayoutLoggerable llTermsOfMegafon = ViewBindings.findChildViewById(rootView, id);
      if (llTermsOfMegafon == null) {
        break missingId;
      }

      id = R.id.ll_terms_of_promo;
      ConstraintLayoutLoggerable llTermsOfPromo = ViewBindings.findChildViewById(rootView, id);
      if (llTermsOfPromo == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextViewCustomLocalized tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      return new FragmentSettingsTermsAndConditionsBinding((ConstraintLayoutBlock) rootView,
          binding_header, imageShevron, llMainBlock, llPersonalDataAgreement, llPrivatePolicy,
          llTermOfService, llTermsOfMegafon, llTermsOfPromo, tvAppVersion);
    }
    // Reached only through a break, with id still holding the lookup that returned null. For
    // example, it is R.id.ll_private_policy if the header, image and personal-data checks passed
    // and that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
