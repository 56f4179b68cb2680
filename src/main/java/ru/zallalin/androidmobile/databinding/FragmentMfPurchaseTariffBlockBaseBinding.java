/*
 * Wraps the fragment_mf_purchase_tariff_block_base layout, whose LinearLayout root holds a
 * description text, a link-card button and a link-card text. It can be used on its own through
 * inflate or bind. FragmentMfPurchaseTariffBlockBinding also calls bind on its base_layout child
 * and keeps the result inside its own binding.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentMfPurchaseTariffBlockBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomLocalized blockDescription;

  @NonNull
  public final ButtonCustomLocalizedLoggerable linkCardButton;

  @NonNull
  public final TextViewCustomLocalized linkCardText;

  private FragmentMfPurchaseTariffBlockBaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomLocalized blockDescription,
      @NonNull ButtonCustomLocalizedLoggerable linkCardButton,
      @NonNull TextViewCustomLocalized linkCardText) {
    this.rootView = rootView;
    this.blockDescription = blockDescription;
    this.linkCardButton = linkCardButton;
    this.linkCardText = linkCardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfPurchaseTariffBlockBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params, and the root is added by hand only when attachToParent is true.
   * A null parent in that case fails at addView.
   */
  @NonNull
  public static FragmentMfPurchaseTariffBlockBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mf_purchase_tariff_block_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfPurchaseTariffBlockBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order description, button, text, so when several are missing the
      // exception names block_description.
      id = R.id.block_description;
      TextViewCustomLocalized blockDescription = ViewBindings.findChildViewById(rootView, id);
      if (blockDescription == null) {
        break missingId;
      }

      id = R.id.link_card_button;
      ButtonCustomLocalizedLoggerable linkCardButton = ViewBindings.findChildViewById(rootView, id);
      if (linkCardButton == null) {
        break missingId;
      }

      id = R.id.link_card_text;
      TextViewCustomLocalized linkCardText = ViewBindings.findChildViewById(rootView, id);
      if (linkCardText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and getRoot returns it typed as one.
      return new FragmentMfPurchaseTariffBlockBaseBinding((LinearLayout) rootView,
          blockDescription, linkCardButton, linkCardText);
    }
    // getResourceName turns the stored int id into a readable name for the message, such as
    // package:id/link_card_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
