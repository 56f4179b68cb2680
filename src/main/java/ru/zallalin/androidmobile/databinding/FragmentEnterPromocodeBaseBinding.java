/*
 * Binds the promo code entry form: the code input, the license agreement checkbox with its text
 * and error text, and the main button, each held as a typed final field. inflate builds the tree
 * from the layout resource and passes it to bind. bind resolves all five children before it
 * constructs anything, so a binding exists only when every view was found and the root is a
 * LinearLayout.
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
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;

public final class FragmentEnterPromocodeBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckboxLoggerable licenseAgreementCheckbox;

  @NonNull
  public final TextViewLoggerable licenseAgreementErrorText;

  @NonNull
  public final TextViewLoggerable licenseAgreementText;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainButton;

  @NonNull
  public final InputCustomLoggerable tilcPromocode;

  private FragmentEnterPromocodeBaseBinding(@NonNull LinearLayout rootView,
      @NonNull CheckboxLoggerable licenseAgreementCheckbox,
      @NonNull TextViewLoggerable licenseAgreementErrorText,
      @NonNull TextViewLoggerable licenseAgreementText,
      @NonNull ButtonCustomLocalizedLoggerable mainButton,
      @NonNull InputCustomLoggerable tilcPromocode) {
    this.rootView = rootView;
    this.licenseAgreementCheckbox = licenseAgreementCheckbox;
    this.licenseAgreementErrorText = licenseAgreementErrorText;
    this.licenseAgreementText = licenseAgreementText;
    this.mainButton = mainButton;
    this.tilcPromocode = tilcPromocode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPromocodeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPromocodeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enter_promocode_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPromocodeBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: checkbox, error text, agreement text, main button, promo input.
    // The first null breaks out with id naming that view, so it alone is reported even if later
    // views are also missing. A view of the wrong class throws ClassCastException at its
    // assignment instead.
    missingId: {
      id = R.id.license_agreement_checkbox;
      CheckboxLoggerable licenseAgreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementCheckbox == null) {
        break missingId;
      }

      id = R.id.license_agreement_error_text;
      TextViewLoggerable licenseAgreementErrorText = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementErrorText == null) {
        break missingId;
      }

      id = R.id.license_agreement_text;
      TextViewLoggerable licenseAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (licenseAgreementText == null) {
        break missingId;
      }

      id = R.id.main_button;
      ButtonCustomLocalizedLoggerable mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.tilc_promocode;
      InputCustomLoggerable tilcPromocode = ViewBindings.findChildViewById(rootView, id);
      if (tilcPromocode == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all the
      // children were found.
      return new FragmentEnterPromocodeBaseBinding((LinearLayout) rootView,
          licenseAgreementCheckbox, licenseAgreementErrorText, licenseAgreementText, mainButton,
          tilcPromocode);
    }
    // If license_agreement_checkbox is found but license_agreement_error_text is not, id still
    // equals R.id.license_agreement_error_text here, and the message ends with its full resource
    // name in package:id/license_agreement_error_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
