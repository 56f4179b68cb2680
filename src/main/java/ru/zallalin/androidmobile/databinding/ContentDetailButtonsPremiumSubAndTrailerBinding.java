/*
 * Binds the content_detail_buttons_premium_sub_and_trailer layout: a ConstraintLayout root with
 * two buttons, a LinearLayout and a TextViewCustomLocalized. The short inflate overload calls the
 * long one, which inflates and then calls bind; bind resolves the four children in order and
 * either builds the binding or throws NullPointerException naming the first missing view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ContentDetailButtonsPremiumSubAndTrailerBinding implements ViewBinding {
  /**
   * Returned as a ConstraintLayout by getRoot; it is the view bind was given, not a child looked
   * up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable premiumButton;

  @NonNull
  public final LinearLayout premiumTitleLayout;

  @NonNull
  public final TextViewCustomLocalized textViewPremiumRate;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  /**
   * Private; bind passes only views it has already checked against null.
   */
  private ContentDetailButtonsPremiumSubAndTrailerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable premiumButton,
      @NonNull LinearLayout premiumTitleLayout, @NonNull TextViewCustomLocalized textViewPremiumRate,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton) {
    this.rootView = rootView;
    this.premiumButton = premiumButton;
    this.premiumTitleLayout = premiumTitleLayout;
    this.textViewPremiumRate = textViewPremiumRate;
    this.trailerButton = trailerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailButtonsPremiumSubAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailButtonsPremiumSubAndTrailerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attachment under this method's control, while a non-null parent
    // still gives the root matching layout params.
    View root = inflater.inflate(R.layout.content_detail_buttons_premium_sub_and_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailButtonsPremiumSubAndTrailerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The block runs the lookups top to bottom and exits at the first null, so later lookups are
    // skipped once one fails.
    missingId: {
      id = R.id.premium_button;
      ButtonCustomLocalizedLoggerable premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premium_title_layout;
      LinearLayout premiumTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitleLayout == null) {
        break missingId;
      }

      id = R.id.text_view_premium_rate;
      // A view with this id that is not a TextViewCustomLocalized makes the assignment throw
      // ClassCastException instead of breaking out.
      TextViewCustomLocalized textViewPremiumRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPremiumRate == null) {
        break missingId;
      }

      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ContentDetailButtonsPremiumSubAndTrailerBinding((ConstraintLayout) rootView,
          premiumButton, premiumTitleLayout, textViewPremiumRate, trailerButton);
    }
    // Example: if premium_button is missing, no other lookup runs and the message names
    // R.id.premium_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
