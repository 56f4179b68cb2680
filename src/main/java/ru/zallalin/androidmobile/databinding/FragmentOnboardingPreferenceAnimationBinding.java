/*
 * Binds the onboarding preference animation layout: a FrameLayout root, fourteen ordinal-named
 * image views plus anchor, check and check background images, and two localized text views.
 * inflate creates the view tree from the layout resource and hands its root to bind. bind looks up
 * all nineteen children by id and only then calls the private constructor. The root doubles as the
 * flContainer field, so rootView and flContainer point at the same view. If any child is absent,
 * bind reports the first absent id in its lookup order and throws.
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

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOnboardingPreferenceAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child, so
   * this field is non-null whenever a binding exists.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivAnchor;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivCheckBackground;

  /**
   * The ordinal image fields are declared, looked up and passed in alphabetical order of their
   * names, not numeric order, so their position in the list says nothing about their number.
   */
  @NonNull
  public final AppCompatImageView ivEighth;

  @NonNull
  public final AppCompatImageView ivEleventh;

  @NonNull
  public final AppCompatImageView ivFifth;

  @NonNull
  public final AppCompatImageView ivFirst;

  @NonNull
  public final AppCompatImageView ivFourteenth;

  @NonNull
  public final AppCompatImageView ivFourth;

  @NonNull
  public final AppCompatImageView ivNinth;

  @NonNull
  public final AppCompatImageView ivSecond;

  @NonNull
  public final AppCompatImageView ivSeventh;

  @NonNull
  public final AppCompatImageView ivSixth;

  @NonNull
  public final AppCompatImageView ivTenth;

  @NonNull
  public final AppCompatImageView ivThird;

  @NonNull
  public final AppCompatImageView ivThirteenth;

  @NonNull
  public final AppCompatImageView ivTwelfth;

  @NonNull
  public final TextViewCustomLocalized tvReady;

  @NonNull
  public final TextViewCustomLocalized tvTitle;

  /**
   * Private; bind is the only caller. Arguments must follow the parameter order exactly, because
   * seventeen of them share the AppCompatImageView type and a swap would compile without
   * complaint.
   */
  private FragmentOnboardingPreferenceAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivAnchor,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivCheckBackground,
      @NonNull AppCompatImageView ivEighth, @NonNull AppCompatImageView ivEleventh,
      @NonNull AppCompatImageView ivFifth, @NonNull AppCompatImageView ivFirst,
      @NonNull AppCompatImageView ivFourteenth, @NonNull AppCompatImageView ivFourth,
      @NonNull AppCompatImageView ivNinth, @NonNull AppCompatImageView ivSecond,
      @NonNull AppCompatImageView ivSeventh, @NonNull AppCompatImageView ivSixth,
      @NonNull AppCompatImageView ivTenth, @NonNull AppCompatImageView ivThird,
      @NonNull AppCompatImageView ivThirteenth, @NonNull AppCompatImageView ivTwelfth,
      @NonNull TextViewCustomLocalized tvReady, @NonNull TextViewCustomLocalized tvTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivAnchor = ivAnchor;
    this.ivCheck = ivCheck;
    this.ivCheckBackground = ivCheckBackground;
    this.ivEighth = ivEighth;
    this.ivEleventh = ivEleventh;
    this.ivFifth = ivFifth;
    this.ivFirst = ivFirst;
    this.ivFourteenth = ivFourteenth;
    this.ivFourth = ivFourth;
    this.ivNinth = ivNinth;
    this.ivSecond = ivSecond;
    this.ivSeventh = ivSeventh;
    this.ivSixth = ivSixth;
    this.ivTenth = ivTenth;
    this.ivThird = ivThird;
    this.ivThirteenth = ivThirteenth;
    this.ivTwelfth = ivTwelfth;
    this.tvReady = tvReady;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPreferenceAnimationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPreferenceAnimationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params, and the
    // manual addView below attaches when asked, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_preference_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPreferenceAnimationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
      // The root is used as the container directly through a cast, so a root that is not a
      // FrameLayout fails here with ClassCastException before any lookup runs.
      FrameLayout flContainer = (FrameLayout) rootView;

      // Lookups run in this fixed order, which decides the reported id when several are missing.
      // For example, with both iv_check and tv_title absent, the block breaks at iv_check and the
      // message names it.
      id = R.id.iv_anchor;
      AppCompatImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_check_background;
      AppCompatImageView ivCheckBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBackground == null) {
        break missingId;
      }

      id = R.id.iv_eighth;
      AppCompatImageView ivEighth = ViewBindings.findChildViewById(rootView, id);
      if (ivEighth == null) {
        break missingId;
      }

      id = R.id.iv_eleventh;
      AppCompatImageView ivEleventh = ViewBindings.findChildViewById(rootView, id);
      if (ivEleventh == null) {
        break missingId;
      }

      id = R.id.iv_fifth;
      AppCompatImageView ivFifth = ViewBindings.findChildViewById(rootView, id);
      if (ivFifth == null) {
        break missingId;
      }

      id = R.id.iv_first;
      AppCompatImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_fourteenth;
      AppCompatImageView ivFourteenth = ViewBindings.findChildViewById(rootView, id);
      if (ivFourteenth == null) {
        break missingId;
      }

      id = R.id.iv_fourth;
      AppCompatImageView ivFourth = ViewBindings.findChildViewById(rootView, id);
      if (ivFourth == null) {
        break missingId;
      }

      id = R.id.iv_ninth;
      AppCompatImageView ivNinth = ViewBindings.findChildViewById(rootView, id);
      if (ivNinth == null) {
        break missingId;
      }

      id = R.id.iv_second;
      AppCompatImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.iv_seventh;
      AppCompatImageView ivSeventh = ViewBindings.findChildViewById(rootView, id);
      if (ivSeventh == null) {
        break missingId;
      }

      id = R.id.iv_sixth;
      AppCompatImageView ivSixth = ViewBindings.findChildViewById(rootView, id);
      if (ivSixth == null) {
        break missingId;
      }

      id = R.id.iv_tenth;
      AppCompatImageView ivTenth = ViewBindings.findChildViewById(rootView, id);
      if (ivTenth == null) {
        break missingId;
      }

      id = R.id.iv_third;
      AppCompatImageView ivThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.iv_thirteenth;
      AppCompatImageView ivThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (ivThirteenth == null) {
        break missingId;
      }

      id = R.id.iv_twelfth;
      AppCompatImageView ivTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (ivTwelfth == null) {
        break missingId;
      }

      // The two text views are checked last, so a missing one is reported only when every image
      // view was found.
      id = R.id.tv_ready;
      TextViewCustomLocalized tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. rootView is cast a second time here,
      // matching the earlier flContainer cast.
      return new FragmentOnboardingPreferenceAnimationBinding((FrameLayout) rootView, flContainer,
          ivAnchor, ivCheck, ivCheckBackground, ivEighth, ivEleventh, ivFifth, ivFirst,
          ivFourteenth, ivFourth, ivNinth, ivSecond, ivSeventh, ivSixth, ivTenth, ivThird,
          ivThirteenth, ivTwelfth, tvReady, tvTitle);
    }
    // id holds the failed lookup's id, and getResourceName turns it into the package:type/entry
    // name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
