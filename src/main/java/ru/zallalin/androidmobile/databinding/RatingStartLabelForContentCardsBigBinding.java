/*
 * Binds the rating label layout by inflating it straight into a parent the caller gives and
 * treating that parent as the binding root, then finding the single text view inside it. The only
 * inflate overload requires a parent. Binding throws a NullPointerException naming the id if the
 * text view is absent.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.gradientable_textview.GradientableTextView;
import ru.zallalin.androidmobile.R;

public final class RatingStartLabelForContentCardsBigBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GradientableTextView ratingStartText;

  private RatingStartLabelForContentCardsBigBinding(@NonNull View rootView,
      @NonNull GradientableTextView ratingStartText) {
    this.rootView = rootView;
    this.ratingStartText = ratingStartText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingStartLabelForContentCardsBigBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime, so this check fails early with a plain
    // message instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent
    // directly.
    inflater.inflate(R.layout.rating_start_label_for_content_cards_big, parent);
    // parent, not a newly inflated view, becomes the root, so getRoot returns the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static RatingStartLabelForContentCardsBigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rating_start_text;
      GradientableTextView ratingStartText = ViewBindings.findChildViewById(rootView, id);
      if (ratingStartText == null) {
        break missingId;
      }

      return new RatingStartLabelForContentCardsBigBinding(rootView, ratingStartText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
