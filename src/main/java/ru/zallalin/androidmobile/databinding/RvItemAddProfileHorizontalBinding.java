/*
 * Holds typed references to the views of the rv_item_add_profile_horizontal layout, so callers
 * need no repeated findViewById lookups. The inflate overloads build the view tree, add it to a
 * parent only on request, and pass the root to bind. bind looks up each required child by id and
 * throws a NullPointerException naming the first id it cannot find. The root also serves as
 * mainContainer, so both fields point at the same ConstraintLayoutLoggerable.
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
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class RvItemAddProfileHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView addProfileImageview;

  @NonNull
  public final AppCompatImageView arrowImageview;

  @NonNull
  public final ConstraintLayoutLoggerable mainContainer;

  private RvItemAddProfileHorizontalBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView addProfileImageview,
      @NonNull AppCompatImageView arrowImageview,
      @NonNull ConstraintLayoutLoggerable mainContainer) {
    this.rootView = rootView;
    this.addProfileImageview = addProfileImageview;
    this.arrowImageview = arrowImageview;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAddProfileHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached, and the XML root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAddProfileHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so inflate returns this layout's root rather
    // than the parent, and bind receives the right view; any attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.rv_item_add_profile_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAddProfileHorizontalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the missing view's id,
    // which skips the return and falls through to the exception.
    missingId: {
      id = R.id.add_profile_imageview;
      AppCompatImageView addProfileImageview = ViewBindings.findChildViewById(rootView, id);
      if (addProfileImageview == null) {
        break missingId;
      }

      id = R.id.arrow_imageview;
      AppCompatImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      // Taken from the root itself, not looked up, so it can never reach the missing-id path; a
      // root of another type fails the cast with ClassCastException instead.
      ConstraintLayoutLoggerable mainContainer = (ConstraintLayoutLoggerable) rootView;

      return new RvItemAddProfileHorizontalBinding((ConstraintLayoutLoggerable) rootView,
          addProfileImageview, arrowImageview, mainContainer);
    }
    // Turns the numeric id into its full resource name, for example
    // ru.zallalin.androidmobile:id/arrow_imageview when the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
