/*
 * Binds the item_catchup_stream layout to typed view references for one stream item. Both inflate
 * overloads create the view and pass its root to bind, which finds each required child by id and
 * builds a holder of final fields. bind checks the children in a fixed order and stops at the
 * first absent one, turning its id into a resource name for a NullPointerException. The root also
 * serves as mainView, so getRoot and mainView return the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemCatchupStreamBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the logging constraint layout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final MetaDataFlexBoxLayout descriptionMetaData;

  @NonNull
  public final ImageView logoImageview;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  /**
   * Not looked up by id; bind sets it to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemCatchupStreamBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull MetaDataFlexBoxLayout descriptionMetaData, @NonNull ImageView logoImageview,
      @NonNull FrameLayout mainThumbnailLayout, @NonNull ConstraintLayoutLoggerable mainView,
      @NonNull AppCompatImageView thumbnail, @NonNull FrameLayout thumbnailLayout,
      @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.descriptionMetaData = descriptionMetaData;
    this.logoImageview = logoImageview;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.mainView = mainView;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view stays detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so the parent only
    // supplies layout params here; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_catchup_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupStreamBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Leaving this block is the only way to reach the throw below, since every successful path
    // returns inside it.
    missingId: {
      id = R.id.descriptionMetaData;
      MetaDataFlexBoxLayout descriptionMetaData = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMetaData == null) {
        break missingId;
      }

      id = R.id.logo_imageview;
      ImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because the root itself is the main view; a root of
      // another type fails here with ClassCastException instead of the missing-view error.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCatchupStreamBinding((ConstraintLayoutLoggerable) rootView, descriptionMetaData,
          logoImageview, mainThumbnailLayout, mainView, thumbnail, thumbnailLayout, title);
    }
    // Runs only after a break, with id holding the first failing lookup: if descriptionMetaData is
    // found but logo_imageview is not, id is R.id.logo_imageview and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
