/*
 * Binds the fragment_cancel_subscription layout, whose root is a ConstraintLayout, to ten required
 * child views. One of those views is the included header, which is wrapped in a
 * MainHeaderLightBinding. bind checks the ids in the order of the fields and stops at the first
 * missing one, turning its id into a resource name for the exception. Every inflate call also
 * returns through bind, so both paths give a fully populated binding or throw.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentCancelSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonCustomLocalized btnCancelSub;

  @NonNull
  public final ButtonCustomLocalized btnNotCancelSub;

  @NonNull
  public final FrameLayout flRecommendationsContainer;

  /**
   * Binding for the included header layout, not the raw view, so the header's children are reached
   * through this object.
   */
  @NonNull
  public final MainHeaderLightBinding header;

  @NonNull
  public final LinearLayoutCompat llContainerForButtons;

  @NonNull
  public final LinearLayout llTitlesContainer;

  /**
   * RecyclerView for the recommendations. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvRecommendations;

  /**
   * Image view bound by id only. Its drawable and visibility are left to the caller.
   */
  @NonNull
  public final AppCompatImageView selectionFrame;

  @NonNull
  public final TextViewCustomLocalized subtitle;

  @NonNull
  public final TextViewCustomLocalized title;

  private FragmentCancelSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonCustomLocalized btnCancelSub,
      @NonNull ButtonCustomLocalized btnNotCancelSub,
      @NonNull FrameLayout flRecommendationsContainer, @NonNull MainHeaderLightBinding header,
      @NonNull LinearLayoutCompat llContainerForButtons, @NonNull LinearLayout llTitlesContainer,
      @NonNull RecyclerView rvRecommendations, @NonNull AppCompatImageView selectionFrame,
      @NonNull TextViewCustomLocalized subtitle, @NonNull TextViewCustomLocalized title) {
    this.rootView = rootView;
    this.btnCancelSub = btnCancelSub;
    this.btnNotCancelSub = btnNotCancelSub;
    this.flRecommendationsContainer = flRecommendationsContainer;
    this.header = header;
    this.llContainerForButtons = llContainerForButtons;
    this.llTitlesContainer = llTitlesContainer;
    this.rvRecommendations = rvRecommendations;
    this.selectionFrame = selectionFrame;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // below, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_cancel_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelSubscriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // Each lookup searches all descendants of rootView, not just its direct children. Because
      // the order is fixed, the first absent id in this sequence is the one the exception names.
      ButtonCustomLocalized btnCancelSub = ViewBindings.findChildViewById(rootView, R.id.btn_cancel_sub);
      if (btnCancelSub == null) {
        id = R.id.btn_cancel_sub;
        break missingId;
      }

      ButtonCustomLocalized btnNotCancelSub = ViewBindings.findChildViewById(rootView, R.id.btn_not_cancel_sub);
      if (btnNotCancelSub == null) {
        id = R.id.btn_not_cancel_sub;
        break missingId;
      }

      FrameLayout flRecommendationsContainer = ViewBindings.findChildViewById(rootView, R.id.fl_recommendations_container);
      if (flRecommendationsContainer == null) {
        id = R.id.fl_recommendations_container;
        break missingId;
      }

      // Found as a plain View by the include's id and wrapped only after the null check, so the
      // nested bind never receives null.
      View header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        id = R.id.header;
        break missingId;
      }
      // Only the header root's presence is checked at this level. Any deeper structure is handled
      // by MainHeaderLightBinding.bind.
      MainHeaderLightBinding binding_header = MainHeaderLightBinding.bind(header);

      LinearLayoutCompat llContainerForButtons = ViewBindings.findChildViewById(rootView, R.id.ll_container_for_buttons);
      if (llContainerForButtons == null) {
        id = R.id.ll_container_for_buttons;
        break missingId;
      }

      LinearLayout llTitlesContainer = ViewBindings.findChildViewById(rootView, R.id.ll_titles_container);
      if (llTitlesContainer == null) {
        id = R.id.ll_titles_container;
        break missingId;
      }

      RecyclerView rvRecommendations = ViewBindings.findChildViewById(rootView, R.id.rv_recommendations);
      if (rvRecommendations == null) {
        id = R.id.rv_recommendations;
        break missingId;
      }

      AppCompatImageView selectionFrame = ViewBindings.findChildViewById(rootView, R.id.selection_frame);
      if (selectionFrame == null) {
        id = R.id.selection_frame;
        break missingId;
      }

      TextViewCustomLocalized subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }

      TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a FrameLayout root, for
      // example, would throw a ClassCastException here.
      return new FragmentCancelSubscriptionBinding((ConstraintLayout) rootView, btnCancelSub,
          btnNotCancelSub, flRecommendationsContainer, binding_header, llContainerForButtons,
          llTitlesContainer, rvRecommendations, selectionFrame, subtitle, title);
    }
    // Reached only through a break. For example, if the title is missing while all earlier ids are
    // present, id equals R.id.title and the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
