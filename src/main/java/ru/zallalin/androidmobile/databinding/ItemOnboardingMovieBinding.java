/*
 * Binds the item_onboarding_movie layout to its selection frame and logo image plus the root,
 * which is held both as rootView and as mainView; the layout has no text view to bind. inflate
 * creates the tree and forwards it to bind. bind checks the two children and the root type before
 * building the holder.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemOnboardingMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final FrameLayout flSelected;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  private ItemOnboardingMovieBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull FrameLayout flSelected, @NonNull AppCompatImageView ivLogo,
      @NonNull ConstraintLayoutLoggerable mainView) {
    this.rootView = rootView;
    this.flSelected = flSelected;
    this.ivLogo = ivLogo;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding_movie, parent, false);
    // The root is attached only after inflation, so a null parent with attachToParent true throws
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingMovieBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run fl_selected then iv_logo, each storing its ID first. If fl_selected is missing,
    // the block exits with id equal to R.id.fl_selected and iv_logo is not searched.
    missingId: {
      id = R.id.fl_selected;
      FrameLayout flSelected = ViewBindings.findChildViewById(rootView, id);
      if (flSelected == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // This is reached only after both children are found, so a wrong root class shows up as
      // ClassCastException, not as a missing ID.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      return new ItemOnboardingMovieBinding((ConstraintLayoutLoggerable) rootView, flSelected,
          ivLogo, mainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
