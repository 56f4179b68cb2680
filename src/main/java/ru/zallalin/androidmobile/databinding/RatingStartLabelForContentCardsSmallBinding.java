/*
 * Binds the small rating label layout by inflating it directly into a parent the caller gives and
 * using that parent as the binding root, then looking up the one text view it needs. A parent is
 * mandatory for inflating. A missing text view makes binding throw a NullPointerException that
 * names its id.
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

public final class RatingStartLabelForContentCardsSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GradientableTextView ratingStartText;

  private RatingStartLabelForContentCardsSmallBinding(@NonNull View rootView,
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
  public static RatingStartLabelForContentCardsSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check turns a null parent into an
    // immediate exception that names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent as soon as parent is
    // non-null.
    inflater.inflate(R.layout.rating_start_label_for_content_cards_small, parent);
    // Binding starts from parent itself, so the returned binding's root is the caller's container
    // rather than the inflated layout root.
    return bind(parent);
  }

  @NonNull
  public static RatingStartLabelForContentCardsSmallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rating_start_text;
      GradientableTextView ratingStartText = ViewBindings.findChildViewById(rootView, id);
      if (ratingStartText == null) {
        break missingId;
      }

      return new RatingStartLabelForContentCardsSmallBinding(rootView, ratingStartText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
