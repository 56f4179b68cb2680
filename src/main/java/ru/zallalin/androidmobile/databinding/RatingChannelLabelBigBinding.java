/*
 * Binds a layout with a ConstraintLayout root and one AppCompatTextView found by tv_rating_age.
 * Inflation ends in bind, which throws before construction if that view is absent, so tvRatingAge
 * is never null. RatingChannelLabelBinding looks up the same id but expects a FrameLayout root, so
 * each root must go to the binding class that matches its type.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class RatingChannelLabelBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvRatingAge;

  private RatingChannelLabelBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvRatingAge) {
    this.rootView = rootView;
    this.tvRatingAge = tvRatingAge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingChannelLabelBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingChannelLabelBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true it must also be
    // non-null for addView.
    View root = inflater.inflate(R.layout.rating_channel_label_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingChannelLabelBigBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_rating_age;
      AppCompatTextView tvRatingAge = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingAge == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a ConstraintLayout.
      return new RatingChannelLabelBigBinding((ConstraintLayout) rootView, tvRatingAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
