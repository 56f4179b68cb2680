/*
 * Holds the views of the rv_item_section_card layout, a LinearLayoutLoggerable root with one
 * required ImageViewLoggerable child. The inflate overloads create the layout and hand it to bind.
 * bind finds the image by id and returns a holder in which mainView and the private rootView are
 * the same view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;

public final class RvItemSectionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutLoggerable rootView;

  @NonNull
  public final ImageViewLoggerable itemImage;

  @NonNull
  public final LinearLayoutLoggerable mainView;

  private RvItemSectionCardBinding(@NonNull LinearLayoutLoggerable rootView,
      @NonNull ImageViewLoggerable itemImage, @NonNull LinearLayoutLoggerable mainView) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public LinearLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root that bind casts. A requested attach is done
    // separately afterwards and calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_item_section_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSectionCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.itemImage;
      ImageViewLoggerable itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // Cast, not lookup: a root of another type throws ClassCastException here instead of the
      // missing-view error.
      LinearLayoutLoggerable mainView = (LinearLayoutLoggerable) rootView;

      return new RvItemSectionCardBinding((LinearLayoutLoggerable) rootView, itemImage, mainView);
    }
    // The image is the only looked-up child, so this path always reports itemImage as missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
