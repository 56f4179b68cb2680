/*
 * Binds a layout with a FrameLayout root to three image views, background, background_gradient_1
 * and background_gradient_2, each found by id. Both inflate overloads end in bind, which can also
 * take a root inflated elsewhere. bind returns a binding only when all three views exist.
 * Otherwise it throws an exception naming the first missing id, and the views after that id are
 * never searched.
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

import ru.zallalin.androidmobile.R;

public final class ContentDescriptionBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView backgroundGradient1;

  @NonNull
  public final AppCompatImageView backgroundGradient2;

  private ContentDescriptionBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView backgroundGradient1,
      @NonNull AppCompatImageView backgroundGradient2) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundGradient1 = backgroundGradient1;
    this.backgroundGradient2 = backgroundGradient2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDescriptionBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDescriptionBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent, when given, only supplies layout params and the root
    // stays detached; with true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_description_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDescriptionBackgroundBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // id is reassigned before each of the three searches, so whichever search returns null leaves
    // its own id for the error message. If background exists but background_gradient_1 does not,
    // the message names background_gradient_1 and background_gradient_2 is never looked up.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_gradient_1;
      AppCompatImageView backgroundGradient1 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient1 == null) {
        break missingId;
      }

      id = R.id.background_gradient_2;
      AppCompatImageView backgroundGradient2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient2 == null) {
        break missingId;
      }

      return new ContentDescriptionBackgroundBinding((FrameLayout) rootView, background,
          backgroundGradient1, backgroundGradient2);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; the
    // thrown type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
