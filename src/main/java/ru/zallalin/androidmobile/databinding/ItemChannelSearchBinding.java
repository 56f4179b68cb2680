/*
 * Binds the item_channel_search layout: an inner container, an image, number text, age-rating icon
 * and a loggable title. The inflate overloads inflate the layout and delegate to bind, which looks
 * children up by id, treats the root ConstraintLayout as mainLayout, and throws naming the first
 * id it cannot find. A binding object therefore only exists with all six public fields set.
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

import ru.zallalin.analytics.views.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemChannelSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatTextView numberText;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final TextViewLoggerable title;

  /**
   * Callers cannot construct this directly and must go through bind or inflate.
   */
  private ItemChannelSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout mainLayout, @NonNull AppCompatTextView numberText,
      @NonNull AppCompatImageView ratingAgeIcon, @NonNull TextViewLoggerable title) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.mainLayout = mainLayout;
    this.numberText = numberText;
    this.ratingAgeIcon = ratingAgeIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the explicit addView so the
    // item root is what gets bound.
    View root = inflater.inflate(R.layout.item_channel_search, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, container first, and the first null ends the block.
    missingId: {
      id = R.id.container;
      // container is a child distinct from the root, which is exposed separately as mainLayout.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup, so id is unchanged; a root of another class
      // throws a ClassCastException.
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

      id = R.id.title;
      // The assignment casts the found view to TextViewLoggerable, so a view of another class
      // under this id throws a ClassCastException.
      TextViewLoggerable title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemChannelSearchBinding((ConstraintLayout) rootView, container, image, mainLayout,
          numberText, ratingAgeIcon, title);
    }
    // Example: with container and image present but number_text absent, the break at that step
    // leaves id equal to R.id.number_text and the message ends with id/number_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
