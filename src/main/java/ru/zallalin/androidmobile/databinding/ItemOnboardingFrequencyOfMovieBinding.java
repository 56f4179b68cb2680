/*
 * Binds the item_onboarding_frequency_of_movie layout, exposing the selection frame, logo image
 * and title text alongside the root, which appears both as rootView and as mainView. inflate
 * creates and optionally attaches the view tree, then bind resolves each child by ID in a fixed
 * order. bind either builds the holder or throws, naming the first child it could not find.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;

public final class ItemOnboardingFrequencyOfMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayoutLoggerable rootView;

  @NonNull
  public final FrameLayout flSelected;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final ConstraintLayoutLoggerable mainView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemOnboardingFrequencyOfMovieBinding(@NonNull ConstraintLayoutLoggerable rootView,
      @NonNull FrameLayout flSelected, @NonNull AppCompatImageView ivLogo,
      @NonNull ConstraintLayoutLoggerable mainView, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.flSelected = flSelected;
    this.ivLogo = ivLogo;
    this.mainView = mainView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayoutLoggerable getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingFrequencyOfMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingFrequencyOfMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding_frequency_of_movie, parent, false);
    // Attaching is done here after inflation rather than by the inflater, so attachToParent true
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingFrequencyOfMovieBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and left unchanged on a miss. With fl_selected present and
    // iv_logo missing, the block exits with id equal to R.id.iv_logo, and tv_title is never looked
    // up.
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

      // The cast sits between lookups, so a wrong root class raises ClassCastException before
      // tv_title is checked.
      ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemOnboardingFrequencyOfMovieBinding((ConstraintLayoutLoggerable) rootView,
          flSelected, ivLogo, mainView, tvTitle);
    }
    // The message carries the full resource name, ending in id/ and the failing ID's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
