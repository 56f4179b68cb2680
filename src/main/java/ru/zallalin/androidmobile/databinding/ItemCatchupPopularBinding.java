/*
 * Binds the item_catchup_popular layout to fields typed as its concrete view classes, including a
 * MetaDataFlexBoxLayout for metadata. inflate creates the tree, optionally adds it to a parent and
 * passes the root to bind. bind checks five child ids one after another, uses the root itself as
 * popularCard, and builds the binding only if nothing is missing. Otherwise it throws a
 * NullPointerException whose message names the first absent id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemCatchupPopularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized description;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  @NonNull
  public final MetaDataFlexBoxLayout metaData;

  /**
   * Refers to the root view itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayoutLoggerable popularCard;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final TextViewCustomLocalized title;

  private ItemCatchupPopularBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized description, @NonNull FrameLayout mainThumbnailLayout,
      @NonNull MetaDataFlexBoxLayout metaData, @NonNull ConstraintLayoutLoggerable popularCard,
      @NonNull AppCompatImageView thumbnail, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.description = description;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.metaData = metaData;
    this.popularCard = popularCard;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; returning the parent would make bind
    // search the wrong tree.
    View root = inflater.inflate(R.layout.item_catchup_popular, parent, false);
    // parent has to be non-null whenever attachToParent is true, as addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupPopularBinding bind(@NonNull View rootView) {
    // All lookups share one exit that reports the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so the shared exit can name the view that failed; if metaData
      // and thumbnail are both absent, metaData is named.
      id = R.id.description;
      TextViewCustomLocalized description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      id = R.id.metaData;
      MetaDataFlexBoxLayout metaData = ViewBindings.findChildViewById(rootView, id);
      if (metaData == null) {
        break missingId;
      }

      // The root stands in as the card, so no id is looked up and no null check is needed.
      ConstraintLayoutLoggerable popularCard = (ConstraintLayoutLoggerable) rootView;

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after five successful lookups.
      return new ItemCatchupPopularBinding((ConstraintLayoutLoggerable) rootView, description,
          mainThumbnailLayout, metaData, popularCard, thumbnail, title);
    }
    // Resource names come back as package:type/entry, for example
    // ru.zallalin.androidmobile:id/thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
