/*
 * Holds typed references to the views of the item_catchup_card layout, so callers reach each child
 * without repeated id lookups. Both inflate methods build the layout and hand its root to bind.
 * bind looks up each required child by id in a fixed order and, if every one is found, passes them
 * all to the private constructor. The first absent child stops the process with a
 * NullPointerException naming its id. Fields are final and set once, so a binding never changes
 * after bind returns it.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemCatchupCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView category;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final AppCompatImageView dividerGenreRating;

  @NonNull
  public final AppCompatTextView genreCatchup;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Found by its own id below the root, so it is a different object from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final AppCompatTextView ratingAgeCatchup;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private ItemCatchupCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView category, @NonNull AppCompatImageView divider,
      @NonNull AppCompatImageView dividerGenreRating, @NonNull AppCompatTextView genreCatchup,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout mainView,
      @NonNull AppCompatTextView ratingAgeCatchup,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.category = category;
    this.divider = divider;
    this.dividerGenreRating = dividerGenreRating;
    this.genreCatchup = genreCatchup;
    this.image = image;
    this.mainView = mainView;
    this.ratingAgeCatchup = ratingAgeCatchup;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, and
    // bind needs that root; parent is still passed so its layout params can be applied.
    View root = inflater.inflate(R.layout.item_catchup_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupCardBinding bind(@NonNull View rootView) {
    // All lookups share one exit that reports the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the view that was
      // not found; if both divider and image are absent, divider is checked first and is the one
      // reported.
      id = R.id.category;
      AppCompatTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_genre_rating;
      AppCompatImageView dividerGenreRating = ViewBindings.findChildViewById(rootView, id);
      if (dividerGenreRating == null) {
        break missingId;
      }

      id = R.id.genre_catchup;
      AppCompatTextView genreCatchup = ViewBindings.findChildViewById(rootView, id);
      if (genreCatchup == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rating_age_catchup;
      AppCompatTextView ratingAgeCatchup = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeCatchup == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ItemCatchupCardBinding((ConstraintLayout) rootView, category, divider,
          dividerGenreRating, genreCatchup, image, mainView, ratingAgeCatchup, titleTextview);
    }
    // getResourceName gives the full package:type/entry form, such as
    // ru.zallalin.androidmobile:id/divider, which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
