/*
 * Binds one featured list item and exposes its poster, logo, badge rows, metadata layout, button
 * frame and three stub views as typed fields. inflate loads the layout and passes the root to
 * bind, which looks up children in a fixed order. Each stub view is wrapped in its own binding
 * once it is known to exist, and the instance is built through the private constructor. Four views
 * are optional and left null when absent: gradient, guidelineGradientTop, startGradient and
 * textViewDescription. Any other missing child stops binding with a NullPointerException naming
 * its ID, and the root must be a ConstraintLayoutScrollable.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;

@SuppressWarnings("unused")
public final class RvItemHomeRowFeaturedListContentItemBinding implements ViewBinding {
  /**
   * Same object as mainViewScrollableContainer, because bind stores the cast root in both.
   */
  @NonNull
  private final ConstraintLayoutScrollable rootView;

  /**
   * Nested binding over the included announcement stub view, built in bind only after that view
   * was found.
   */
  @NonNull
  public final FeaturedAnnouncementStubBinding announcementStub;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final LinearLayoutBadges bottomBadgeLayout;

  @NonNull
  public final AppCompatImageView bottomGradient;

  @NonNull
  public final FrameLayout buttonsLayout;

  @NonNull
  public final ConstraintLayout contentBlock;

  /**
   * Null when the layout variant lacks this view. The same holds for guidelineGradientTop,
   * startGradient and textViewDescription, so callers check these four before use.
   */
  @Nullable
  public final AppCompatImageView gradient;

  @Nullable
  public final Guideline guidelineGradientTop;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ConstraintLayout mainPosterContainer;

  @NonNull
  public final ConstraintLayoutScrollable mainViewScrollableContainer;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  @NonNull
  public final ShapeableImageView posterImageview;

  @Nullable
  public final AppCompatImageView startGradient;

  @Nullable
  public final AppCompatTextView textViewDescription;

  @NonNull
  public final LinearLayoutBadges topBadgeLayout;

  /**
   * This field and watchPremiumSubscriptionStub are nested bindings, each built in bind from its
   * stub view.
   */
  @NonNull
  public final FeaturedWatchLiteSubscriptionStubBinding watchLiteSubscriptionStub;

  @NonNull
  public final FeaturedWatchPremiumSubscriptionStubBinding watchPremiumSubscriptionStub;

  /**
   * Private so that instances come only from bind, with every required argument already checked
   * for null.
   */
  private RvItemHomeRowFeaturedListContentItemBinding(
      @NonNull ConstraintLayoutScrollable rootView,
      @NonNull FeaturedAnnouncementStubBinding announcementStub,
      @NonNull ConstraintLayout backgroundLayout,
      @NonNull LinearLayoutBadges bottomBadgeLayout,
      @NonNull AppCompatImageView bottomGradient, @NonNull FrameLayout buttonsLayout,
      @NonNull ConstraintLayout contentBlock, @Nullable AppCompatImageView gradient,
      @Nullable Guideline guidelineGradientTop, @NonNull AppCompatImageView logoImage,
      @NonNull ConstraintLayout mainPosterContainer,
      @NonNull ConstraintLayoutScrollable mainViewScrollableContainer,
      @NonNull MetaDataFlexBoxLayout metaLabelLayout, @NonNull ShapeableImageView posterImageview,
      @Nullable AppCompatImageView startGradient, @Nullable AppCompatTextView textViewDescription,
      @NonNull LinearLayoutBadges topBadgeLayout,
      @NonNull FeaturedWatchLiteSubscriptionStubBinding watchLiteSubscriptionStub,
      @NonNull FeaturedWatchPremiumSubscriptionStubBinding watchPremiumSubscriptionStub) {
    this.rootView = rootView;
    this.announcementStub = announcementStub;
    this.backgroundLayout = backgroundLayout;
    this.bottomBadgeLayout = bottomBadgeLayout;
    this.bottomGradient = bottomGradient;
    this.buttonsLayout = buttonsLayout;
    this.contentBlock = contentBlock;
    this.gradient = gradient;
    this.guidelineGradientTop = guidelineGradientTop;
    this.logoImage = logoImage;
    this.mainPosterContainer = mainPosterContainer;
    this.mainViewScrollableContainer = mainViewScrollableContainer;
    this.metaLabelLayout = metaLabelLayout;
    this.posterImageview = posterImageview;
    this.startGradient = startGradient;
    this.textViewDescription = textViewDescription;
    this.topBadgeLayout = topBadgeLayout;
    this.watchLiteSubscriptionStub = watchLiteSubscriptionStub;
    this.watchPremiumSubscriptionStub = watchPremiumSubscriptionStub;
  }

  @Override
  @NonNull
  public ConstraintLayoutScrollable getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeRowFeaturedListContentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeRowFeaturedListContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to the
    // parent. attachToParent then decides separately whether the root is added.
    View root = inflater.inflate(R.layout.rv_item_home_row_featured_list_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeRowFeaturedListContentItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the throw at the end names the required view that was
    // missing.
    int id;
    // Checks run in the order written and the first null breaks out. Later required views are then
    // never looked up, so only one missing ID is reported even if several are absent.
    missingId: {
      id = R.id.announcement_stub;
      View announcementStub = ViewBindings.findChildViewById(rootView, id);
      if (announcementStub == null) {
        break missingId;
      }
      // Binding the stub only after the null check means the nested bind never receives null.
      FeaturedAnnouncementStubBinding binding_announcementStub = FeaturedAnnouncementStubBinding.bind(announcementStub);

      id = R.id.background_layout;
      ConstraintLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bottom_badge_layout;
      LinearLayoutBadges bottomBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBadgeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_gradient;
      AppCompatImageView bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      FrameLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.content_block;
      ConstraintLayout contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      // Optional views: absent in some layout variants
      id = R.id.gradient;
      AppCompatImageView gradient = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineGradientTop;
      Guideline guidelineGradientTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.main_poster_container;
      ConstraintLayout mainPosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainPosterContainer == null) {
        break missingId;
      }

      // The root itself is this field. A root of another type throws ClassCastException here
      // rather than the NullPointerException used for missing children.
      ConstraintLayoutScrollable mainViewScrollableContainer = (ConstraintLayoutScrollable) rootView;

      id = R.id.meta_label_layout;
      MetaDataFlexBoxLayout metaLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLabelLayout == null) {
        break missingId;
      }

      id = R.id.poster_imageview;
      ShapeableImageView posterImageview = ViewBindings.findChildViewById(rootView, id);
      if (posterImageview == null) {
        break missingId;
      }

      id = R.id.start_gradient;
      AppCompatImageView startGradient = ViewBindings.findChildViewById(rootView, id);

      // Unlike the other content views, the description is optional here, so a layout variant
      // without it still binds and the field is null.
      id = R.id.text_view_description;
      AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);

      id = R.id.top_badge_layout;
      LinearLayoutBadges topBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBadgeLayout == null) {
        break missingId;
      }

      id = R.id.watch_lite_subscription_stub;
      View watchLiteSubscriptionStub = ViewBindings.findChildViewById(rootView, id);
      if (watchLiteSubscriptionStub == null) {
        break missingId;
      }
      // Wrapped only after its null check, like the announcement stub.
      FeaturedWatchLiteSubscriptionStubBinding binding_watchLiteSubscriptionStub = FeaturedWatchLiteSubscriptionStubBinding.bind(watchLiteSubscriptionStub);

      id = R.id.watch_premium_subscription_stub;
      View watchPremiumSubscriptionStub = ViewBindings.findChildViewById(rootView, id);
      if (watchPremiumSubscriptionStub == null) {
        break missingId;
      }
      FeaturedWatchPremiumSubscriptionStubBinding binding_watchPremiumSubscriptionStub = FeaturedWatchPremiumSubscriptionStubBinding.bind(watchPremiumSubscriptionStub);

      // Reached only when every required lookup succeeded; the root is cast again for the
      // constructor's rootView parameter.
      return new RvItemHomeRowFeaturedListContentItemBinding((ConstraintLayoutScrollable) rootView,
          binding_announcementStub, backgroundLayout, bottomBadgeLayout, bottomGradient,
          buttonsLayout, contentBlock, gradient, guidelineGradientTop, logoImage,
          mainPosterContainer, mainViewScrollableContainer, metaLabelLayout, posterImageview,
          startGradient, textViewDescription, topBadgeLayout, binding_watchLiteSubscriptionStub,
          binding_watchPremiumSubscriptionStub);
    }
    // For example, if top_badge_layout were absent, id would still hold R.id.top_badge_layout and
    // its resource name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
