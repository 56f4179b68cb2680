/*
 * Binds the fragment_stalker_btn layout to typed fields so callers can reach its two localized,
 * loggable buttons without repeated lookups. Either inflate overload inflates the layout and hands
 * the root to bind. bind can also be called on a view inflated elsewhere: it finds each child by
 * id, casts the root to FrameLayout and builds the immutable holder. If a required child isn't
 * found, bind throws a NullPointerException naming that resource instead of returning a partial
 * binding.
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

public final class FragmentStalkerBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable buySubscriptionStalkerBtn;

  @NonNull
  public final ButtonCustomLocalizedLoggerable tryToFreeStalkerBtn;

  private FragmentStalkerBtnBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonCustomLocalizedLoggerable buySubscriptionStalkerBtn,
      @NonNull ButtonCustomLocalizedLoggerable tryToFreeStalkerBtn) {
    this.rootView = rootView;
    this.buySubscriptionStalkerBtn = buySubscriptionStalkerBtn;
    this.tryToFreeStalkerBtn = tryToFreeStalkerBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStalkerBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so use the
    // three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStalkerBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is done
    // separately below, so attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_stalker_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStalkerBtnBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to one shared error path, and id always holds the last id tried,
    // so the message names the first child not found in the order written here.
    missingId: {
      id = R.id.buy_subscription_stalker_btn;
      ButtonCustomLocalizedLoggerable buySubscriptionStalkerBtn = ViewBindings.findChildViewById(rootView, id);
      if (buySubscriptionStalkerBtn == null) {
        break missingId;
      }

      id = R.id.try_to_free_stalker_btn;
      ButtonCustomLocalizedLoggerable tryToFreeStalkerBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryToFreeStalkerBtn == null) {
        break missingId;
      }

      return new FragmentStalkerBtnBinding((FrameLayout) rootView, buySubscriptionStalkerBtn,
          tryToFreeStalkerBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
