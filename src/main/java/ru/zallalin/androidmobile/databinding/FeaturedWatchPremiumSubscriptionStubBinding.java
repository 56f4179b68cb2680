/*
 * Binds the featured_watch_premium_subscription_stub layout, a LinearLayout holding
 * favourite_button, trailer_button and watch_button, all of type ButtonCustomLocalizedLoggerable.
 * Each inflate overload returns the result of bind on the fresh root. bind looks the three buttons
 * up in that order and builds the instance only when all are present. Callers can therefore use
 * the public fields without null checks.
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

public final class FeaturedWatchPremiumSubscriptionStubBinding implements ViewBinding {
  /**
   * The layout root exposed by getRoot. The cast to LinearLayout in bind happens only after the
   * three lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favouriteButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trailerButton;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  private FeaturedWatchPremiumSubscriptionStubBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable favouriteButton,
      @NonNull ButtonCustomLocalizedLoggerable trailerButton,
      @NonNull ButtonCustomLocalizedLoggerable watchButton) {
    this.rootView = rootView;
    this.favouriteButton = favouriteButton;
    this.trailerButton = trailerButton;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedWatchPremiumSubscriptionStubBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedWatchPremiumSubscriptionStubBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root parent-based layout params while
    // still returning the root rather than the parent.
    View root = inflater.inflate(R.layout.featured_watch_premium_subscription_stub, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedWatchPremiumSubscriptionStubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null. For example, with favourite_button present but
    // trailer_button absent, watch_button is never searched and trailer_button is the reported id.
    missingId: {
      id = R.id.favourite_button;
      ButtonCustomLocalizedLoggerable favouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = R.id.trailer_button;
      ButtonCustomLocalizedLoggerable trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      return new FeaturedWatchPremiumSubscriptionStubBinding((LinearLayout) rootView, favouriteButton,
          trailerButton, watchButton);
    }
    // The last assigned id is the missing one, and it is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
