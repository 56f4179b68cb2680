/*
 * Binds the rv_item_collection_header_card layout to typed references. The root is a
 * FrameLayoutLoggerable holding a TextViewCustomLocalized, a FrameLayout and an ImageView. inflate
 * creates the tree and passes its top view to bind. bind finds the three children in order and
 * returns an immutable holder, or throws naming the first id missing. bind can also be applied to
 * a view inflated elsewhere, provided its tree has the same ids and root type.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.FrameLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemCollectionHeaderCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized collectionDescription;

  @NonNull
  public final FrameLayout collectionGradient;

  @NonNull
  public final ImageView collectionImage;

  /**
   * Private and called only from bind, so every field is known to be non-null.
   */
  private RvItemCollectionHeaderCardBinding(@NonNull FrameLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized collectionDescription,
      @NonNull FrameLayout collectionGradient, @NonNull ImageView collectionImage) {
    this.rootView = rootView;
    this.collectionDescription = collectionDescription;
    this.collectionGradient = collectionGradient;
    this.collectionImage = collectionImage;
  }

  @Override
  @NonNull
  public FrameLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCollectionHeaderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container LayoutParams are applied, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCollectionHeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here. Attaching with addView instead of attachToRoot
    // keeps the header view itself as the value passed to bind.
    View root = inflater.inflate(R.layout.rv_item_collection_header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCollectionHeaderCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing:
      // collection_description before collection_gradient before collection_image.
      id = R.id.collection_description;
      TextViewCustomLocalized collectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (collectionDescription == null) {
        break missingId;
      }

      id = R.id.collection_gradient;
      FrameLayout collectionGradient = ViewBindings.findChildViewById(rootView, id);
      if (collectionGradient == null) {
        break missingId;
      }

      id = R.id.collection_image;
      ImageView collectionImage = ViewBindings.findChildViewById(rootView, id);
      if (collectionImage == null) {
        break missingId;
      }

      // The root must be a FrameLayoutLoggerable; otherwise ClassCastException is thrown once all
      // three children have been found.
      return new RvItemCollectionHeaderCardBinding((FrameLayoutLoggerable) rootView,
          collectionDescription, collectionGradient, collectionImage);
    }
    // Turns the failed id into its full resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
