/*
 * Holds typed references to the views of the rv_item_channel_program layout so callers reach them
 * without repeated lookups. Both inflate overloads lead into bind. bind resolves fourteen children
 * by id and reuses the root itself as titleEpgView. It then either returns a fully populated
 * instance or throws. The private constructor is called only from bind, so once an instance exists
 * every field refers to a view that was actually found under one root. After construction the
 * object only exposes its fields and keeps no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * All view fields are public final and set once in the constructor, so a binding cannot be
 * repointed at another row's views. Binding a different root needs a new bind call and a new
 * instance.
 */
public final class RvItemChannelProgramBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayoutLoggerable. bind casts the root to that type, so a layout whose top view has
     * another class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final AppCompatImageView activeProgramChannel;

    @NonNull
    public final View channelProgramBackground;

    @NonNull
    public final TextViewCustomLocalized channelProgramDescription;

    @NonNull
    public final AppCompatImageView channelProgramPoster;

    @NonNull
    public final CardView channelProgramPosterContainer;

    @NonNull
    public final TextViewCustomLocalized channelProgramRating;

    @NonNull
    public final TextViewCustomLocalized channelProgramStartTimeTitle;

    @NonNull
    public final TextViewCustomLocalized channelProgramText;

    @NonNull
    public final TextViewCustomLocalized channelProgramTime;

    @NonNull
    public final FrameLayout channelSubscribeContainer;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView divider;

    @NonNull
    public final ImageViewLoggerable subscribeToNotificationsButton;

    /**
     * Refers to the same object as rootView. bind fills it by casting the root, not by a child
     * lookup, so it can never be reported as missing.
     */
    @NonNull
    public final ConstraintLayoutLoggerable titleEpgView;

    @NonNull
    public final ImageViewLoggerable unsubscribeFromNotificationButton;

    /**
     * Only bind calls this, after every lookup has succeeded. Arguments map one to one onto fields
     * in this order, so adding a view means extending both this list and the call at the end of
     * bind.
     */
    private RvItemChannelProgramBinding(@NonNull ConstraintLayoutLoggerable rootView,
            @NonNull AppCompatImageView activeProgramChannel,
            @NonNull View channelProgramBackground,
            @NonNull TextViewCustomLocalized channelProgramDescription,
            @NonNull AppCompatImageView channelProgramPoster,
            @NonNull CardView channelProgramPosterContainer,
            @NonNull TextViewCustomLocalized channelProgramRating,
            @NonNull TextViewCustomLocalized channelProgramStartTimeTitle,
            @NonNull TextViewCustomLocalized channelProgramText,
            @NonNull TextViewCustomLocalized channelProgramTime,
            @NonNull FrameLayout channelSubscribeContainer, @NonNull LinearLayout container,
            @NonNull AppCompatImageView divider,
            @NonNull ImageViewLoggerable subscribeToNotificationsButton,
            @NonNull ConstraintLayoutLoggerable titleEpgView,
            @NonNull ImageViewLoggerable unsubscribeFromNotificationButton) {
        this.rootView = rootView;
        this.activeProgramChannel = activeProgramChannel;
        this.channelProgramBackground = channelProgramBackground;
        this.channelProgramDescription = channelProgramDescription;
        this.channelProgramPoster = channelProgramPoster;
        this.channelProgramPosterContainer = channelProgramPosterContainer;
        this.channelProgramRating = channelProgramRating;
        this.channelProgramStartTimeTitle = channelProgramStartTimeTitle;
        this.channelProgramText = channelProgramText;
        this.channelProgramTime = channelProgramTime;
        this.channelSubscribeContainer = channelSubscribeContainer;
        this.container = container;
        this.divider = divider;
        this.subscribeToNotificationsButton = subscribeToNotificationsButton;
        this.titleEpgView = titleEpgView;
        this.unsubscribeFromNotificationButton = unsubscribeFromNotificationButton;
    }

    /**
     * Returns the exact view that was passed to bind, which is the freshly inflated root when the
     * instance came from inflate.
     */
    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not resolved against any
     * container. Use the three-argument form when a parent is known.
     */
    @NonNull
    public static RvItemChannelProgramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemChannelProgramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies LayoutParams here.
        // Attaching, when requested, is done by the explicit addView below.
        View root = inflater.inflate(R.layout.rv_item_channel_program, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing the exception is thrown while the
        // new view may already sit inside parent.
        return bind(root);
    }

    /**
     * Accepts a view already inflated from this layout. Lookups run in a fixed order and the first
     * missing one decides the error. For example, if both channel_program_rating and divider are
     * absent, id holds channel_program_rating at the break, and that name appears in the message.
     */
    @NonNull
    public static RvItemChannelProgramBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that was not found.
        int id;
        // Each step assigns id before its lookup, so a break leaves id naming the view just
        // searched for. The code after this block depends on that, and it never runs on success
        // because the block ends in return.
        missingId: {
            id = R.id.active_program_channel;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when none carries the id.
            AppCompatImageView activeProgramChannel = ViewBindings.findChildViewById(rootView, id);
            if (activeProgramChannel == null) {
                break missingId;
            }

            id = R.id.channel_program_background;
            View channelProgramBackground = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramBackground == null) {
                break missingId;
            }

            id = R.id.channel_program_description;
            TextViewCustomLocalized channelProgramDescription = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramDescription == null) {
                break missingId;
            }

            id = R.id.channel_program_poster;
            AppCompatImageView channelProgramPoster = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramPoster == null) {
                break missingId;
            }

            id = R.id.channel_program_poster_container;
            CardView channelProgramPosterContainer = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramPosterContainer == null) {
                break missingId;
            }

            id = R.id.channel_program_rating;
            TextViewCustomLocalized channelProgramRating = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramRating == null) {
                break missingId;
            }

            id = R.id.channel_program_start_time_title;
            TextViewCustomLocalized channelProgramStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramStartTimeTitle == null) {
                break missingId;
            }

            id = R.id.channel_program_text;
            TextViewCustomLocalized channelProgramText = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramText == null) {
                break missingId;
            }

            id = R.id.channel_program_time;
            TextViewCustomLocalized channelProgramTime = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramTime == null) {
                break missingId;
            }

            id = R.id.channel_subscribe_container;
            FrameLayout channelSubscribeContainer = ViewBindings.findChildViewById(rootView, id);
            if (channelSubscribeContainer == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.divider;
            AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.subscribe_to_notifications_button;
            ImageViewLoggerable subscribeToNotificationsButton = ViewBindings.findChildViewById(rootView, id);
            if (subscribeToNotificationsButton == null) {
                break missingId;
            }

            // The root doubles as titleEpgView. This cast needs no null check and leaves id
            // untouched between lookups.
            ConstraintLayoutLoggerable titleEpgView = (ConstraintLayoutLoggerable) rootView;

            id = R.id.unsubscribe_from_notification_button;
            ImageViewLoggerable unsubscribeFromNotificationButton = ViewBindings.findChildViewById(rootView, id);
            if (unsubscribeFromNotificationButton == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so rootView and titleEpgView end up
            // as the same object.
            return new RvItemChannelProgramBinding((ConstraintLayoutLoggerable) rootView, activeProgramChannel,
                    channelProgramBackground, channelProgramDescription, channelProgramPoster,
                    channelProgramPosterContainer, channelProgramRating, channelProgramStartTimeTitle,
                    channelProgramText, channelProgramTime, channelSubscribeContainer, container, divider,
                    subscribeToNotificationsButton, titleEpgView, unsubscribeFromNotificationButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The
        // NullPointerException means a caller never receives a partially bound row.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
