/*
 * Binds the item_channel_main layout: an image, number text and age-rating icon, plus a main_view
 * container. Here mainView is found by id below the root rather than taken from the root, so it is
 * a separate ConstraintLayout from the one getRoot returns. inflate creates the view tree and
 * hands it to bind, which checks the four children in order and throws naming the first one not
 * found.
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

public final class ItemChannelMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final AppCompatTextView numberText;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  /**
   * Stores the views found by bind; rootView and mainView are distinct objects in this layout.
   */
  private ItemChannelMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout mainView,
      @NonNull AppCompatTextView numberText, @NonNull AppCompatImageView ratingAgeIcon) {
    this.rootView = rootView;
    this.image = image;
    this.mainView = mainView;
    this.numberText = numberText;
    this.ratingAgeIcon = ratingAgeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_channel_main, parent, false);
    // A null parent with a true flag throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelMainBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the labelled block and skips the constructor, landing on the throw with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // main_view is looked up by id like the other children, so a missing container stops binding
      // here with its own name in the message.
      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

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

      // The root is cast to ConstraintLayout only after all four lookups succeed; a root of
      // another class throws a ClassCastException at this point.
      return new ItemChannelMainBinding((ConstraintLayout) rootView, image, mainView, numberText,
          ratingAgeIcon);
    }
    // Converts the failed id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
