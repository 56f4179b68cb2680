/*
 * Wraps the rv_item_home_row_prime_video_list_item layout. inflate builds the view tree and hands
 * its root to bind, which fetches four child views by id and keeps the root itself as mainView.
 * The resulting object only holds these references and exposes the root through getRoot as a
 * ConstraintLayoutScrollable. An absent child stops bind before any object is built and raises a
 * NullPointerException carrying that child's resource name.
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
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemHomeRowPrimeVideoListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  @NonNull
  public final CardView cardImageview;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  /**
   * Same view as rootView: bind casts the root instead of searching for an id.
   */
  @NonNull
  public final ConstraintLayoutScrollable mainView;

  @NonNull
  public final AppCompatImageView thumbnailImageview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private RvItemHomeRowPrimeVideoListItemBinding(@NonNull ConstraintLayoutScrollable rootView,
      @NonNull CardView cardImageview, @NonNull TextViewCustomLocalized descriptionTextview,
      @NonNull ConstraintLayoutScrollable mainView, @NonNull AppCompatImageView thumbnailImageview,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.cardImageview = cardImageview;
    this.descriptionTextview = descriptionTextview;
    this.mainView = mainView;
    this.thumbnailImageview = thumbnailImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is attached nowhere and the parent-dependent layout
    // attributes in its XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attachToRoot is false lets the parent supply layout params, and the
    // return value stays the item root. The root is added by hand only when the caller asks.
    View root = inflater.inflate(R.layout.rv_item_home_row_prime_video_list_item, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowPrimeVideoListItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // If the root is not a ViewGroup, this lookup returns null and the error names
      // card_imageview.
      id = R.id.card_imageview;
      CardView cardImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardImageview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing card_imageview or description_textview is
      // reported before a wrongly typed root would throw ClassCastException.
      ConstraintLayoutScrollable mainView = (ConstraintLayoutScrollable) rootView;

      id = R.id.thumbnail_imageview;
      AppCompatImageView thumbnailImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // rootView and mainView receive the same view. The cast repeats the one above.
      return new RvItemHomeRowPrimeVideoListItemBinding((ConstraintLayoutScrollable) rootView,
          cardImageview, descriptionTextview, mainView, thumbnailImageview, titleTextview);
    }
    // For example, a layout lacking title_textview ends here with id holding R.id.title_textview,
    // and the message ends in id/title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
