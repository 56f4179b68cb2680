/*
 * Works like RatingStartLabelForRvCardsBigBinding but inflates rating_start_label_for_rv_cards.
 * The content goes straight into the caller's parent, which becomes the root, and bind keeps the
 * GradientableTextView found by rating_start_text, throwing before construction when it is absent.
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

public final class RatingStartLabelForRvCardsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GradientableTextView ratingStartText;

  private RatingStartLabelForRvCardsBinding(@NonNull View rootView,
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
  public static RatingStartLabelForRvCardsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Each call attaches a fresh copy of the content to parent, so calling it again on one parent
    // leaves two rating_start_text views there.
    inflater.inflate(R.layout.rating_start_label_for_rv_cards, parent);
    return bind(parent);
  }

  @NonNull
  public static RatingStartLabelForRvCardsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rating_start_text;
      GradientableTextView ratingStartText = ViewBindings.findChildViewById(rootView, id);
      if (ratingStartText == null) {
        break missingId;
      }

      // No cast is needed since the root is kept as a plain View, so any view type holding the
      // text view can be bound.
      return new RatingStartLabelForRvCardsBinding(rootView, ratingStartText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
