/*
 * Binds a layout with a FrameLayout root and one AppCompatTextView found by tv_rating_age. Both
 * inflate overloads end in bind, which throws before construction when that text view is absent,
 * so the field is never null.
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

public final class RatingChannelLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvRatingAge;

  private RatingChannelLabelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvRatingAge) {
    this.rootView = rootView;
    this.tvRatingAge = tvRatingAge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingChannelLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingChannelLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so bind receives this layout's own root; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.rating_channel_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingChannelLabelBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_rating_age;
      AppCompatTextView tvRatingAge = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingAge == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a FrameLayout, such as the
      // ConstraintLayout root that RatingChannelLabelBigBinding expects.
      return new RatingChannelLabelBinding((FrameLayout) rootView, tvRatingAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
