/*
 * Binds the onboarding frequency-of-views item. bind takes the ConstraintLayout root, which
 * doubles as clContainerFrequencyOfViews. It then finds a guideline, a RecyclerView of choices, a
 * save button, a title and a plain focus view, in that order. Each ID is written to id before its
 * search, so the first absent view ends the labelled block. That ID's resource name then becomes
 * the NullPointerException message. inflate only produces the view tree, attaches it when asked,
 * and passes it to bind. The cast root is stored twice, once as rootView and once as
 * clContainerFrequencyOfViews.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemOnboardingFrequencyOfViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainerFrequencyOfViews;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView rvFrequencyOfView;

  @NonNull
  public final ButtonCustomLocalized saveButton;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  @NonNull
  public final View viewFocusFrequencyOfMovie;

  private RvItemOnboardingFrequencyOfViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainerFrequencyOfViews, @NonNull Guideline guideline,
      @NonNull RecyclerView rvFrequencyOfView, @NonNull ButtonCustomLocalized saveButton,
      @NonNull TextViewCustomLocalized tvTitle, @NonNull View viewFocusFrequencyOfMovie) {
    this.rootView = rootView;
    this.clContainerFrequencyOfViews = clContainerFrequencyOfViews;
    this.guideline = guideline;
    this.rvFrequencyOfView = rvFrequencyOfView;
    this.saveButton = saveButton;
    this.tvTitle = tvTitle;
    this.viewFocusFrequencyOfMovie = viewFocusFrequencyOfMovie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemOnboardingFrequencyOfViewsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout parameters from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemOnboardingFrequencyOfViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching is left to addView below, which
    // fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.rv_item_onboarding_frequency_of_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemOnboardingFrequencyOfViewsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor, and control reaches the exception code
    // with id still holding the last ID that was searched for.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than reporting a missing child.
      ConstraintLayout clContainerFrequencyOfViews = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rv_frequency_of_view;
      RecyclerView rvFrequencyOfView = ViewBindings.findChildViewById(rootView, id);
      if (rvFrequencyOfView == null) {
        break missingId;
      }

      id = R.id.save_button;
      ButtonCustomLocalized saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This lookup is typed as a plain View, so any view type carrying this ID is accepted. It is
      // also last in the order, so it is reported only when all four earlier views were found.
      id = R.id.view_focus_frequency_of_movie;
      View viewFocusFrequencyOfMovie = ViewBindings.findChildViewById(rootView, id);
      if (viewFocusFrequencyOfMovie == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as clContainerFrequencyOfViews.
      return new RvItemOnboardingFrequencyOfViewsBinding((ConstraintLayout) rootView,
          clContainerFrequencyOfViews, guideline, rvFrequencyOfView, saveButton, tvTitle,
          viewFocusFrequencyOfMovie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
