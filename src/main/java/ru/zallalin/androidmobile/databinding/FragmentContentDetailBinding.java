/*
 * Holds typed references to the views with ids in the content-detail layout, so callers read
 * fields instead of repeating lookups. Control enters through inflate, which inflates
 * R.layout.fragment_content_detail and passes the new root to bind; bind can also be called
 * directly on a tree that is already inflated. bind resolves each id in a fixed order and wraps
 * five included sub-layouts in their own binding objects. Only if every lookup succeeds does it
 * hand all results to the private constructor; otherwise it throws, naming the first id it could
 * not find. Every field is final and set once, so a binding reflects the tree as it was at bind
 * time, and views swapped in later are not tracked.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.legacy.widget.Space;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.CollapsableDescriptionLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.DownloadButtonControlLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * The only ViewBinding member implemented is getRoot; everything else is a final reference or a
 * static factory, so an instance has no behaviour beyond the references it was built with.
 */
public final class FragmentContentDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout, so a tree with a
   * different top-level class fails with ClassCastException, but only after all child lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of many FragmentContainerView slots; the binding holds only the container view and keeps
   * no reference to any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView aboutFilmLayout;

  @NonNull
  public final LinearLayoutCompat additionalButtonsLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable additionalNotifyButton;

  @NonNull
  public final ImageButtonLoggerable backButton;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final Space backgroundSpace;

  /**
   * Three fields share the LinearLayoutBadges type, so swapping their constructor arguments would
   * still compile and silently bind the wrong views; bind passes them in declaration order.
   */
  @NonNull
  public final LinearLayoutBadges badgeOnTopLogo;

  @NonNull
  public final LinearLayoutBadges badgesUnderLogo;

  @NonNull
  public final LinearLayoutBadges badgesUnderTextLogo;

  /**
   * A nested binding rather than a View: bind finds the view at banner_content_container and wraps
   * it with RvItemHomeRowBannerMainItemBinding.bind, so that sub-layout's own views are reached
   * through this object.
   */
  @NonNull
  public final RvItemHomeRowBannerMainItemBinding bannerContentContainer;

  /**
   * A constraint helper that draws nothing, yet it is still a required lookup: removing this id
   * from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final FragmentContainerView castLayout;

  /**
   * Typed as plain View, so a view of any class at this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View darkBackgroundView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final CollapsableDescriptionLoggerable descriptionTextview;

  @NonNull
  public final ButtonCustomLocalized dislikeConfirmedButton;

  @NonNull
  public final DownloadButtonControlLoggerable downloadLayout;

  @NonNull
  public final FragmentContainerView factsLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favouritesAddButton;

  @NonNull
  public final FrameLayout favouritesLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable favouritesRemoveButton;

  /**
   * Like barrier2, this invisible constraint helper is required by bind, and its absence is
   * reported as a missing view.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final FragmentContainerView hashtagLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FragmentContainerView heroesLayout;

  @NonNull
  public final ButtonCustomLocalized likeButton;

  @NonNull
  public final ButtonCustomLocalized likeConfirmedButton;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final TextViewCustomLocalized logoText;

  @NonNull
  public final LinearLayout logoTextLayout;

  @NonNull
  public final FrameLayout mainButtonsLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  /**
   * metaDescriptionLayout and metaLabelLayout share a type, so the compiler cannot catch an
   * argument-order mistake between them in the constructor call.
   */
  @NonNull
  public final MetaDataFlexBoxLayout metaDescriptionLayout;

  @NonNull
  public final MetaDataFlexBoxLayout metaLabelLayout;

  @NonNull
  public final FragmentContainerView metaLayout;

  /**
   * Like bannerContentContainer, this is a nested binding that bind builds from the view at
   * notify_and_trailer_stub; it is not the view itself.
   */
  @NonNull
  public final ContentDetailButtonsNotifyAndTrailerBinding notifyAndTrailerStub;

  @NonNull
  public final LinearLayoutCompat plotLayout;

  @NonNull
  public final CollapsableDescriptionLoggerable plotTextview;

  @NonNull
  public final TextViewCustomLocalized plotTitle;

  @NonNull
  public final TextViewCustomLocalized quoteTextview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FragmentContainerView seriesLayout;

  @NonNull
  public final ButtonCustomLocalizedLoggerable shareButton;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final FragmentContainerView similarsLayout;

  @NonNull
  public final FragmentContainerView spaceLayout;

  @NonNull
  public final TextViewCustomLocalized textViewNotify;

  @NonNull
  public final TextViewCustomLocalized titleTextview;

  @NonNull
  public final FragmentContainerView trailersLayout;

  /**
   * A nested binding as well. bind creates it only after confirming that the view at
   * trial_and_trailer_stub exists.
   */
  @NonNull
  public final ContentDetailButtonsTrialAndTrailerBinding trialAndTrailerStub;

  /**
   * A nested binding for the included geo banner layout, built in bind by the same find-then-wrap
   * steps.
   */
  @NonNull
  public final ContentDetailUnavailableByGeoBannerBinding unavailableByGeoBanner;

  @NonNull
  public final ContentDetailButtonsWatchContinueBinding watchContinueStub;

  @NonNull
  public final ContentDetailButtonsPremiumSubAndTrailerBinding watchLiteSubscriptionStub;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor performs no checks of its own and only stores each reference.
   */
  private FragmentContentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView aboutFilmLayout,
      @NonNull LinearLayoutCompat additionalButtonsLayout,
      @NonNull ButtonCustomLocalizedLoggerable additionalNotifyButton,
      @NonNull ImageButtonLoggerable backButton, @NonNull AppCompatImageView backgroundImage,
      @NonNull FrameLayout backgroundLayout, @NonNull Space backgroundSpace,
      @NonNull LinearLayoutBadges badgeOnTopLogo, @NonNull LinearLayoutBadges badgesUnderLogo,
      @NonNull LinearLayoutBadges badgesUnderTextLogo,
      @NonNull RvItemHomeRowBannerMainItemBinding bannerContentContainer,
      @NonNull Barrier barrier2, @NonNull FragmentContainerView castLayout,
      @NonNull View darkBackgroundView, @NonNull LinearLayout descriptionLayout,
      @NonNull CollapsableDescriptionLoggerable descriptionTextview,
      @NonNull ButtonCustomLocalized dislikeConfirmedButton,
      @NonNull DownloadButtonControlLoggerable downloadLayout,
      @NonNull FragmentContainerView factsLayout,
      @NonNull ButtonCustomLocalizedLoggerable favouritesAddButton,
      @NonNull FrameLayout favouritesLayout,
      @NonNull ButtonCustomLocalizedLoggerable favouritesRemoveButton, @NonNull Guideline guideline2,
      @NonNull FragmentContainerView hashtagLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull FragmentContainerView heroesLayout, @NonNull ButtonCustomLocalized likeButton,
      @NonNull ButtonCustomLocalized likeConfirmedButton, @NonNull FrameLayout likeLayout,
      @NonNull AppCompatImageView logoImage, @NonNull TextViewCustomLocalized logoText,
      @NonNull LinearLayout logoTextLayout, @NonNull FrameLayout mainButtonsLayout,
      @NonNull MediaRouteButton mediaRouteButton,
      @NonNull MetaDataFlexBoxLayout metaDescriptionLayout,
      @NonNull MetaDataFlexBoxLayout metaLabelLayout, @NonNull FragmentContainerView metaLayout,
      @NonNull ContentDetailButtonsNotifyAndTrailerBinding notifyAndTrailerStub,
      @NonNull LinearLayoutCompat plotLayout,
      @NonNull CollapsableDescriptionLoggerable plotTextview,
      @NonNull TextViewCustomLocalized plotTitle, @NonNull TextViewCustomLocalized quoteTextview,
      @NonNull NestedScrollView scrollView, @NonNull FragmentContainerView seriesLayout,
      @NonNull ButtonCustomLocalizedLoggerable shareButton, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull FragmentContainerView similarsLayout, @NonNull FragmentContainerView spaceLayout,
      @NonNull TextViewCustomLocalized textViewNotify,
      @NonNull TextViewCustomLocalized titleTextview,
      @NonNull FragmentContainerView trailersLayout,
      @NonNull ContentDetailButtonsTrialAndTrailerBinding trialAndTrailerStub,
      @NonNull ContentDetailUnavailableByGeoBannerBinding unavailableByGeoBanner,
      @NonNull ContentDetailButtonsWatchContinueBinding watchContinueStub,
      @NonNull ContentDetailButtonsPremiumSubAndTrailerBinding watchLiteSubscriptionStub) {
    // Each parameter goes to the field of the same name. Because the fields are final, this is the
    // only place they are assigned.
    this.rootView = rootView;
    this.aboutFilmLayout = aboutFilmLayout;
    this.additionalButtonsLayout = additionalButtonsLayout;
    this.additionalNotifyButton = additionalNotifyButton;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.backgroundLayout = backgroundLayout;
    this.backgroundSpace = backgroundSpace;
    this.badgeOnTopLogo = badgeOnTopLogo;
    this.badgesUnderLogo = badgesUnderLogo;
    this.badgesUnderTextLogo = badgesUnderTextLogo;
    this.bannerContentContainer = bannerContentContainer;
    this.barrier2 = barrier2;
    this.castLayout = castLayout;
    this.darkBackgroundView = darkBackgroundView;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTextview = descriptionTextview;
    this.dislikeConfirmedButton = dislikeConfirmedButton;
    this.downloadLayout = downloadLayout;
    this.factsLayout = factsLayout;
    this.favouritesAddButton = favouritesAddButton;
    this.favouritesLayout = favouritesLayout;
    this.favouritesRemoveButton = favouritesRemoveButton;
    this.guideline2 = guideline2;
    this.hashtagLayout = hashtagLayout;
    this.headerLayout = headerLayout;
    this.heroesLayout = heroesLayout;
    this.likeButton = likeButton;
    this.likeConfirmedButton = likeConfirmedButton;
    this.likeLayout = likeLayout;
    this.logoImage = logoImage;
    this.logoText = logoText;
    this.logoTextLayout = logoTextLayout;
    this.mainButtonsLayout = mainButtonsLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.metaDescriptionLayout = metaDescriptionLayout;
    this.metaLabelLayout = metaLabelLayout;
    this.metaLayout = metaLayout;
    this.notifyAndTrailerStub = notifyAndTrailerStub;
    this.plotLayout = plotLayout;
    this.plotTextview = plotTextview;
    this.plotTitle = plotTitle;
    this.quoteTextview = quoteTextview;
    this.scrollView = scrollView;
    this.seriesLayout = seriesLayout;
    this.shareButton = shareButton;
    this.shimmerView = shimmerView;
    this.similarsLayout = similarsLayout;
    this.spaceLayout = spaceLayout;
    this.textViewNotify = textViewNotify;
    this.titleTextview = titleTextview;
    this.trailersLayout = trailersLayout;
    this.trialAndTrailerStub = trialAndTrailerStub;
    this.unavailableByGeoBanner = unavailableByGeoBanner;
    this.watchContinueStub = watchContinueStub;
    this.watchLiteSubscriptionStub = watchLiteSubscriptionStub;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object bind received, and therefore the exact view that inflate produced.
    return rootView;
  }

  /**
   * Overload with no parent. The inflated root gets no LayoutParams from a parent, and attaching
   * it is left to the caller.
   */
  @NonNull
  public static FragmentContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing true here would hit the null parent in the attach step, so false is the only valid
    // choice with a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the attach step
   * calls addView on it without a null check.
   */
  @NonNull
  public static FragmentContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the returned View is the layout's own root. With
    // true, LayoutInflater would return parent instead, and bind would search and cast the wrong
    // tree. Passing parent still lets the root's layout attributes become LayoutParams suited to
    // that parent.
    View root = inflater.inflate(R.layout.fragment_content_detail, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing id, root has already
    // been added to parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // Funnels both inflate paths through the same lookup and validation as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not just one from inflate. rootView must be a
   * ConstraintLayout containing all 55 looked-up ids with views of the declared types, or this
   * method throws.
   */
  @NonNull
  public static FragmentContentDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and updated before each lookup, so after a break it still
    // holds the id that failed, which the error message needs.
    int id;
    // The labeled block is the single exit for every failure: each null check breaks here instead
    // of throwing inline, so the error path is written once after the block. Lookups stop at the
    // first absent id, so only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.about_film_layout;
      // findChildViewById is generic in its return type, so the declared variable type causes an
      // unchecked cast at this assignment. A view of a different class at this id throws
      // ClassCastException here instead of yielding null.
      FragmentContainerView aboutFilmLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutFilmLayout == null) {
        break missingId;
      }

      id = R.id.additional_buttons_layout;
      LinearLayoutCompat additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalButtonsLayout == null) {
        break missingId;
      }

      id = R.id.additional_notify_button;
      ButtonCustomLocalizedLoggerable additionalNotifyButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalNotifyButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background_image;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_layout;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.background_space;
      Space backgroundSpace = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSpace == null) {
        break missingId;
      }

      id = R.id.badge_on_top_logo;
      LinearLayoutBadges badgeOnTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (badgeOnTopLogo == null) {
        break missingId;
      }

      id = R.id.badges_under_logo;
      LinearLayoutBadges badgesUnderLogo = ViewBindings.findChildViewById(rootView, id);
      if (badgesUnderLogo == null) {
        break missingId;
      }

      id = R.id.badges_under_text_logo;
      LinearLayoutBadges badgesUnderTextLogo = ViewBindings.findChildViewById(rootView, id);
      if (badgesUnderTextLogo == null) {
        break missingId;
      }

      id = R.id.banner_content_container;
      // The included layout is first found as a plain View, so that its absence is reported with
      // this id through the shared missingId path.
      View bannerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContentContainer == null) {
        break missingId;
      }
      // Runs only after the null check, and hands the container to the nested binding's bind. Any
      // validation of the sub-layout's inner views happens there, outside this method's missingId
      // block.
      RvItemHomeRowBannerMainItemBinding bannerContentContainerBinding = RvItemHomeRowBannerMainItemBinding.bind(bannerContentContainer);

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.cast_layout;
      FragmentContainerView castLayout = ViewBindings.findChildViewById(rootView, id);
      if (castLayout == null) {
        break missingId;
      }

      id = R.id.dark_background_view;
      // A plain View target, so this lookup can fail only on absence, never on type.
      View darkBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (darkBackgroundView == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.description_textview;
      CollapsableDescriptionLoggerable descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.dislike_confirmed_button;
      ButtonCustomLocalized dislikeConfirmedButton = ViewBindings.findChildViewById(rootView, id);
      if (dislikeConfirmedButton == null) {
        break missingId;
      }

      id = R.id.download_layout;
      DownloadButtonControlLoggerable downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.facts_layout;
      FragmentContainerView factsLayout = ViewBindings.findChildViewById(rootView, id);
      if (factsLayout == null) {
        break missingId;
      }

      id = R.id.favourites_add_button;
      ButtonCustomLocalizedLoggerable favouritesAddButton = ViewBindings.findChildViewById(rootView, id);
      if (favouritesAddButton == null) {
        break missingId;
      }

      id = R.id.favourites_layout;
      FrameLayout favouritesLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouritesLayout == null) {
        break missingId;
      }

      id = R.id.favourites_remove_button;
      ButtonCustomLocalizedLoggerable favouritesRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (favouritesRemoveButton == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // Helpers such as Guideline are ordinary children of the tree, so the same lookup and null
      // check apply.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.hashtag_layout;
      FragmentContainerView hashtagLayout = ViewBindings.findChildViewById(rootView, id);
      if (hashtagLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.heroes_layout;
      FragmentContainerView heroesLayout = ViewBindings.findChildViewById(rootView, id);
      if (heroesLayout == null) {
        break missingId;
      }

      id = R.id.like_button;
      ButtonCustomLocalized likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_confirmed_button;
      ButtonCustomLocalized likeConfirmedButton = ViewBindings.findChildViewById(rootView, id);
      if (likeConfirmedButton == null) {
        break missingId;
      }

      id = R.id.like_layout;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.logo_text;
      TextViewCustomLocalized logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.logo_text_layout;
      LinearLayout logoTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoTextLayout == null) {
        break missingId;
      }

      id = R.id.main_buttons_layout;
      FrameLayout mainButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonsLayout == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      // The declared type is MediaRouteButton, so an ordinary button placed at media_route_button
      // in the layout would fail with a cast error at this assignment.
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.meta_description_layout;
      MetaDataFlexBoxLayout metaDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.meta_label_layout;
      MetaDataFlexBoxLayout metaLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLabelLayout == null) {
        break missingId;
      }

      id = R.id.meta_layout;
      FragmentContainerView metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.notify_and_trailer_stub;
      // Same two-step pattern as the banner: locate the view so a missing include is reported by
      // this id, then wrap it.
      View notifyAndTrailerStub = ViewBindings.findChildViewById(rootView, id);
      if (notifyAndTrailerStub == null) {
        break missingId;
      }
      // Only the wrapped binding is kept; the raw View found above goes no further than this call.
      ContentDetailButtonsNotifyAndTrailerBinding notifyAndTrailerStubBinding = ContentDetailButtonsNotifyAndTrailerBinding.bind(notifyAndTrailerStub);

      id = R.id.plot_layout;
      LinearLayoutCompat plotLayout = ViewBindings.findChildViewById(rootView, id);
      if (plotLayout == null) {
        break missingId;
      }

      id = R.id.plot_textview;
      CollapsableDescriptionLoggerable plotTextview = ViewBindings.findChildViewById(rootView, id);
      if (plotTextview == null) {
        break missingId;
      }

      id = R.id.plot_title;
      TextViewCustomLocalized plotTitle = ViewBindings.findChildViewById(rootView, id);
      if (plotTitle == null) {
        break missingId;
      }

      id = R.id.quote_textview;
      TextViewCustomLocalized quoteTextview = ViewBindings.findChildViewById(rootView, id);
      if (quoteTextview == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.series_layout;
      FragmentContainerView seriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (seriesLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      ButtonCustomLocalizedLoggerable shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.similars_layout;
      FragmentContainerView similarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarsLayout == null) {
        break missingId;
      }

      id = R.id.space_layout;
      FragmentContainerView spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.text_view_notify;
      TextViewCustomLocalized textViewNotify = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotify == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.trailers_layout;
      FragmentContainerView trailersLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailersLayout == null) {
        break missingId;
      }

      id = R.id.trial_and_trailer_stub;
      View trialAndTrailerStub = ViewBindings.findChildViewById(rootView, id);
      if (trialAndTrailerStub == null) {
        break missingId;
      }
      // Built the same way as notifyAndTrailerStubBinding, from the view just confirmed to exist.
      ContentDetailButtonsTrialAndTrailerBinding trialAndTrailerStubBinding = ContentDetailButtonsTrialAndTrailerBinding.bind(trialAndTrailerStub);

      id = R.id.unavailable_by_geo_banner;
      View unavailableByGeoBanner = ViewBindings.findChildViewById(rootView, id);
      if (unavailableByGeoBanner == null) {
        break missingId;
      }
      // A nested binding for the geo banner; its inner views are reached only through this object,
      // not through fields of this class.
      ContentDetailUnavailableByGeoBannerBinding unavailableByGeoBannerBinding = ContentDetailUnavailableByGeoBannerBinding.bind(unavailableByGeoBanner);

      id = R.id.watch_continue_stub;
      View watchContinueStub = ViewBindings.findChildViewById(rootView, id);
      if (watchContinueStub == null) {
        break missingId;
      }
      // Same find-then-wrap order; wrapping before the null check would pass a null view into the
      // nested bind.
      ContentDetailButtonsWatchContinueBinding watchContinueStubBinding = ContentDetailButtonsWatchContinueBinding.bind(watchContinueStub);

      id = R.id.watch_lite_subscription_stub;
      View watchLiteSubscriptionStub = ViewBindings.findChildViewById(rootView, id);
      if (watchLiteSubscriptionStub == null) {
        break missingId;
      }
      // The last lookup. Reaching the next statement means all 55 ids were found.
      ContentDetailButtonsPremiumSubAndTrailerBinding watchLiteSubscriptionStubBinding = ContentDetailButtonsPremiumSubAndTrailerBinding.bind(watchLiteSubscriptionStub);

      // Reached only when every lookup above returned non-null, which is what makes the @NonNull
      // fields hold. The cast on rootView is the final check. The argument order must match the
      // constructor exactly, because adjacent arguments of the same type, such as the
      // FragmentContainerView slots, could be swapped without a compile error.
      return new FragmentContentDetailBinding((ConstraintLayout) rootView, aboutFilmLayout,
          additionalButtonsLayout, additionalNotifyButton, backButton, backgroundImage,
          backgroundLayout, backgroundSpace, badgeOnTopLogo, badgesUnderLogo, badgesUnderTextLogo,
          bannerContentContainerBinding, barrier2, castLayout, darkBackgroundView, descriptionLayout,
          descriptionTextview, dislikeConfirmedButton, downloadLayout, factsLayout,
          favouritesAddButton, favouritesLayout, favouritesRemoveButton, guideline2, hashtagLayout,
          headerLayout, heroesLayout, likeButton, likeConfirmedButton, likeLayout, logoImage,
          logoText, logoTextLayout, mainButtonsLayout, mediaRouteButton, metaDescriptionLayout,
          metaLabelLayout, metaLayout, notifyAndTrailerStubBinding, plotLayout, plotTextview,
          plotTitle, quoteTextview, scrollView, seriesLayout, shareButton, shimmerView,
          similarsLayout, spaceLayout, textViewNotify, titleTextview, trailersLayout,
          trialAndTrailerStubBinding, unavailableByGeoBannerBinding, watchContinueStubBinding,
          watchLiteSubscriptionStubBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing id in lookup order; once that view is added, the next call
    // may report another one further down the sequence.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
