/*
 * Binds a one-child layout: a FrameLayout root holding an AppCompatTextView found by the
 * rating_age_text id. Both inflate overloads end in bind, which throws before construction if the
 * text view is absent, so ratingAgeText is never null.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RatingAgeLabelForBannersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView ratingAgeText;

  private RatingAgeLabelForBannersBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView ratingAgeText) {
    this.rootView = rootView;
    this.ratingAgeText = ratingAgeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingAgeLabelForBannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingAgeLabelForBannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params for parent without
    // attaching it; the attachment below is explicit and needs parent to be non-null.
    View root = inflater.inflate(R.layout.rating_age_label_for_banners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingAgeLabelForBannersBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rating_age_text;
      AppCompatTextView ratingAgeText = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a root of another type throws ClassCastException.
      return new RatingAgeLabelForBannersBinding((FrameLayout) rootView, ratingAgeText);
    }
    // With a single lookup, id here is always rating_age_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
