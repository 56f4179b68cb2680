/*
 * Holds typed references to the views of the fragment_main_favourites layout: a FrameLayout, a
 * LinearLayoutCompat, a Guideline, a nested ConstraintLayout, a RecyclerView and the
 * ConstraintLayout root. Both inflate overloads inflate that layout and pass the result to bind.
 * bind looks up the five children in a fixed order and builds the instance only once all of them
 * are found. A constructed binding therefore never holds a null field, and its final references
 * stay fixed afterwards.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentMainFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final LinearLayoutCompat emptyLayout;

  @NonNull
  public final Guideline horizontalMiddleGuideline;

  /**
   * Found by id among the root's children rather than taken from the root, so this is a
   * ConstraintLayout nested inside the hierarchy, not the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView mainRecyclerView;

  private FragmentMainFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout descriptionContainer, @NonNull LinearLayoutCompat emptyLayout,
      @NonNull Guideline horizontalMiddleGuideline, @NonNull ConstraintLayout mainLayout,
      @NonNull RecyclerView mainRecyclerView) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.emptyLayout = emptyLayout;
    this.horizontalMiddleGuideline = horizontalMiddleGuideline;
    this.mainLayout = mainLayout;
    this.mainRecyclerView = mainRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    // A binding made this way is detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFavouritesBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first miss. If description_container is
      // present but empty_layout is not, id equals R.id.empty_layout at the break, and the later
      // views are never searched.
      id = R.id.description_container;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_middle_guideline;
      Guideline horizontalMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_recycler_view;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other type fails
      // here with ClassCastException rather than with the missing-view error.
      return new FragmentMainFavouritesBinding((ConstraintLayout) rootView, descriptionContainer,
          emptyLayout, horizontalMiddleGuideline, mainLayout, mainRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
