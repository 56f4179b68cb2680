/*
 * Holds typed references to the views of the item_channel_favourites layout, so callers reach the
 * image, number text and age-rating icon without repeated lookups. Both inflate overloads end in
 * bind, which checks that each required child exists before building the object, so an instance is
 * only created with all its references non-null. The mainLayout field is the root view itself,
 * cast to ConstraintLayout, not a separate child.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ItemChannelFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatTextView numberText;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  /**
   * The constructor is private, so instances come only from bind, directly or through inflate.
   */
  private ItemChannelFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout mainLayout,
      @NonNull AppCompatTextView numberText, @NonNull AppCompatImageView ratingAgeIcon) {
    this.rootView = rootView;
    this.image = image;
    this.mainLayout = mainLayout;
    this.numberText = numberText;
    this.ratingAgeIcon = ratingAgeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below so that the inflated item root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.item_channel_favourites, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelFavouritesBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id holds the id of the lookup that
    // failed.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup happens here, so a root of another class fails with a ClassCastException instead
      // of the missing-view message.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.number_text;
      AppCompatTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      return new ItemChannelFavouritesBinding((ConstraintLayout) rootView, image, mainLayout,
          numberText, ratingAgeIcon);
    }
    // getResourceName turns the id into its full resource name, for example one ending in
    // id/number_text when that child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
