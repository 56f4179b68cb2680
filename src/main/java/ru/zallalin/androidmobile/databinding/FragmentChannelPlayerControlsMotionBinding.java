/*
 * Binds the fragment_channel_player_controls_motion layout by looking up thirty child views by id
 * and storing each, with the ConstraintLayout root, in a public final field. The two inflate
 * overloads inflate the layout and pass the new view to bind, while code that already has the
 * inflated tree can call bind itself. bind checks the views in alphabetical order of their id
 * names and stops at the first that is missing, throwing with that id's resource name. Because of
 * that check, a binding that has been constructed never holds a null field.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.RecyclerViewBlockable;
import ru.zallalin.analytics.views.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;
import ru.zallalin.androidmobile.ui.views.MenuView;

public final class FragmentChannelPlayerControlsMotionBinding implements ViewBinding {
    /**
     * Returned by getRoot. The MotionLayout and the two other ConstraintLayout fields are found by
     * id under this root and are stored separately from it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is final and is set once from bind through the private constructor.
     * Keeping the binding alive keeps all of these views referenced.
     */
    @NonNull
    public final FrameLayout backgroundGradient;

    @NonNull
    public final LinearLayout bottomControlsLayout;

    @NonNull
    public final ImageButtonLoggerable catchupNextButton;

    @NonNull
    public final ImageButtonLoggerable catchupPreviousButton;

    @NonNull
    public final MenuView channelsMenuRecycler;

    @NonNull
    public final RecyclerViewBlockable channelsRecycler;

    @NonNull
    public final ConstraintLayout clTimer;

    @NonNull
    public final LinearLayoutCompat epgControlsLayout;

    @NonNull
    public final RecyclerViewBlockable epgRecycler;

    @NonNull
    public final ImageButtonLoggerable favoritesButton;

    @NonNull
    public final ConstraintLayout favoritesError;

    @NonNull
    public final ImageView imageError;

    @NonNull
    public final ButtonCustomLocalized liveButton;

    @NonNull
    public final LinearLayoutCompat menuButtonsLayout;

    @NonNull
    public final MenuView menuEpgRecycler;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final ImageButtonLoggerable playPauseButton;

    @NonNull
    public final ProgressBar progressbarBuffer;

    @NonNull
    public final FrameLayout ratingAgeLayout;

    @NonNull
    public final TextViewCustomLocalized ratingAgeTextview;

    @NonNull
    public final TextViewCustomLocalized remainingTimerText;

    @NonNull
    public final ButtonCustomLocalized settingsButton;

    @NonNull
    public final FrameLayout shimmerView;

    @NonNull
    public final FrameLayout stubForHideView;

    @NonNull
    public final AppCompatSeekBar timeBar;

    @NonNull
    public final TextViewCustomLocalized timerText;

    @NonNull
    public final TextViewCustomLocalized timetableTitle;

    @NonNull
    public final TextViewCustomLocalized titleChannelDetail;

    @NonNull
    public final ButtonCustomLocalized toLiveButton;

    @NonNull
    public final FrameLayout topControlsLayout;

    /**
     * Several parameters share a type, for example the two MenuView, the two RecyclerViewBlockable
     * and the two LinearLayoutCompat ones, and many are FrameLayout or TextViewCustomLocalized.
     * Passing two views of the same type in the wrong order still compiles but points a field at
     * the wrong view, so the argument order in bind must follow this list exactly.
     */
    private FragmentChannelPlayerControlsMotionBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout backgroundGradient, @NonNull LinearLayout bottomControlsLayout,
            @NonNull ImageButtonLoggerable catchupNextButton, @NonNull ImageButtonLoggerable catchupPreviousButton,
            @NonNull MenuView channelsMenuRecycler, @NonNull RecyclerViewBlockable channelsRecycler,
            @NonNull ConstraintLayout clTimer, @NonNull LinearLayoutCompat epgControlsLayout,
            @NonNull RecyclerViewBlockable epgRecycler, @NonNull ImageButtonLoggerable favoritesButton,
            @NonNull ConstraintLayout favoritesError, @NonNull ImageView imageError,
            @NonNull ButtonCustomLocalized liveButton, @NonNull LinearLayoutCompat menuButtonsLayout,
            @NonNull MenuView menuEpgRecycler, @NonNull MotionLayout motionLayout,
            @NonNull ImageButtonLoggerable playPauseButton, @NonNull ProgressBar progressbarBuffer,
            @NonNull FrameLayout ratingAgeLayout, @NonNull TextViewCustomLocalized ratingAgeTextview,
            @NonNull TextViewCustomLocalized remainingTimerText, @NonNull ButtonCustomLocalized settingsButton,
            @NonNull FrameLayout shimmerView, @NonNull FrameLayout stubForHideView,
            @NonNull AppCompatSeekBar timeBar, @NonNull TextViewCustomLocalized timerText,
            @NonNull TextViewCustomLocalized timetableTitle, @NonNull TextViewCustomLocalized titleChannelDetail,
            @NonNull ButtonCustomLocalized toLiveButton, @NonNull FrameLayout topControlsLayout) {
        this.rootView = rootView;
        this.backgroundGradient = backgroundGradient;
        this.bottomControlsLayout = bottomControlsLayout;
        this.catchupNextButton = catchupNextButton;
        this.catchupPreviousButton = catchupPreviousButton;
        this.channelsMenuRecycler = channelsMenuRecycler;
        this.channelsRecycler = channelsRecycler;
        this.clTimer = clTimer;
        this.epgControlsLayout = epgControlsLayout;
        this.epgRecycler = epgRecycler;
        this.favoritesButton = favoritesButton;
        this.favoritesError = favoritesError;
        this.imageError = imageError;
        this.liveButton = liveButton;
        this.menuButtonsLayout = menuButtonsLayout;
        this.menuEpgRecycler = menuEpgRecycler;
        this.motionLayout = motionLayout;
        this.playPauseButton = playPauseButton;
        this.progressbarBuffer = progressbarBuffer;
        this.ratingAgeLayout = ratingAgeLayout;
        this.ratingAgeTextview = ratingAgeTextview;
        this.remainingTimerText = remainingTimerText;
        this.settingsButton = settingsButton;
        this.shimmerView = shimmerView;
        this.stubForHideView = stubForHideView;
        this.timeBar = timeBar;
        this.timerText = timerText;
        this.timetableTitle = timetableTitle;
        this.titleChannelDetail = titleChannelDetail;
        this.toLiveButton = toLiveButton;
        this.topControlsLayout = topControlsLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless variant: the root gets no layout params from a container and stays detached until
     * the caller adds getRoot() somewhere.
     */
    @NonNull
    public static FragmentChannelPlayerControlsMotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static FragmentChannelPlayerControlsMotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without
        // attaching. Attaching is done explicitly below, so bind always receives the layout's own
        // root and not the parent.
        View root = inflater.inflate(R.layout.fragment_channel_player_controls_motion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup follows the same pattern: set id, fetch the view, and leave the labeled block
     * on null. Reaching the constructor therefore means all thirty views were found. A missing
     * view falls through to the exception after the block.
     */
    @NonNull
    public static FragmentChannelPlayerControlsMotionBinding bind(@NonNull View rootView) {
        // Always equals the id of the last lookup attempted, which after a break is the id that
        // failed.
        int id;
        missingId: {
            // Each assignment fixes the generic return type of findChildViewById. If the view
            // under an id has an incompatible class, a ClassCastException is thrown at the
            // assignment instead of the break being taken.
            id = R.id.background_gradient;
            FrameLayout backgroundGradient = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGradient == null) {
                break missingId;
            }

            id = R.id.bottom_controls_layout;
            LinearLayout bottomControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomControlsLayout == null) {
                break missingId;
            }

            id = R.id.catchup_next_button;
            ImageButtonLoggerable catchupNextButton = ViewBindings.findChildViewById(rootView, id);
            if (catchupNextButton == null) {
                break missingId;
            }

            id = R.id.catchup_previous_button;
            ImageButtonLoggerable catchupPreviousButton = ViewBindings.findChildViewById(rootView, id);
            if (catchupPreviousButton == null) {
                break missingId;
            }

            // The two MenuView lookups, this one and menu_epg_recycler, depend only on their ids
            // to stay apart, since their types match.
            id = R.id.channels_menu_recycler;
            MenuView channelsMenuRecycler = ViewBindings.findChildViewById(rootView, id);
            if (channelsMenuRecycler == null) {
                break missingId;
            }

            id = R.id.channels_recycler;
            RecyclerViewBlockable channelsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (channelsRecycler == null) {
                break missingId;
            }

            id = R.id.cl_timer;
            ConstraintLayout clTimer = ViewBindings.findChildViewById(rootView, id);
            if (clTimer == null) {
                break missingId;
            }

            id = R.id.epg_controls_layout;
            LinearLayoutCompat epgControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (epgControlsLayout == null) {
                break missingId;
            }

            // Example: if this id is absent, the eight earlier lookups have succeeded, id holds
            // R.id.epg_recycler when the block is left, and the message ends in id/epg_recycler.
            id = R.id.epg_recycler;
            RecyclerViewBlockable epgRecycler = ViewBindings.findChildViewById(rootView, id);
            if (epgRecycler == null) {
                break missingId;
            }

            id = R.id.favorites_button;
            ImageButtonLoggerable favoritesButton = ViewBindings.findChildViewById(rootView, id);
            if (favoritesButton == null) {
                break missingId;
            }

            id = R.id.favorites_error;
            ConstraintLayout favoritesError = ViewBindings.findChildViewById(rootView, id);
            if (favoritesError == null) {
                break missingId;
            }

            id = R.id.image_error;
            ImageView imageError = ViewBindings.findChildViewById(rootView, id);
            if (imageError == null) {
                break missingId;
            }

            id = R.id.live_button;
            ButtonCustomLocalized liveButton = ViewBindings.findChildViewById(rootView, id);
            if (liveButton == null) {
                break missingId;
            }

            id = R.id.menu_buttons_layout;
            LinearLayoutCompat menuButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuButtonsLayout == null) {
                break missingId;
            }

            id = R.id.menu_epg_recycler;
            MenuView menuEpgRecycler = ViewBindings.findChildViewById(rootView, id);
            if (menuEpgRecycler == null) {
                break missingId;
            }

            // Sixteenth lookup. A failure here is reported only after the fifteen ids before it in
            // alphabetical order were all found, and none of the fourteen after it is examined.
            id = R.id.motion_layout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.play_pause_button;
            ImageButtonLoggerable playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.progressbar_buffer;
            ProgressBar progressbarBuffer = ViewBindings.findChildViewById(rootView, id);
            if (progressbarBuffer == null) {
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

            id = R.id.remaining_timer_text;
            TextViewCustomLocalized remainingTimerText = ViewBindings.findChildViewById(rootView, id);
            if (remainingTimerText == null) {
                break missingId;
            }

            id = R.id.settings_button;
            ButtonCustomLocalized settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            // shimmer_view and the other FrameLayout ids accept any FrameLayout subclass, because
            // the check is only by id and the assignment type.
            id = R.id.shimmer_view;
            FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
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

            id = R.id.timetable_title;
            TextViewCustomLocalized timetableTitle = ViewBindings.findChildViewById(rootView, id);
            if (timetableTitle == null) {
                break missingId;
            }

            id = R.id.title_channel_detail;
            TextViewCustomLocalized titleChannelDetail = ViewBindings.findChildViewById(rootView, id);
            if (titleChannelDetail == null) {
                break missingId;
            }

            id = R.id.to_live_button;
            ButtonCustomLocalized toLiveButton = ViewBindings.findChildViewById(rootView, id);
            if (toLiveButton == null) {
                break missingId;
            }

            // Last of the thirty lookups. Passing it means every field can be filled with a
            // non-null view.
            id = R.id.top_controls_layout;
            FrameLayout topControlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (topControlsLayout == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only at this point. A root of another class
            // throws ClassCastException even after every child lookup has succeeded.
            return new FragmentChannelPlayerControlsMotionBinding((ConstraintLayout) rootView, backgroundGradient,
                    bottomControlsLayout, catchupNextButton, catchupPreviousButton, channelsMenuRecycler,
                    channelsRecycler, clTimer, epgControlsLayout, epgRecycler, favoritesButton, favoritesError,
                    imageError, liveButton, menuButtonsLayout, menuEpgRecycler, motionLayout, playPauseButton,
                    progressbarBuffer, ratingAgeLayout, ratingAgeTextview, remainingTimerText, settingsButton,
                    shimmerView, stubForHideView, timeBar, timerText, timetableTitle, titleChannelDetail, toLiveButton,
                    topControlsLayout);
        }
        // getResourceName returns the package:type/entry name for the numeric id, giving a
        // readable message. Only the first missing view appears in it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
