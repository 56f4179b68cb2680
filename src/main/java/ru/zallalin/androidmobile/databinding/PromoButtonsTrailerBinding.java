/*
 * Binds the single trailer button of a promo layout whose root is a FrameLayout. Both inflate
 * overloads inflate the layout and hand it to bind. bind checks that the button exists and builds
 * the binding, or throws naming the missing ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

public final class PromoButtonsTrailerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable btnPromoTrailer;

  private PromoButtonsTrailerBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable btnPromoTrailer) {
    this.rootView = rootView;
    this.btnPromoTrailer = btnPromoTrailer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoButtonsTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoButtonsTrailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and attaching stays with the addView below. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.promo_buttons_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoButtonsTrailerBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the labeled block has a single exit, taken when the trailer
    // button is absent.
    missingId: {
      id = R.id.btn_promo_trailer;
      ButtonCustomLocalizedLoggerable btnPromoTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btnPromoTrailer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new PromoButtonsTrailerBinding((FrameLayout) rootView, btnPromoTrailer);
    }
    // The message reports the resource name of the trailer button's ID when that button cannot be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
