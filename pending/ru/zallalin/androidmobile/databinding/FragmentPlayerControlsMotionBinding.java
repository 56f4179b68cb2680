/*
 * Connects the player-controls layout to typed fields. inflate builds the view tree from the
 * layout resource, can add it to a parent, and passes the root to bind. bind looks up each
 * required child by resource id in a fixed order and wraps two included subtrees in their own
 * binding objects. It then either builds a holder of all the references or throws on the first id
 * it cannot find. Callers then read the public final fields and getRoot instead of calling
 * findViewById repeatedly; the object keeps no other state and does no work after construction.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.analytics.views.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuView;
import ru.zallalin.androidmobile.ui.views.StoryboardFrameView;

/**
 * Instances come only from inflate or bind because the constructor is private, so every binding in
 * use has passed the full lookup in bind. The class only holds references and never reassigns them
 * after construction.
 */
public final class FragmentPlayerControlsMotionBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the view it receives to
     * ConstraintLayout, so a layout whose top element is another type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and assigned once in the constructor. Because bind breaks out
     * before constructing when any lookup returns null, none of these fields is null in a returned
     * binding, which matches the NonNull annotations.
     */
    @NonNull
    public final ConstraintLayout additionalButtonsCommonLayout;

    @NonNull
    public final FrameLayout additionalButtonsLayout;

    @NonNull
    public final FrameLayout backgroundGradient;

    /**
     * A Barrier is a ConstraintLayout helper that positions itself from the views it references
     * rather than drawing content. It is still a required view here, so bind fails if this id is
     * absent.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LinearLayout bottomControlsLayout;

    @NonNull
    public final ConstraintLayout clTimer;

    /**
     * Holds a nested binding built from the view found at history_container_root, not that view
     * itself. The nested object's own references come from ItemHistoryPlayerBinding.bind.
     */
    @NonNull
    public final ItemHistoryPlayerBinding historyContainerRoot;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ConstraintLayout menuButtonsLayout;

    /**
     * Typed as MenuView even though it is named like a recycler. The lookup in bind assigns to
     * this type, so the view at menu_recycler must be a MenuView or a subclass of it.
     */
    @NonNull
    public final MenuView menuRecycler;

    /**
     * A descendant found by id, separate from rootView: rootView is cast to a plain
     * ConstraintLayout, while this field is the MotionLayout inside the tree.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final AppCompatImageButton playButton;

    @NonNull
    public final ImageButtonLoggerable playNextButton;

    @NonNull
    public final FrameLayout playNextContainer;

    /**
     * Same pattern as historyContainerRoot: a nested PlayNextPlayerItemBinding built from the view
     * at play_next_container_root rather than the raw view.
     */
    @NonNull
    public final PlayNextPlayerItemBinding playNextContainerRoot;

    @NonNull
    public final FrameLayout playNextGradientView;

    @NonNull
    public final ProgressBar progressbarBuffer;

    @NonNull
    public final LinearLayout promoButtonsLayout;

    @NonNull
    public final ImageView promoImageView;

    @NonNull
    public final LinearLayout promoLayout;

    @NonNull
    public final ButtonCustomLocalized promoTrailerButton;

    @NonNull
    public final ButtonCustomLocalized promoWatchCreditsButton;

    @NonNull
    public final FrameLayout ratingAgeLayout;

    @NonNull
    public final TextViewCustomLocalized ratingAgeTextview;

    @NonNull
    public final TextViewCustomLocalized ratingDescriptionTextview;

    @NonNull
    public final TextViewCustomLocalized remainingTimerText;

    @NonNull
    public final ButtonCustomLocalized restartButton;

    @NonNull
    public final ButtonCustomLocalized seasonsButton;

    @NonNull
    public final ConstraintLayout seriesControlsLayout;

    @NonNull
    public final RecyclerView seriesRecycler;

    @NonNull
    public final TextViewCustomLocalized seriesTitle;

    @NonNull
    public final ButtonCustomLocalized settingsButton;

    @NonNull
    public final LinearLayoutBlockable similarControlsLayout;

    @NonNull
    public final RecyclerView similarRecycler;

    @NonNull
    public final TextViewCustomLocalized similarTitle;

    @NonNull
    public final ButtonCustomLocalized skipCreditsIntroButton;

    @NonNull
    public final ButtonCustomLocalized skipCreditsRecapButton;

    @NonNull
    public final ButtonCustomLocalized skipNextButton;

    @NonNull
    public final ButtonCustomLocalized skipWatchCreditsButton;

    @NonNull
    public final StoryboardFrameView storyboardFrameView;

    @NonNull
    public final FrameLayout storyboardLayout;

    @NonNull
    public final TextView storyboardTimeView;

    @NonNull
    public final FrameLayout stubForHideView;

    @NonNull
    public final AppCompatSeekBar timeBar;

    @NonNull
    public final TextViewCustomLocalized timerText;

    @NonNull
    public final TextViewCustomLocalized title;

    @NonNull
    public final FrameLayout topControlsLayout;

    /**
     * Takes one argument per field, in the order the fields are declared, and bind passes them by
     * position. Many neighbours share a type, such as several ButtonCustomLocalized in a row. So a
     * view inserted or moved into the wrong slot still compiles and silently wires the wrong
     * widget to a field.
     */
    private FragmentPlayerControlsMotionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout additionalButtonsCommonLayout,
            @NonNull FrameLayout additionalButtonsLayout, @NonNull FrameLayout backgroundGradient,
            @NonNull Barrier barrier, @NonNull LinearLayout bottomControlsLayout,
            @NonNull ConstraintLayout clTimer, @NonNull ItemHistoryPlayerBinding historyContainerRoot,
            @NonNull ImageView logo, @NonNull ConstraintLayout menuButtonsLayout,
            @NonNull MenuView menuRecycler, @NonNull MotionLayout motionLayout,
            @NonNull AppCompatImageButton playButton, @NonNull ImageButtonLoggerable playNextButton,
            @NonNull FrameLayout playNextContainer,
            @NonNull PlayNextPlayerItemBinding playNextContainerRoot,
            @NonNull FrameLayout playNextGradientView, @NonNull ProgressBar progressbarBuffer,
            @NonNull LinearLayout promoButtonsLayout, @NonNull ImageView promoImageView,
            @NonNull LinearLayout promoLayout,
            @NonNull ButtonCustomLocalized promoTrailerButton,
            @NonNull ButtonCustomLocalized promoWatchCreditsButton,
            @NonNull FrameLayout ratingAgeLayout,
            @NonNull TextViewCustomLocalized ratingAgeTextview,
            @NonNull TextViewCustomLocalized ratingDescriptionTextview,
            @NonNull TextViewCustomLocalized remainingTimerText,
            @NonNull ButtonCustomLocalized restartButton,
            @NonNull ButtonCustomLocalized seasonsButton,
            @NonNull ConstraintLayout seriesControlsLayout, @NonNull RecyclerView seriesRecycler,
            @NonNull TextViewCustomLocalized seriesTitle,
            @NonNull ButtonCustomLocalized settingsButton,
            @NonNull LinearLayoutBlockable similarControlsLayout,
            @NonNull RecyclerView similarRecycler, @NonNull TextViewCustomLocalized similarTitle,
            @NonNull ButtonCustomLocalized skipCreditsIntroButton,
            @NonNull ButtonCustomLocalized skipCreditsRecapButton,
            @NonNull ButtonCustomLocalized skipNextButton,
            @NonNull ButtonCustomLocalized skipWatchCreditsButton,
            @NonNull StoryboardFrameView storyboardFrameView,
            @NonNull FrameLayout storyboardLayout, @NonNull TextView storyboardTimeView,
            @NonNull FrameLayout stubForHideView, @NonNull AppCompatSeekBar timeBar,
            @NonNull TextViewCustomLocalized timerText, @NonNull TextViewCustomLocalized title,
            @NonNull FrameLayout topControlsLayout) {
        // Plain reference copies with no checks. Non-null values are guaranteed by bind, which is
        // the only caller.
        this.rootView = rootView;
        this.additionalButtonsCommonLayout = additionalButtonsCommonLayout;
        this.additionalButtonsLayout = additionalButtonsLayout;
        this.backgroundGradient = backgroundGradient;
        this.barrier = barrier;
        this.bottomControlsLayout = bottomControlsLayout;
        this.clTimer = clTimer;
        this.historyContainerRoot = historyContainerRoot;
        this.logo = logo;
        this.menuButtonsLayout = menuButtonsLayout;
        this.menuRecycler = menuRecycler;
        this.motionLayout = motionLayout;
        this.playButton = playButton;
        this.playNextButton = playNextButton;
        this.playNextContainer = playNextContainer;
        this.playNextContainerRoot = playNextContainerRoot;
        this.playNextGradientView = playNextGradientView;
        this.progressbarBuffer = progressbarBuffer;
        this.promoButtonsLayout = promoButtonsLayout;
        this.promoImageView = promoImageView;
        this.promoLayout = promoLayout;
        this.promoTrailerButton = promoTrailerButton;
        this.promoWatchCreditsButton = promoWatchCreditsButton;
        this.ratingAgeLayout = ratingAgeLayout;
        this.ratingAgeTextview = ratingAgeTextview;
        this.ratingDescriptionTextview = ratingDescriptionTextview;
        this.remainingTimerText = remainingTimerText;
        this.restartButton = restartButton;
        this.seasonsButton = seasonsButton;
        this.seriesControlsLayout = seriesControlsLayout;
        this.seriesRecycler = seriesRecycler;
        this.seriesTitle = seriesTitle;
        this.settingsButton = settingsButton;
        this.similarControlsLayout = similarControlsLayout;
        this.similarRecycler = similarRecycler;
        this.similarTitle = similarTitle;
        this.skipCreditsIntroButton = skipCreditsIntroButton;
        this.skipCreditsRecapButton = skipCreditsRecapButton;
        this.skipNextButton = skipNextButton;
        this.skipWatchCreditsButton = skipWatchCreditsButton;
        this.storyboardFrameView = storyboardFrameView;
        this.storyboardLayout = storyboardLayout;
        this.storyboardTimeView = storyboardTimeView;
        this.stubForHideView = stubForHideView;
        this.timeBar = timeBar;
        this.timerText = timerText;
        this.title = title;
        // Last assignment. The constructor only stores references, so building a binding changes
        // nothing on the views themselves.
        this.topControlsLayout = topControlsLayout;
    }

    /**
     * Implements ViewBinding.getRoot with a narrower ConstraintLayout return type, which Java
     * allows as a covariant override. The value is the same view that bind received and, when
     * inflate attached it, is already inside the parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and its layout attributes are not
     * turned into container-specific params. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentPlayerControlsMotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, then binds it. Every path ends in bind, so a
     * layout missing any required id throws from here as well.
     */
    @NonNull
    public static FragmentPlayerControlsMotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from the parent's type without adding it yet, so the explicit addView below can use
        // them. A null parent gives a root with no such params.
        View root = inflater.inflate(R.layout.fragment_player_controls_motion, parent, false);
        // Only this flag decides attachment, and parent is dereferenced inside the branch, so
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so when a required view is missing, the exception is
        // thrown with root already added to parent.
        return bind(root);
    }

    /**
     * Works on a tree inflated elsewhere. rootView is only searched, never changed, and it becomes
     * getRoot() of the result.
     */
    @NonNull
    public static FragmentPlayerControlsMotionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // The labeled block gives a single failure exit: any break jumps past the return to the
        // code after the block. A fully successful pass returns from inside the block, so the
        // throw below runs only for a missing view.
        missingId: {
            // id is overwritten before every lookup, so at a break it still holds the id that
            // failed. For example, if every view before logo is found but logo is absent, the
            // break leaves id equal to R.id.logo and the message names logo. Only the first
            // missing id in this order is reported, even if several are absent.
            id = R.id.additional_buttons_common_layout;
            // findChildViewById is generic, so the cast to the declared type happens at this
            // assignment. A view that exists but has an incompatible class throws
            // ClassCastException here instead of producing the missing-view message.
            ConstraintLayout additionalButtonsCommonLayout = ViewBindings.findChildViewById(rootView, id);
            if (additionalButtonsCommonLayout == null) {
                break missingId;
            }

            id = R.id.additional_buttons_layout;
            FrameLayout additionalButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (additionalButtonsLayout == null) {
                break missingId;
            }

            id = R.id.background_gradient;
            FrameLayout backgroundGradient = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGradient == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.bottom_controls_layout;
            LinearLayout bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomControlsLayout == null) {
                break missingId;
            }

            id = R.id.cl_timer;
            ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
            if (clTimer == null) {
                break missingId;
            }

            id = R.id.history_container_root;
            // Looked up as a plain View because only the nested binding is stored. It is handed to
            // that binding only after the null check passes.
            View historyContainerRoot = ViewBindings.findChildViewById(rootView, id);
            if (historyContainerRoot == null) {
                break missingId;
            }
            // Runs in the middle of the sequence, so any exception from the nested bind propagates
            // out of this method before logo and the later ids are checked.
            ItemHistoryPlayerBinding binding_historyContainerRoot = ItemHistoryPlayerBinding.bind(historyContainerRoot);

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.menu_buttons_layout;
            ConstraintLayout menuButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuButtonsLayout == null) {
                break missingId;
            }

            id = R.id.menu_recycler;
            MenuView menuRecycler = ViewBindings.findChildViewById(rootView, id);
            if (menuRecycler == null) {
                break missingId;
            }

            id = R.id.motion_layout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.play_button;
            AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.play_next_button;
            ImageButtonLoggerable playNextButton = ViewBindings.findChildViewById(rootView, id);
            if (playNextButton == null) {
                break missingId;
            }

            id = R.id.play_next_container;
            FrameLayout playNextContainer = ViewBindings.findChildViewById(rootView, id);
            if (playNextContainer == null) {
                break missingId;
            }

            id = R.id.play_next_container_root;
            // Same nested pattern as history_container_root: fetch as a View, check for null, then
            // pass it to the nested binding.
            View playNextContainerRoot = ViewBindings.findChildViewById(rootView, id);
            if (playNextContainerRoot == null) {
                break missingId;
            }
            // As with the history binding, any exception thrown by this nested bind propagates
            // before play_next_gradient_view and the later ids are looked up.
            PlayNextPlayerItemBinding binding_playNextContainerRoot = PlayNextPlayerItemBinding.bind(playNextContainerRoot);

            id = R.id.play_next_gradient_view;
            FrameLayout playNextGradientView = ViewBindings.findChildViewById(rootView, id);
            if (playNextGradientView == null) {
                break missingId;
            }

            id = R.id.progressbar_buffer;
            ProgressBar progressbarBuffer = ViewBindings.findChildViewById(rootView, id);
            if (progressbarBuffer == null) {
                break missingId;
            }

            id = R.id.promo_buttons_layout;
            LinearLayout promoButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (promoButtonsLayout == null) {
                break missingId;
            }

            id = R.id.promo_image_view;
            ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
            if (promoImageView == null) {
                break missingId;
            }

            id = R.id.promo_layout;
            LinearLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
            if (promoLayout == null) {
                break missingId;
            }

            id = R.id.promo_trailer_button;
            ButtonCustomLocalized promoTrailerButton = ViewBindings.findChildViewById(rootView, id);
            if (promoTrailerButton == null) {
                break missingId;
            }

            id = R.id.promo_watch_credits_button;
            ButtonCustomLocalized promoWatchCreditsButton = ViewBindings.findChildViewById(rootView, id);
            if (promoWatchCreditsButton == null) {
                break missingId;
            }

            id = R.id.rating_age_layout;
            FrameLayout ratingAgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (ratingAgeLayout == null) {
                break missingId;
            }

            id = R.id.rating_age_textview;
            TextViewCustomLocalized ratingAgeTextview = ViewBindings.findChildViewById(rootView, id);
            if (ratingAgeTextview == null) {
                break missingId;
            }

            id = R.id.rating_description_textview;
            TextViewCustomLocalized ratingDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
            if (ratingDescriptionTextview == null) {
                break missingId;
            }

            id = R.id.remaining_timer_text;
            TextViewCustomLocalized remainingTimerText = ViewBindings.findChildViewById(rootView, id);
            if (remainingTimerText == null) {
                break missingId;
            }

            id = R.id.restart_button;
            ButtonCustomLocalized restartButton = ViewBindings.findChildViewById(rootView, id);
            if (restartButton == null) {
                break missingId;
            }

            id = R.id.seasons_button;
            ButtonCustomLocalized seasonsButton = ViewBindings.findChildViewById(rootView, id);
            if (seasonsButton == null) {
                break missingId;
            }

            id = R.id.series_controls_layout;
            ConstraintLayout seriesControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (seriesControlsLayout == null) {
                break missingId;
            }

            id = R.id.series_recycler;
            RecyclerView seriesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (seriesRecycler == null) {
                break missingId;
            }

            id = R.id.series_title;
            TextViewCustomLocalized seriesTitle = ViewBindings.findChildViewById(rootView, id);
            if (seriesTitle == null) {
                break missingId;
            }

            id = R.id.settings_button;
            ButtonCustomLocalized settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.similar_controls_layout;
            LinearLayoutBlockable similarControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (similarControlsLayout == null) {
                break missingId;
            }

            id = R.id.similar_recycler;
            RecyclerView similarRecycler = ViewBindings.findChildViewById(rootView, id);
            if (similarRecycler == null) {
                break missingId;
            }

            id = R.id.similar_title;
            TextViewCustomLocalized similarTitle = ViewBindings.findChildViewById(rootView, id);
            if (similarTitle == null) {
                break missingId;
            }

            id = R.id.skip_credits_intro_button;
            ButtonCustomLocalized skipCreditsIntroButton = ViewBindings.findChildViewById(rootView, id);
            if (skipCreditsIntroButton == null) {
                break missingId;
            }

            id = R.id.skip_credits_recap_button;
            ButtonCustomLocalized skipCreditsRecapButton = ViewBindings.findChildViewById(rootView, id);
            if (skipCreditsRecapButton == null) {
                break missingId;
            }

            id = R.id.skip_next_button;
            ButtonCustomLocalized skipNextButton = ViewBindings.findChildViewById(rootView, id);
            if (skipNextButton == null) {
                break missingId;
            }

            id = R.id.skip_watch_credits_button;
            ButtonCustomLocalized skipWatchCreditsButton = ViewBindings.findChildViewById(rootView, id);
            if (skipWatchCreditsButton == null) {
                break missingId;
            }

            id = R.id.storyboard_frame_view;
            StoryboardFrameView storyboardFrameView = ViewBindings.findChildViewById(rootView, id);
            if (storyboardFrameView == null) {
                break missingId;
            }

            id = R.id.storyboard_layout;
            FrameLayout storyboardLayout = ViewBindings.findChildViewById(rootView, id);
            if (storyboardLayout == null) {
                break missingId;
            }

            id = R.id.storyboard_time_view;
            TextView storyboardTimeView = ViewBindings.findChildViewById(rootView, id);
            if (storyboardTimeView == null) {
                break missingId;
            }

            id = R.id.stub_for_hide_view;
            FrameLayout stubForHideView = ViewBindings.findChildViewById(rootView, id);
            if (stubForHideView == null) {
                break missingId;
            }

            id = R.id.time_bar;
            AppCompatSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
            if (timeBar == null) {
                break missingId;
            }

            id = R.id.timer_text;
            TextViewCustomLocalized timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The final lookup. Once it passes, every local holds a non-null value and control
            // reaches the constructor call.
            id = R.id.top_controls_layout;
            FrameLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (topControlsLayout == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast narrows the root for getRoot and
            // throws ClassCastException if the top view is not a ConstraintLayout. The arguments
            // must follow the constructor's parameter order exactly, with the two nested bindings
            // in place of their raw views.
            return new FragmentPlayerControlsMotionBinding((ConstraintLayout) rootView,
                    additionalButtonsCommonLayout, additionalButtonsLayout, backgroundGradient,
                    barrier, bottomControlsLayout, clTimer, binding_historyContainerRoot, logo,
                    menuButtonsLayout, menuRecycler, motionLayout, playButton, playNextButton,
                    playNextContainer, binding_playNextContainerRoot, playNextGradientView,
                    progressbarBuffer, promoButtonsLayout, promoImageView, promoLayout,
                    promoTrailerButton, promoWatchCreditsButton, ratingAgeLayout,
                    ratingAgeTextview, ratingDescriptionTextview, remainingTimerText,
                    restartButton, seasonsButton, seriesControlsLayout, seriesRecycler,
                    seriesTitle, settingsButton, similarControlsLayout, similarRecycler,
                    similarTitle, skipCreditsIntroButton, skipCreditsRecapButton, skipNextButton,
                    skipWatchCreditsButton, storyboardFrameView, storyboardLayout,
                    storyboardTimeView, stubForHideView, timeBar, timerText, title, topControlsLayout);
        }
        // getResourceName returns the full name in package:type/entry form, so the message ends
        // with something like :id/time_bar. If id were not a known resource, this call would throw
        // Resources.NotFoundException before the error below is built.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException carrying the resource name. A layout and binding that
        // disagree on ids therefore fail at bind time, not later at the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
