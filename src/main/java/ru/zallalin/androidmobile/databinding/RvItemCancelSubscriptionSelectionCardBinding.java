/*
 * Binds the cancel subscription card layout, whose root is a FrameLayoutLoggerable that is also
 * exposed as mainLayout. Both inflate overloads end in bind. bind finds the card and the image by
 * id, then casts the root and builds the binding. The first missing id throws a
 * NullPointerException that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.R;

public final class RvItemCancelSubscriptionSelectionCardBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object as mainLayout.
   */
  @NonNull
  private final FrameLayoutLoggerable rootView;

  @NonNull
  public final CardView cancelSubscriptionLayout;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Filled by casting the root in bind, not by an id lookup.
   */
  @NonNull
  public final FrameLayoutLoggerable mainLayout;

  private RvItemCancelSubscriptionSelectionCardBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull CardView cancelSubscriptionLayout, @NonNull AppCompatImageView image,
      @NonNull FrameLayoutLoggerable mainLayout) {
    this.rootView = rootView;
    this.cancelSubscriptionLayout = cancelSubscriptionLayout;
    this.image = image;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCancelSubscriptionSelectionCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCancelSubscriptionSelectionCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only informs layout params; attaching happens afterward and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.rv_item_cancel_subscription_selection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCancelSubscriptionSelectionCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_subscription_layout;
      CardView cancelSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root of another type is detected only once both views
      // are found; a missing view is reported first.
      FrameLayoutLoggerable mainLayout = (FrameLayoutLoggerable) rootView;

      return new RvItemCancelSubscriptionSelectionCardBinding((FrameLayoutLoggerable) rootView,
          cancelSubscriptionLayout, image, mainLayout);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
