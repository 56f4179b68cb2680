/*
 * Wraps one inflated row layout and exposes its child views as typed fields, so callers reach each
 * view without repeated lookups. Both inflate overloads lead to bind, which searches the root for
 * each ID in turn and wraps the rating label child in its own binding. It then builds the instance
 * through the private constructor. Three image views are optional and stored as null when missing.
 * Any other missing lookup stops binding with a NullPointerException naming the first absent ID,
 * and bind casts the root, so it must be a ConstraintLayoutScrollable.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

@SuppressWarnings("unused")
public final class RvItemHomeRowFeaturedActionListContentBinding implements ViewBinding {
  /**
   * Same object as mainView, because bind stores the cast root in both.
   */
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  /**
   * Null when the inflated layout has no view with this ID, so callers check before use; the same
   * holds for bottomGradient and startGradient.
   */
  @Nullable
  public final AppCompatImageView bottomActionGradient;

  @Nullable
  public final AppCompatImageView bottomGradient;

  @NonNull
  public final ShapeableImageView logeImageview;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ButtonCustomLocalizedLoggerable mainMetaButton;

  @NonNull
  public final ConstraintLayoutLoggerable mainPosterView;

  @NonNull
  public final ConstraintLayoutScrollable mainView;

  @NonNull
  public final ConstraintLayout metaContainer;

  /**
   * Holds a nested binding over the included rating label view rather than the view itself.
   */
  @NonNull
  public final RatingAgeLabelForBannersBinding ratingAgeLayoutRight;

  @Nullable
  public final AppCompatImageView startGradient;

  @NonNull
  public final AppCompatTextView textViewDescription;

  /**
   * Private so that instances come only from bind, which has already checked every required view
   * for null.
   */
  private RvItemHomeRowFeaturedActionListContentBinding(
      @NonNull ConstraintLayoutScrollable rootView, @Nullable AppCompatImageView bottomActionGradient,
      @Nullable AppCompatImageView bottomGradient, @NonNull ShapeableImageView logeImageview,
      @NonNull AppCompatImageView logoImage, @NonNull ButtonCustomLocalizedLoggerable mainMetaButton,
      @NonNull ConstraintLayoutLoggerable mainPosterView,
      @NonNull ConstraintLayoutScrollable mainView, @NonNull ConstraintLayout metaContainer,
      @NonNull RatingAgeLabelForBannersBinding ratingAgeLayoutRight,
      @Nullable AppCompatImageView startGradient,
      @NonNull AppCompatTextView textViewDescription) {
    this.rootView = rootView;
    this.bottomActionGradient = bottomActionGradient;
    this.bottomGradient = bottomGradient;
    this.logeImageview = logeImageview;
    this.logoImage = logoImage;
    this.mainMetaButton = mainMetaButton;
    this.mainPosterView = mainPosterView;
    this.mainView = mainView;
    this.metaContainer = metaContainer;
    this.ratingAgeLayoutRight = ratingAgeLayoutRight;
    this.startGradient = startGradient;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowFeaturedActionListContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowFeaturedActionListContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for the
    // root from the parent, and whether to attach is decided just below.
    View root = inflater.inflate(R.layout.rv_item_home_row_featured_action_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowFeaturedActionListContentBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break out of the labelled block the failure
    // message names exactly the view that was missing.
    int id;
    // A required lookup that yields null breaks out here, skipping the return and falling through
    // to the throw. Reaching the return means every required view was found.
    missingId: {
      // Optional views: absent in some layout variants
      id = R.id.bottom_action_gradient;
      AppCompatImageView bottomActionGradient = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bottom_gradient;
      AppCompatImageView bottomGradient = ViewBindings.findChildViewById(rootView, id);

      id = R.id.loge_imageview;
      ShapeableImageView logeImageview = ViewBindings.findChildViewById(rootView, id);
      if (logeImageview == null) {
        break missingId;
      }

      id = R.id.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.main_meta_button;
      ButtonCustomLocalizedLoggerable mainMetaButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMetaButton == null) {
        break missingId;
      }

      id = R.id.main_poster_view;
      ConstraintLayoutLoggerable mainPosterView = ViewBindings.findChildViewById(rootView, id);
      if (mainPosterView == null) {
        break missingId;
      }

      // The root itself serves as mainView. A root of another type throws ClassCastException here
      // rather than the NullPointerException used for missing children.
      ConstraintLayoutScrollable mainView = (ConstraintLayoutScrollable) rootView;

      id = R.id.meta_container;
      ConstraintLayout metaContainer = ViewBindings.findChildViewById(rootView, id);
      if (metaContainer == null) {
        break missingId;
      }

      id = R.id.rating_age_layout_right;
      View ratingAgeLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (ratingAgeLayoutRight == null) {
        break missingId;
      }
      // The rating label is bound only after its view is known to exist, so the nested bind never
      // receives null.
      RatingAgeLabelForBannersBinding binding_ratingAgeLayoutRight = RatingAgeLabelForBannersBinding.bind(ratingAgeLayoutRight);

      id = R.id.start_gradient;
      // Looked up but not checked, so a layout without a start gradient still binds.
      AppCompatImageView startGradient = ViewBindings.findChildViewById(rootView, id);

      id = R.id.text_view_description;
      AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      return new RvItemHomeRowFeaturedActionListContentBinding((ConstraintLayoutScrollable) rootView,
          bottomActionGradient, bottomGradient, logeImageview, logoImage, mainMetaButton,
          mainPosterView, mainView, metaContainer, binding_ratingAgeLayoutRight, startGradient,
          textViewDescription);
    }
    // getResourceName turns the integer ID into its full resource name, in a package:id/entry
    // form, which is easier to trace than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
