/*
 * Wraps an inflated fragment_onboarding_base layout in an object holding typed references to its
 * ConstraintLayout root, a VerticalShowcaseRowPaginator and a RecyclerView. Callers use one of the
 * two inflate overloads, which both end in bind, or pass an existing view tree straight to bind.
 * bind resolves each required child once and throws as soon as one is absent. As a result, every
 * public field of a returned instance is non-null and final.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.ui.views.VerticalShowcaseRowPaginator;

public final class FragmentOnboardingBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: the root is cast rather than looked up, because findChildViewById
   * searches only the root's children.
   */
  @NonNull
  public final ConstraintLayout clOnboarding;

  @NonNull
  public final VerticalShowcaseRowPaginator ivVerticalPaginator;

  @NonNull
  public final RecyclerView rvOnboardingBase;

  private FragmentOnboardingBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOnboarding,
      @NonNull VerticalShowcaseRowPaginator ivVerticalPaginator,
      @NonNull RecyclerView rvOnboardingBase) {
    this.rootView = rootView;
    this.clOnboarding = clOnboarding;
    this.ivVerticalPaginator = ivVerticalPaginator;
    this.rvOnboardingBase = rvOnboardingBase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout params from it, while the add is left to
    // the next step. attachToParent true needs a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_onboarding_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBaseBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      ConstraintLayout clOnboarding = (ConstraintLayout) rootView;

      id = R.id.iv_vertical_paginator;
      VerticalShowcaseRowPaginator ivVerticalPaginator = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalPaginator == null) {
        break missingId;
      }

      id = R.id.rv_onboarding_base;
      RecyclerView rvOnboardingBase = ViewBindings.findChildViewById(rootView, id);
      if (rvOnboardingBase == null) {
        break missingId;
      }

      return new FragmentOnboardingBaseBinding((ConstraintLayout) rootView, clOnboarding,
          ivVerticalPaginator, rvOnboardingBase);
    }
    // id still holds the id of the failed lookup. For example, with the paginator found but
    // rv_onboarding_base absent, the message ends in :id/rv_onboarding_base.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
