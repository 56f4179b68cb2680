/*
 * Wraps the catchup detail screen layout. inflate inflates it and calls bind, which resolves
 * twenty-five child views under the ConstraintLayout root and returns an instance holding them
 * plus the root. Twenty are plain views taken as their declared types. The other five are included
 * layouts: each found view is handed to the matching nested binding's bind, and callers reach
 * their children through those nested binding fields. Lookups run in a fixed order, and the first
 * missing id ends binding with a NullPointerException naming it, so no instance is ever returned
 * partly bound.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.CollapsableDescriptionLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentCatchupDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButtonLoggerable backButton;

    @NonNull
    public final AppCompatImageView backgroundImage;

    @NonNull
    public final FrameLayout backgroundLayout;

    @NonNull
    public final TextViewCustomLocalized catchupWarningTitle;

    @NonNull
    public final FragmentContainerView cathupsListLayout;

    /**
     * Typed as a plain View, so an element of any view class under dark_background_view satisfies
     * the lookup.
     */
    @NonNull
    public final View darkBackgroundView;

    @NonNull
    public final LinearLayout descriptionContainer;

    @NonNull
    public final CollapsableDescriptionLoggerable descriptionTextview;

    @NonNull
    public final TextViewCustomLocalized descriptionTitleTextview;

    /**
     * Bound as a TextViewCustomLocalized. A layout element of another class under genres_layout
     * makes bind throw ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final TextViewCustomLocalized genresLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final FrameLayout mainButtonsLayout;

    @NonNull
    public final MediaRouteButton mediaRouteButton;

    @NonNull
    public final MetaDataFlexBoxLayout metaLabelLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ShimmerFrameLayout shimmerView;

    @NonNull
    public final FragmentContainerView streamListLayout;

    @NonNull
    public final TextViewCustomLocalized subtitleTextview;

    @NonNull
    public final TextViewCustomLocalized titleTextview;

    /**
     * Nested binding over the view found under trial_and_trailer_stub. By the time this object
     * exists, its own bind has already resolved that view's children.
     */
    @NonNull
    public final ContentDetailButtonsTrialAndTrailerBinding trialAndTrailerStub;

    /**
     * Nested binding for the view under unavailable_content_alert, whose children were checked by
     * that binding's bind before this instance was built.
     */
    @NonNull
    public final CatchupDetailUnavailableContentAlertBinding unavailableContentAlert;

    @NonNull
    public final TextViewCustomLocalized upperTitleTextview;

    /**
     * Nested binding over watch_and_trailer_stub. Its children come from
     * CatchupDetailButtonsWatchAndShareBinding, not from lookups in this class.
     */
    @NonNull
    public final CatchupDetailButtonsWatchAndShareBinding watchAndTrailerStub;

    /**
     * Nested binding over watch_free_and_trailer_stub, resolved through
     * CatchupDetailButtonsWatchFreeAndShareBinding.bind.
     */
    @NonNull
    public final CatchupDetailButtonsWatchFreeAndShareBinding watchFreeAndTrailerStub;

    /**
     * Nested binding over watch_lite_subscription_stub, resolved through
     * CatchupDetailButtonsPremiumSubAndShareBinding.bind. It is the last lookup in bind, so it is
     * reached only when every earlier view was found.
     */
    @NonNull
    public final CatchupDetailButtonsPremiumSubAndShareBinding watchLiteSubscriptionStub;

    /**
     * Private, so bind is the only source of instances. Every argument has therefore passed a null
     * check, or, for nested bindings, its own bind.
     */
    private FragmentCatchupDetailBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ImageButtonLoggerable backButton,
            @NonNull final AppCompatImageView backgroundImage,
            @NonNull final FrameLayout backgroundLayout,
            @NonNull final TextViewCustomLocalized catchupWarningTitle,
            @NonNull final FragmentContainerView cathupsListLayout,
            @NonNull final View darkBackgroundView,
            @NonNull final LinearLayout descriptionContainer,
            @NonNull final CollapsableDescriptionLoggerable descriptionTextview,
            @NonNull final TextViewCustomLocalized descriptionTitleTextview,
            @NonNull final TextViewCustomLocalized genresLayout,
            @NonNull final ConstraintLayout headerLayout,
            @NonNull final FrameLayout mainButtonsLayout,
            @NonNull final MediaRouteButton mediaRouteButton,
            @NonNull final MetaDataFlexBoxLayout metaLabelLayout,
            @NonNull final NestedScrollView scrollView,
            @NonNull final ShimmerFrameLayout shimmerView,
            @NonNull final FragmentContainerView streamListLayout,
            @NonNull final TextViewCustomLocalized subtitleTextview,
            @NonNull final TextViewCustomLocalized titleTextview,
            @NonNull final ContentDetailButtonsTrialAndTrailerBinding trialAndTrailerStub,
            @NonNull final CatchupDetailUnavailableContentAlertBinding unavailableContentAlert,
            @NonNull final TextViewCustomLocalized upperTitleTextview,
            @NonNull final CatchupDetailButtonsWatchAndShareBinding watchAndTrailerStub,
            @NonNull final CatchupDetailButtonsWatchFreeAndShareBinding watchFreeAndTrailerStub,
            @NonNull final CatchupDetailButtonsPremiumSubAndShareBinding watchLiteSubscriptionStub) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.backgroundLayout = backgroundLayout;
        this.catchupWarningTitle = catchupWarningTitle;
        this.cathupsListLayout = cathupsListLayout;
        this.darkBackgroundView = darkBackgroundView;
        this.descriptionContainer = descriptionContainer;
        this.descriptionTextview = descriptionTextview;
        this.descriptionTitleTextview = descriptionTitleTextview;
        this.genresLayout = genresLayout;
        this.headerLayout = headerLayout;
        this.mainButtonsLayout = mainButtonsLayout;
        this.mediaRouteButton = mediaRouteButton;
        this.metaLabelLayout = metaLabelLayout;
        this.scrollView = scrollView;
        this.shimmerView = shimmerView;
        this.streamListLayout = streamListLayout;
        this.subtitleTextview = subtitleTextview;
        this.titleTextview = titleTextview;
        this.trialAndTrailerStub = trialAndTrailerStub;
        this.unavailableContentAlert = unavailableContentAlert;
        this.upperTitleTextview = upperTitleTextview;
        this.watchAndTrailerStub = watchAndTrailerStub;
        this.watchFreeAndTrailerStub = watchFreeAndTrailerStub;
        this.watchLiteSubscriptionStub = watchLiteSubscriptionStub;
    }

    /**
     * Returns the same view bind received, typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatchupDetailBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the inflated root is detached and takes its layout params only
        // from the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatchupDetailBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The view is never attached by the inflater. parent only helps build layout params, and
        // the check below attaches it, which requires a non-null parent when attachToParent is
        // true.
        final View root = inflater.inflate(R.layout.fragment_catchup_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatchupDetailBinding bind(@NonNull final View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // Every step sets id before its lookup, so a break leaves id naming the view that was
        // absent. For example, if back_button is found but background_image is not, the block
        // exits with id equal to R.id.background_image, and no later view is looked up.
        missingId:
        {
            id = R.id.back_button;
            // The generic result of findChildViewById is cast to the variable's type at
            // assignment. A view under the right id but of an unexpected class therefore throws
            // ClassCastException rather than breaking out.
            final ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.background_image;
            final AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.background_layout;
            final FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = R.id.catchup_warning_title;
            final TextViewCustomLocalized catchupWarningTitle = ViewBindings.findChildViewById(rootView, id);
            if (catchupWarningTitle == null) {
                break missingId;
            }

            id = R.id.cathups_list_layout;
            // Looked up under R.id.cathups_list_layout. The field and the id must stay matched if
            // either one is renamed.
            final FragmentContainerView cathupsListLayout = ViewBindings.findChildViewById(rootView, id);
            if (cathupsListLayout == null) {
                break missingId;
            }

            id = R.id.dark_background_view;
            final View darkBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (darkBackgroundView == null) {
                break missingId;
            }

            id = R.id.description_container;
            final LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.description_textview;
            final CollapsableDescriptionLoggerable descriptionTextview = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextview == null) {
                break missingId;
            }

            id = R.id.description_title_textview;
            final TextViewCustomLocalized descriptionTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTitleTextview == null) {
                break missingId;
            }

            id = R.id.genres_layout;
            final TextViewCustomLocalized genresLayout = ViewBindings.findChildViewById(rootView, id);
            if (genresLayout == null) {
                break missingId;
            }

            id = R.id.header_layout;
            final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.main_buttons_layout;
            final FrameLayout mainButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainButtonsLayout == null) {
                break missingId;
            }

            id = R.id.media_route_button;
            final MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
            if (mediaRouteButton == null) {
                break missingId;
            }

            id = R.id.meta_label_layout;
            final MetaDataFlexBoxLayout metaLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (metaLabelLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.shimmer_view;
            final ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }

            id = R.id.stream_list_layout;
            final FragmentContainerView streamListLayout = ViewBindings.findChildViewById(rootView, id);
            if (streamListLayout == null) {
                break missingId;
            }

            id = R.id.subtitle_textview;
            final TextViewCustomLocalized subtitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            final TextViewCustomLocalized titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            id = R.id.trial_and_trailer_stub;
            // Taken as a plain View because only presence is checked here. The view's type and
            // children are checked by the nested bind that follows.
            final View trialAndTrailerStub = ViewBindings.findChildViewById(rootView, id);
            if (trialAndTrailerStub == null) {
                break missingId;
            }
            // If the nested bind throws, its message names an id inside the included layout, and
            // the lookups after this one are never run.
            final ContentDetailButtonsTrialAndTrailerBinding binding_trialAndTrailerStub =
                    ContentDetailButtonsTrialAndTrailerBinding.bind(trialAndTrailerStub);

            id = R.id.unavailable_content_alert;
            final View unavailableContentAlert = ViewBindings.findChildViewById(rootView, id);
            if (unavailableContentAlert == null) {
                break missingId;
            }
            final CatchupDetailUnavailableContentAlertBinding binding_unavailableContentAlert =
                    CatchupDetailUnavailableContentAlertBinding.bind(unavailableContentAlert);

            id = R.id.upper_title_textview;
            final TextViewCustomLocalized upperTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (upperTitleTextview == null) {
                break missingId;
            }

            id = R.id.watch_and_trailer_stub;
            final View watchAndTrailerStub = ViewBindings.findChildViewById(rootView, id);
            if (watchAndTrailerStub == null) {
                break missingId;
            }
            final CatchupDetailButtonsWatchAndShareBinding binding_watchAndTrailerStub =
                    CatchupDetailButtonsWatchAndShareBinding.bind(watchAndTrailerStub);

            id = R.id.watch_free_and_trailer_stub;
            final View watchFreeAndTrailerStub = ViewBindings.findChildViewById(rootView, id);
            if (watchFreeAndTrailerStub == null) {
                break missingId;
            }
            final CatchupDetailButtonsWatchFreeAndShareBinding binding_watchFreeAndTrailerStub =
                    CatchupDetailButtonsWatchFreeAndShareBinding.bind(watchFreeAndTrailerStub);

            id = R.id.watch_lite_subscription_stub;
            final View watchLiteSubscriptionStub = ViewBindings.findChildViewById(rootView, id);
            if (watchLiteSubscriptionStub == null) {
                break missingId;
            }
            // This is the last step that can fail, so reaching the constructor call means all
            // twenty-five views and the five nested bindings exist.
            final CatchupDetailButtonsPremiumSubAndShareBinding binding_watchLiteSubscriptionStub =
                    CatchupDetailButtonsPremiumSubAndShareBinding.bind(watchLiteSubscriptionStub);

            // The argument order must match the constructor exactly. Six arguments are
            // TextViewCustomLocalized, and pairs share FrameLayout, FragmentContainerView and
            // ConstraintLayout, so swapping same-typed arguments would still compile but bind the
            // wrong views.
            return new FragmentCatchupDetailBinding(
                    (ConstraintLayout) rootView,
                    backButton,
                    backgroundImage,
                    backgroundLayout,
                    catchupWarningTitle,
                    cathupsListLayout,
                    darkBackgroundView,
                    descriptionContainer,
                    descriptionTextview,
                    descriptionTitleTextview,
                    genresLayout,
                    headerLayout,
                    mainButtonsLayout,
                    mediaRouteButton,
                    metaLabelLayout,
                    scrollView,
                    shimmerView,
                    streamListLayout,
                    subtitleTextview,
                    titleTextview,
                    binding_trialAndTrailerStub,
                    binding_unavailableContentAlert,
                    upperTitleTextview,
                    binding_watchAndTrailerStub,
                    binding_watchFreeAndTrailerStub,
                    binding_watchLiteSubscriptionStub);
        }
        // getResourceName converts the id left by the failing step into its full resource name,
        // which is appended to the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
