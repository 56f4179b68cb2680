/*
 * Binds the empty_favorite_channels_layout tree to nine typed fields under a
 * ConstraintLayoutBlockable root: one TextViewCustomLocalized, one Guideline and seven ImageViews.
 * inflate creates the views and hands the root to bind. bind resolves each ID in a fixed sequence
 * and stops at the first one that is absent, throwing with that ID's resource name. A binding that
 * is returned therefore has every field set, and the fields are final, so they keep pointing at
 * the same views for its lifetime.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class EmptyFavoriteChannelsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlockable rootView;

  @NonNull
  public final TextViewCustomLocalized emptyFavoritesChannelsDescription;

  @NonNull
  public final ImageView emptyFavoritesChannelsSceleton;

  @NonNull
  public final ImageView firstEmptyChannel;

  @NonNull
  public final ImageView fourthEmptyChannel;

  /**
   * A Guideline is still a View in the tree, so it is looked up and null-checked in the same way
   * as the images.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final ImageView lastEmptyChannel;

  @NonNull
  public final ImageView lastSceletonRow;

  @NonNull
  public final ImageView secondEmptyChannel;

  @NonNull
  public final ImageView thirdEmptyChannel;

  private EmptyFavoriteChannelsLayoutBinding(@NonNull ConstraintLayoutBlockable rootView,
      @NonNull TextViewCustomLocalized emptyFavoritesChannelsDescription,
      @NonNull ImageView emptyFavoritesChannelsSceleton, @NonNull ImageView firstEmptyChannel,
      @NonNull ImageView fourthEmptyChannel, @NonNull Guideline guidelineLeft,
      @NonNull ImageView lastEmptyChannel, @NonNull ImageView lastSceletonRow,
      @NonNull ImageView secondEmptyChannel, @NonNull ImageView thirdEmptyChannel) {
    this.rootView = rootView;
    this.emptyFavoritesChannelsDescription = emptyFavoritesChannelsDescription;
    this.emptyFavoritesChannelsSceleton = emptyFavoritesChannelsSceleton;
    this.firstEmptyChannel = firstEmptyChannel;
    this.fourthEmptyChannel = fourthEmptyChannel;
    this.guidelineLeft = guidelineLeft;
    this.lastEmptyChannel = lastEmptyChannel;
    this.lastSceletonRow = lastSceletonRow;
    this.secondEmptyChannel = secondEmptyChannel;
    this.thirdEmptyChannel = thirdEmptyChannel;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFavoriteChannelsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFavoriteChannelsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the return value is the layout's own root, which bind casts; the
    // manual addView means attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_favorite_channels_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFavoriteChannelsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so whenever break fires, id names the view that was
    // absent. Checks run in the written order, which is alphabetical by ID.
    missingId: {
      id = R.id.empty_favorites_channels_description;
      // The lookup infers its type from this variable, so a view of some other class under this ID
      // raises ClassCastException here rather than returning null.
      TextViewCustomLocalized emptyFavoritesChannelsDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavoritesChannelsDescription == null) {
        break missingId;
      }

      id = R.id.empty_favorites_channels_sceleton;
      ImageView emptyFavoritesChannelsSceleton = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavoritesChannelsSceleton == null) {
        break missingId;
      }

      id = R.id.first_empty_channel;
      ImageView firstEmptyChannel = ViewBindings.findChildViewById(rootView, id);
      if (firstEmptyChannel == null) {
        break missingId;
      }

      id = R.id.fourth_empty_channel;
      ImageView fourthEmptyChannel = ViewBindings.findChildViewById(rootView, id);
      if (fourthEmptyChannel == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.last_empty_channel;
      ImageView lastEmptyChannel = ViewBindings.findChildViewById(rootView, id);
      if (lastEmptyChannel == null) {
        break missingId;
      }

      id = R.id.last_sceleton_row;
      ImageView lastSceletonRow = ViewBindings.findChildViewById(rootView, id);
      if (lastSceletonRow == null) {
        break missingId;
      }

      id = R.id.second_empty_channel;
      ImageView secondEmptyChannel = ViewBindings.findChildViewById(rootView, id);
      if (secondEmptyChannel == null) {
        break missingId;
      }

      id = R.id.third_empty_channel;
      ImageView thirdEmptyChannel = ViewBindings.findChildViewById(rootView, id);
      if (thirdEmptyChannel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Seven of them are ImageViews, so
      // swapping two would still compile but bind fields to the wrong views.
      return new EmptyFavoriteChannelsLayoutBinding((ConstraintLayoutBlockable) rootView,
          emptyFavoritesChannelsDescription, emptyFavoritesChannelsSceleton, firstEmptyChannel,
          fourthEmptyChannel, guidelineLeft, lastEmptyChannel, lastSceletonRow, secondEmptyChannel,
          thirdEmptyChannel);
    }
    // Example: if first_empty_channel is missing, the two earlier lookups succeed, id equals
    // R.id.first_empty_channel, and the message ends with package:id/first_empty_channel; the six
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
