/*
 * Binds the promo-banner layout, whose CardView root is also exposed as mainLayout. It holds eight
 * child views, including a shimmer container and two localized buttons. inflate delegates to bind,
 * which looks up the children by id in a fixed order and takes mainLayout from the root by cast.
 * bind then either builds the binding or throws an error naming the first id not found.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentPromoBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrows;

  @NonNull
  public final TextView description;

  /**
   * Same object as rootView, taken by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final CardView mainLayout;

  /**
   * This class only stores the shimmer container and never starts or stops the shimmer effect.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final ButtonCustomLocalizedLoggerable subscribeButton;

  @NonNull
  public final TextViewCustomLocalized textTitleFirst;

  @NonNull
  public final TextView textTitleSecond;

  /**
   * titleFirst is a ConstraintLayout and textTitleFirst a localized text view; each is looked up
   * separately by its own id.
   */
  @NonNull
  public final ConstraintLayout titleFirst;

  @NonNull
  public final ButtonCustomLocalizedLoggerable trialButton;

  private FragmentPromoBannerBinding(@NonNull CardView rootView, @NonNull ImageView arrows,
      @NonNull TextView description, @NonNull CardView mainLayout,
      @NonNull ShimmerFrameLayout shimmerView,
      @NonNull ButtonCustomLocalizedLoggerable subscribeButton,
      @NonNull TextViewCustomLocalized textTitleFirst, @NonNull TextView textTitleSecond,
      @NonNull ConstraintLayout titleFirst, @NonNull ButtonCustomLocalizedLoggerable trialButton) {
    this.rootView = rootView;
    this.arrows = arrows;
    this.description = description;
    this.mainLayout = mainLayout;
    this.shimmerView = shimmerView;
    this.subscribeButton = subscribeButton;
    this.textTitleFirst = textTitleFirst;
    this.textTitleSecond = textTitleSecond;
    this.titleFirst = titleFirst;
    this.trialButton = trialButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the CardView root itself; when attachToParent is true, the root is
    // added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Labeled block: each null lookup breaks to the throw after it, and success returns from
    // inside, so the throw runs only on failure.
    missingId: {
      id = R.id.arrows;
      ImageView arrows = ViewBindings.findChildViewById(rootView, id);
      if (arrows == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The cast happens between the description and shimmer_view lookups, so a root that is not a
      // CardView throws ClassCastException even if later children are missing. This step does not
      // change id.
      CardView mainLayout = (CardView) rootView;

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      ButtonCustomLocalizedLoggerable subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.text_title_first;
      TextViewCustomLocalized textTitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (textTitleFirst == null) {
        break missingId;
      }

      id = R.id.text_title_second;
      TextView textTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSecond == null) {
        break missingId;
      }

      id = R.id.title_first;
      // ConstraintLayout is the declared type; a view of another class under title_first fails
      // with ClassCastException at this assignment.
      ConstraintLayout titleFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      id = R.id.trial_button;
      ButtonCustomLocalizedLoggerable trialButton = ViewBindings.findChildViewById(rootView, id);
      if (trialButton == null) {
        break missingId;
      }

      // mainLayout and the cast rootView refer to one object.
      return new FragmentPromoBannerBinding((CardView) rootView, arrows, description, mainLayout,
          shimmerView, subscribeButton, textTitleFirst, textTitleSecond, titleFirst, trialButton);
    }
    // Example: if trial_button is the only absent id, all seven earlier lookups succeed, id was
    // last set to R.id.trial_button, and the message names trial_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
