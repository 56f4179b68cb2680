/*
 * Exposes the views of the item_catchup_streams_movie layout as typed final fields. Callers either
 * inflate the layout, optionally attaching it to a parent, or pass an existing root to bind. bind
 * finds the required children by id in declared order, treats the root as mainView, and constructs
 * the binding only once all are present. If a child is absent, the id recorded just before that
 * lookup is turned into a resource name and thrown in a NullPointerException.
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

public final class ItemCatchupStreamsMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final MetaDataFlexBoxLayout descriptionMetaData;

  @NonNull
  public final AppCompatImageView logoImageview;

  @NonNull
  public final FrameLayout mainThumbnailLayout;

  /**
   * Holds the same reference as rootView because bind takes it from the root instead of searching
   * for an id.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final TextViewCustomLocalized tvChannelTitle;

  private ItemCatchupStreamsMovieBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull MetaDataFlexBoxLayout descriptionMetaData,
      @NonNull AppCompatImageView logoImageview, @NonNull FrameLayout mainThumbnailLayout,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull AppCompatImageView thumbnail,
      @NonNull TextViewCustomLocalized tvChannelTitle) {
    this.rootView = rootView;
    this.descriptionMetaData = descriptionMetaData;
    this.logoImageview = logoImageview;
    this.mainThumbnailLayout = mainThumbnailLayout;
    this.mainView = mainView;
    this.thumbnail = thumbnail;
    this.tvChannelTitle = tvChannelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupStreamsMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupStreamsMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning this layout's root; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_catchup_streams_movie, parent, false);
    // With attachToParent true and a null parent this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupStreamsMovieBinding bind(@NonNull View rootView) {
    // All lookups share one exit that reports the id of the first missing view.
    int id;
    missingId: {
      // Lookup order matters for the message: when logo_imageview and tv_channel_title are both
      // absent, logo_imageview is reported because it comes first.
      id = R.id.descriptionMetaData;
      MetaDataFlexBoxLayout descriptionMetaData = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMetaData == null) {
        break missingId;
      }

      id = R.id.logo_imageview;
      AppCompatImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.main_thumbnail_layout;
      FrameLayout mainThumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainThumbnailLayout == null) {
        break missingId;
      }

      // No id is involved, so id keeps main_thumbnail_layout until the next assignment.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_channel_title;
      TextViewCustomLocalized tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTitle == null) {
        break missingId;
      }

      // All five looked-up children are non-null here, and mainView equals the root.
      return new ItemCatchupStreamsMovieBinding((ConstraintLayoutLoggerable) rootView,
          descriptionMetaData, logoImageview, mainThumbnailLayout, mainView, thumbnail,
          tvChannelTitle);
    }
    // getResourceName returns the package:type/entry form, such as
    // ru.zallalin.androidmobile:id/thumbnail, appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
