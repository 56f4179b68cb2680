/*
 * Binds the fragment_onboarding_animation_download_page layout. This is a ConstraintLayout root
 * carrying header texts, a download progress block with images and a ProgressBar, a phone poster
 * in a CardView, a MotionLayout in a FrameLayout container, and a shimmer placeholder. inflate
 * creates the tree and hands its root to bind. bind resolves eighteen child views by ID, one after
 * another, and builds the binding only if all are found. A missing child stops the search and
 * raises NullPointerException naming that ID, so a partly bound object is never returned.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentOnboardingAnimationDownloadPageBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allInformation;

  @NonNull
  public final AppCompatImageView backgroundPhone;

  @NonNull
  public final AppCompatImageView downloadImage;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ConstraintLayout downloadProgressBlock;

  @NonNull
  public final AppCompatImageView downloadSuccessImage;

  @NonNull
  public final FrameLayout frameShimmerView;

  @NonNull
  public final AppCompatImageView gradientBottom;

  @NonNull
  public final ConstraintLayout headerBlock;

  @NonNull
  public final ConstraintLayout headerBlockBackground;

  @NonNull
  public final TextViewCustomLocalized headerSubtitle;

  @NonNull
  public final TextViewCustomLocalized headerSuccessTitle;

  @NonNull
  public final TextViewCustomLocalized headerTitle;

  /**
   * Typed as MotionLayout, so the view under this ID must be that class or a subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final FrameLayout motionLayoutContainer;

  @NonNull
  public final AppCompatImageView posterPhone;

  @NonNull
  public final CardView posterPhoneContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is a non-null view
   * found below rootView.
   */
  private FragmentOnboardingAnimationDownloadPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allInformation, @NonNull AppCompatImageView backgroundPhone,
      @NonNull AppCompatImageView downloadImage, @NonNull ProgressBar downloadProgress,
      @NonNull ConstraintLayout downloadProgressBlock,
      @NonNull AppCompatImageView downloadSuccessImage, @NonNull FrameLayout frameShimmerView,
      @NonNull AppCompatImageView gradientBottom, @NonNull ConstraintLayout headerBlock,
      @NonNull ConstraintLayout headerBlockBackground,
      @NonNull TextViewCustomLocalized headerSubtitle,
      @NonNull TextViewCustomLocalized headerSuccessTitle,
      @NonNull TextViewCustomLocalized headerTitle, @NonNull MotionLayout motionLayout,
      @NonNull FrameLayout motionLayoutContainer, @NonNull AppCompatImageView posterPhone,
      @NonNull CardView posterPhoneContainer, @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.allInformation = allInformation;
    this.backgroundPhone = backgroundPhone;
    this.downloadImage = downloadImage;
    this.downloadProgress = downloadProgress;
    this.downloadProgressBlock = downloadProgressBlock;
    this.downloadSuccessImage = downloadSuccessImage;
    this.frameShimmerView = frameShimmerView;
    this.gradientBottom = gradientBottom;
    this.headerBlock = headerBlock;
    this.headerBlockBackground = headerBlockBackground;
    this.headerSubtitle = headerSubtitle;
    this.headerSuccessTitle = headerSuccessTitle;
    this.headerTitle = headerTitle;
    this.motionLayout = motionLayout;
    this.motionLayoutContainer = motionLayoutContainer;
    this.posterPhone = posterPhone;
    this.posterPhoneContainer = posterPhoneContainer;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAnimationDownloadPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAnimationDownloadPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; passing true would
    // hand the parent to bind instead.
    View root = inflater.inflate(R.layout.fragment_onboarding_animation_download_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAnimationDownloadPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The eighteen lookups run in this fixed order, and the first null leaves the block with id
    // naming that view, so later IDs are never checked. For example, if download_progress and
    // poster_phone are both missing, only download_progress is reported.
    missingId: {
      id = R.id.all_information;
      ConstraintLayout allInformation = ViewBindings.findChildViewById(rootView, id);
      if (allInformation == null) {
        break missingId;
      }

      id = R.id.background_phone;
      // IDs shared with other layouts' bindings, such as this one, are resolved only below this
      // root, so the same ID in another layout does not interfere.
      AppCompatImageView backgroundPhone = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPhone == null) {
        break missingId;
      }

      id = R.id.download_image;
      AppCompatImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_progress_block;
      ConstraintLayout downloadProgressBlock = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBlock == null) {
        break missingId;
      }

      id = R.id.download_success_image;
      AppCompatImageView downloadSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccessImage == null) {
        break missingId;
      }

      id = R.id.frame_shimmer_view;
      FrameLayout frameShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (frameShimmerView == null) {
        break missingId;
      }

      id = R.id.gradient_bottom;
      AppCompatImageView gradientBottom = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottom == null) {
        break missingId;
      }

      id = R.id.header_block;
      ConstraintLayout headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }

      // header_block_background is searched for below rootView, not inside headerBlock, so its
      // place in the hierarchy does not affect the lookup.
      id = R.id.header_block_background;
      ConstraintLayout headerBlockBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBlockBackground == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextViewCustomLocalized headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_success_title;
      TextViewCustomLocalized headerSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSuccessTitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextViewCustomLocalized headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.motion_layout_container;
      FrameLayout motionLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutContainer == null) {
        break missingId;
      }

      id = R.id.poster_phone;
      AppCompatImageView posterPhone = ViewBindings.findChildViewById(rootView, id);
      if (posterPhone == null) {
        break missingId;
      }

      id = R.id.poster_phone_container;
      CardView posterPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterPhoneContainer == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      // shimmer_view is the last check, so the constructor call below is reached only after all
      // eighteen views were found.
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type, five AppCompatImageView and four ConstraintLayout besides the root, so a swap would
      // still compile but bind the wrong views.
      return new FragmentOnboardingAnimationDownloadPageBinding((ConstraintLayout) rootView,
          allInformation, backgroundPhone, downloadImage, downloadProgress, downloadProgressBlock,
          downloadSuccessImage, frameShimmerView, gradientBottom, headerBlock, headerBlockBackground,
          headerSubtitle, headerSuccessTitle, headerTitle, motionLayout, motionLayoutContainer,
          posterPhone, posterPhoneContainer, shimmerView);
    }
    // The resource name is resolved only on the failure path, so a successful bind does no string
    // work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
