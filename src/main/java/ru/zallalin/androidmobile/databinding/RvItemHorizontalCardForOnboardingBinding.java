/*
 * Binds the onboarding horizontal card, a CardView root holding a single image. inflate creates
 * the views and passes the root to bind, which looks up itemImage. bind throws
 * NullPointerException with the ID's resource name if the image is missing.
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

import ru.zallalin.androidmobile.R;

public final class RvItemHorizontalCardForOnboardingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView itemImage;

  private RvItemHorizontalCardForOnboardingBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHorizontalCardForOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the card comes back detached, and its layout attributes
    // are unused until a parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHorizontalCardForOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that, and it requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_horizontal_card_for_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHorizontalCardForOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because id holds this value when the break fires, the exception names itemImage, the only
      // view that can be missing here.
      id = R.id.itemImage;
      AppCompatImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a CardView but
      // still contains the image gives ClassCastException here.
      return new RvItemHorizontalCardForOnboardingBinding((CardView) rootView, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
