/*
 * Binds the episode card layout to typed fields: a badge layout, duration and title texts, frame
 * and thumbnail images, the thumbnail container and a nested binding for the watched-content
 * frame. bind looks up each required child in order and casts the root into mainView. For
 * watched_frame it delegates to WatchedContentFrameBinding.bind, so callers reach that frame's
 * children through its own binding. Any missing id ends bind with a NullPointerException that
 * names it.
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

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemPlayEpisodeCardBinding implements ViewBinding {
    /**
     * Same object as mainView; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final LinearLayoutBadges cardBadge;

    @NonNull
    public final TextViewCustomLocalized duration;

    @NonNull
    public final AppCompatImageView frame;

    @NonNull
    public final ConstraintLayoutLoggerable mainView;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final FrameLayout thumbnailLayout;

    @NonNull
    public final TextViewCustomLocalized title;

    /**
     * Holds the binding built from the view found under watched_frame, not that view itself.
     */
    @NonNull
    public final WatchedContentFrameBinding watchedFrame;

    private RvItemPlayEpisodeCardBinding(@NonNull ConstraintLayoutLoggerable rootView,
        @NonNull LinearLayoutBadges cardBadge, @NonNull TextViewCustomLocalized duration,
        @NonNull AppCompatImageView frame, @NonNull ConstraintLayoutLoggerable mainView,
        @NonNull AppCompatImageView thumbnail, @NonNull FrameLayout thumbnailLayout,
        @NonNull TextViewCustomLocalized title,
        @NonNull WatchedContentFrameBinding watchedFrame) {
        this.rootView = rootView;
        this.cardBadge = cardBadge;
        this.duration = duration;
        this.frame = frame;
        this.mainView = mainView;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.title = title;
        this.watchedFrame = watchedFrame;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemPlayEpisodeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemPlayEpisodeCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params, and attaching depends on the flag,
        // which needs a non-null parent when true.
        View root = inflater.inflate(R.layout.rv_item_play_episode_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RvItemPlayEpisodeCardBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the error path, with id
        // holding the lookup that failed.
        missingId: {
            id = R.id.card_badge;
            LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
            if (cardBadge == null) {
                break missingId;
            }

            id = R.id.duration;
            TextViewCustomLocalized duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.frame;
            AppCompatImageView frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            // The cast sits between lookups but does not change id, so a later failure still
            // reports the id of the view that is missing.
            final ConstraintLayoutLoggerable mainView = (ConstraintLayoutLoggerable) rootView;

            id = R.id.thumbnail;
            AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnail_layout;
            FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewCustomLocalized title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.watched_frame;
            // Only the presence of the view is checked here; its children are resolved by the
            // nested bind on the next line.
            View watchedFrame = ViewBindings.findChildViewById(rootView, id);
            if (watchedFrame == null) {
                break missingId;
            }
            // The nested binding is built before the constructor call, so anything it throws
            // surfaces from this bind.
            WatchedContentFrameBinding binding_watchedFrame = WatchedContentFrameBinding.bind(watchedFrame);

            // Reached only after all seven lookups found a view.
            return new RvItemPlayEpisodeCardBinding((ConstraintLayoutLoggerable) rootView, cardBadge,
                duration, frame, mainView, thumbnail, thumbnailLayout, title, binding_watchedFrame);
        }
        // Example: if title is absent, id is still R.id.title, and getResourceName turns it into
        // the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
