/*
 * Binds a list item whose root is a ConstraintLayoutScrollable holding one AppCompatImageView,
 * thumbnail_imageview. The root is cast before any lookup and stored both as the private root and
 * as mainViewCharacters, so those two fields always refer to the same view. inflate and bind share
 * one path. inflate creates the view tree and optionally adds it to the parent, then bind resolves
 * the thumbnail or throws an exception naming its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

public final class RvItemHomeRowAdultHeroListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final ConstraintLayoutScrollable mainViewCharacters;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  private RvItemHomeRowAdultHeroListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull ConstraintLayoutScrollable mainViewCharacters,
      @NonNull AppCompatImageView thumbnailImageview) {
    this.rootView = rootView;
    this.mainViewCharacters = mainViewCharacters;
    this.thumbnailImageview = thumbnailImageview;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowAdultHeroListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowAdultHeroListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_home_row_adult_hero_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowAdultHeroListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // This cast needs no id and no lookup. If the root is not a ConstraintLayoutScrollable, bind
      // fails here with ClassCastException instead of the missing-view exception below.
      ConstraintLayoutScrollable mainViewCharacters = (ConstraintLayoutScrollable) rootView;

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      return new RvItemHomeRowAdultHeroListItemBinding((ConstraintLayoutScrollable) rootView,
          mainViewCharacters, thumbnailImageview);
    }
    // Only thumbnail_imageview can be missing at this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
