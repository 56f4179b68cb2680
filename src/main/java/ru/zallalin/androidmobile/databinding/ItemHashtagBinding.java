/*
 * Binds a hashtag item, giving typed access to its image and title under a logging
 * constraint-layout root. inflate builds the view from item_hashtag and passes it to bind. bind
 * checks the image first and the title second, and reuses the root as mainLayout. A successful
 * return therefore guarantees both children exist and that the root has the expected type.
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

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.analytics.views.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemHashtagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Same object as rootView; no separate child with this role is searched for.
   */
  @NonNull
  public final ConstraintLayoutLoggerable mainLayout;

  @NonNull
  public final TextViewLoggerable title;

  private ItemHashtagBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayoutLoggerable mainLayout,
      @NonNull TextViewLoggerable title) {
    this.rootView = rootView;
    this.image = image;
    this.mainLayout = mainLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. Attaching happens
    // below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hashtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashtagBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    // id is set before each search, so a break reports only the first missing view. If both are
    // absent, the message names image, not title.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here rather than the missing-view
      // exception.
      ConstraintLayoutLoggerable mainLayout = (ConstraintLayoutLoggerable) rootView;

      id = R.id.title;
      TextViewLoggerable title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHashtagBinding((ConstraintLayoutLoggerable) rootView, image, mainLayout,
          title);
    }
    // For a missing title, the message ends with the resource name in package:id/title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
