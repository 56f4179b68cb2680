/*
 * Binds a layout whose content is inflated straight into a caller's parent, so the binding's root
 * is that parent itself, typed as a plain View. The text view found by rating_age_text is the only
 * child held, and bind throws before construction if it is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RatingAgeLabelForPrimeBannersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView ratingAgeText;

  private RatingAgeLabelForPrimeBannersBinding(@NonNull View rootView,
      @NonNull AppCompatTextView ratingAgeText) {
    this.rootView = rootView;
    this.ratingAgeText = ratingAgeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The NonNull annotation does nothing at runtime, so this check turns a null parent into an
   * immediate NullPointerException with the message parent.
   */
  @NonNull
  public static RatingAgeLabelForPrimeBannersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind then runs on
    // parent rather than on a returned child; calling this twice on one parent adds the content
    // twice.
    inflater.inflate(R.layout.rating_age_label_for_prime_banners, parent);
    return bind(parent);
  }

  @NonNull
  public static RatingAgeLabelForPrimeBannersBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rating_age_text;
      AppCompatTextView ratingAgeText = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeText == null) {
        break missingId;
      }

      return new RatingAgeLabelForPrimeBannersBinding(rootView, ratingAgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
