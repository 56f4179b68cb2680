/*
 * Binds the featured_watch_lite_subscription_stub layout, a LinearLayout with one
 * ButtonCustomLocalizedLoggerable under the id watch_button. Both inflate overloads pass the
 * inflated root to bind. bind returns a binding only when that button is found beneath the root,
 * and otherwise throws a NullPointerException naming the id.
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

public final class FeaturedWatchLiteSubscriptionStubBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns. It is cast in bind after watch_button is found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable watchButton;

  private FeaturedWatchLiteSubscriptionStubBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable watchButton) {
    this.rootView = rootView;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedWatchLiteSubscriptionStubBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedWatchLiteSubscriptionStubBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root. The parent, when given,
    // still supplies layout params, and addView below attaches the root only on request.
    View root = inflater.inflate(R.layout.featured_watch_lite_subscription_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedWatchLiteSubscriptionStubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one required view, the id reported on failure is always watch_button.
      id = R.id.watch_button;
      ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      return new FeaturedWatchLiteSubscriptionStubBinding((LinearLayout) rootView, watchButton);
    }
    // The id is resolved to a package:id/entry name so the exception text shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
