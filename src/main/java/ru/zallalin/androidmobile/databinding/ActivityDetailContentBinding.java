/*
 * Gives typed access to the activity_detail_content layout: a ConstraintLayout root with three
 * FrameLayout slots for background, content and error, a menu FrameLayout and a guideline. inflate
 * builds the tree and passes it to bind, which finds each child by id and returns a binding only
 * when all are present, otherwise throwing with the missing id's name. The root is exposed twice,
 * through getRoot and as mainContainer.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class ActivityDetailContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout errorContainer;

  /**
   * The same object as rootView; bind sets it from the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout menuContainer;

  /**
   * A ConstraintLayout helper found by id like the views.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private ActivityDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundContainer, @NonNull FrameLayout container,
      @NonNull FrameLayout errorContainer, @NonNull ConstraintLayout mainContainer,
      @NonNull FrameLayout menuContainer, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.container = container;
    this.errorContainer = errorContainer;
    this.mainContainer = mainContainer;
    this.menuContainer = menuContainer;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout params from the layout file
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params; attaching is done only below and only on
    // request.
    View root = inflater.inflate(R.layout.activity_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id so a break leaves the failing id available after the block.
    missingId: {
      id = R.id.background_container;
      FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // No lookup is made here: the root itself, cast to ConstraintLayout, serves as the main
      // container, so this step cannot break out and id still holds the error container's id.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // rootView and mainContainer are passed the same object; both casts fail with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDetailContentBinding((ConstraintLayout) rootView, backgroundContainer,
          container, errorContainer, mainContainer, menuContainer, verticalGuideline);
    }
    // getResourceName turns the failed id into its resource name, which the exception message
    // includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
