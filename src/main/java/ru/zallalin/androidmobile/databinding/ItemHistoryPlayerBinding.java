/*
 * A history-player item has a poster card and image, title and description texts, continue and
 * restart buttons, and rating views, and this class binds them under a blockable constraint-layout
 * root. inflate builds the tree from item_history_player and passes it to bind. bind looks up all
 * eight children in a fixed order and stops at the first one that is absent. Unlike several
 * sibling layouts, none of these fields is the root itself, so every field comes from a child
 * lookup.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.android.gradientable_textview.GradientableTextView;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class ItemHistoryPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutBlockable rootView;

  @NonNull
  public final CardView cardViewPoster;

  @NonNull
  public final ButtonCustomLocalized continueButton;

  @NonNull
  public final TextViewCustomLocalized descriptionText;

  @NonNull
  public final ButtonCustomLocalized historyRestartButton;

  @NonNull
  public final AppCompatImageView imageViewPoster;

  @NonNull
  public final AppCompatImageView ratingAgeIcon;

  @NonNull
  public final GradientableTextView ratingStartText;

  @NonNull
  public final TextViewCustomLocalized titleText;

  private ItemHistoryPlayerBinding(@NonNull ConstraintLayoutBlockable rootView,
      @NonNull CardView cardViewPoster, @NonNull ButtonCustomLocalized continueButton,
      @NonNull TextViewCustomLocalized descriptionText,
      @NonNull ButtonCustomLocalized historyRestartButton,
      @NonNull AppCompatImageView imageViewPoster, @NonNull AppCompatImageView ratingAgeIcon,
      @NonNull GradientableTextView ratingStartText, @NonNull TextViewCustomLocalized titleText) {
    this.rootView = rootView;
    this.cardViewPoster = cardViewPoster;
    this.continueButton = continueButton;
    this.descriptionText = descriptionText;
    this.historyRestartButton = historyRestartButton;
    this.imageViewPoster = imageViewPoster;
    this.ratingAgeIcon = ratingAgeIcon;
    this.ratingStartText = ratingStartText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayoutBlockable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only shapes the root's layout params; attachment
    // is done separately below. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.item_history_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryPlayerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID so it can be reported by name.
    int id;
    // The lookup order decides which ID is reported. If continue_button and title_text are both
    // missing, only continue_button appears, because the break happens at the first null.
    missingId: {
      id = R.id.card_view_poster;
      CardView cardViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPoster == null) {
        break missingId;
      }

      // The continue button and the restart button are both ButtonCustomLocalized and differ only
      // in their IDs, so swapping the IDs in the layout would not be caught here.
      id = R.id.continue_button;
      ButtonCustomLocalized continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextViewCustomLocalized descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.history_restart_button;
      ButtonCustomLocalized historyRestartButton = ViewBindings.findChildViewById(rootView, id);
      if (historyRestartButton == null) {
        break missingId;
      }

      id = R.id.image_view_poster;
      AppCompatImageView imageViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPoster == null) {
        break missingId;
      }

      id = R.id.rating_age_icon;
      AppCompatImageView ratingAgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeIcon == null) {
        break missingId;
      }

      id = R.id.rating_start_text;
      GradientableTextView ratingStartText = ViewBindings.findChildViewById(rootView, id);
      if (ratingStartText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayoutBlockable; this cast runs only after all eight lookups
      // succeed, so a wrong root type surfaces as ClassCastException.
      return new ItemHistoryPlayerBinding((ConstraintLayoutBlockable) rootView, cardViewPoster,
          continueButton, descriptionText, historyRestartButton, imageViewPoster, ratingAgeIcon,
          ratingStartText, titleText);
    }
    // The message ends with the resource name in package:id/entry form, for example
    // ":id/rating_age_icon" when that icon is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
