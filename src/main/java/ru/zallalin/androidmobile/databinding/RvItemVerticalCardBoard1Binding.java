/*
 * Binds a vertical card whose CardView root holds one ImageViewLoggerable, itemImage. inflate
 * creates R.layout.rv_item_vertical_card_board1, and bind resolves that single child, throwing a
 * NullPointerException naming it when it is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class RvItemVerticalCardBoard1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageViewLoggerable itemImage;

  private RvItemVerticalCardBoard1Binding(@NonNull CardView rootView,
      @NonNull ImageViewLoggerable itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemVerticalCardBoard1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the card goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemVerticalCardBoard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_vertical_card_board1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemVerticalCardBoard1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      // With a single lookup, id can only be R.id.itemImage when the message below is built.
      id = R.id.itemImage;
      ImageViewLoggerable itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The root cast happens only after itemImage is found, so a root that is not a CardView
      // fails here with ClassCastException.
      return new RvItemVerticalCardBoard1Binding((CardView) rootView, itemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
