/*
 * Gives typed access to the children of the item_catchup_new_card layout, whose root is a
 * ConstraintLayoutLoggerable. inflate creates the view tree and delegates to bind, which finds six
 * children by id in order and takes the root itself as mainView. A missing child makes bind throw
 * a NullPointerException carrying that child's resource name instead of returning a partly filled
 * binding. The private constructor is reached only through bind, so every instance has all fields
 * set.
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
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemCatchupNewCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final TextViewCustomLocalized descriptionTextview;

  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Same object as rootView: bind assigns it from the root rather than looking it up, so mainView
   * and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final TextViewCustomLocalized ratingAgeTextview;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  private ItemCatchupNewCardBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull TextViewCustomLocalized descriptionTextview, @NonNull AppCompatImageView divider,
      @NonNull FrameLayout frame, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayoutLoggerable mainView,
      @NonNull TextViewCustomLocalized ratingAgeTextview,
      @NonNull TextViewCustomLocalized titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.divider = divider;
    this.frame = frame;
    this.image = image;
    this.mainView = mainView;
    this.ratingAgeTextview = ratingAgeTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatchupNewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatchupNewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent instead of the inflated root, which bind
    // must receive.
    View root = inflater.inflate(R.layout.item_catchup_new_card, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatchupNewCardBinding bind(@NonNull View rootView) {
    // All lookups share one exit that reports the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: with both frame and title_textview
      // absent, frame is reported.
      id = R.id.description_textview;
      TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root is never null at this point.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.rating_age_textview;
      TextViewCustomLocalized ratingAgeTextview = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Six lookups succeeded to get here; rootView and mainView are passed as the same reference.
      return new ItemCatchupNewCardBinding((ConstraintLayoutLoggerable) rootView,
          descriptionTextview, divider, frame, image, mainView, ratingAgeTextview, titleTextview);
    }
    // id still holds the last value tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
