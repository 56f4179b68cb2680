/*
 * Binds the similar-content card layout to typed fields: a badge layout, frame and thumbnail
 * images, a thumbnail container and a nested binding for the watched-content frame. It follows the
 * episode card binding without its text views. bind resolves children in a fixed order, casts the
 * root into mainView, and passes the watched_frame view to WatchedContentFrameBinding.bind. A
 * missing id ends bind with a NullPointerException that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;

public final class RvItemPlaySimilarCardBinding implements ViewBinding {
    /**
     * Same object as mainView, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutBadges cardBadge;

    @NonNull
    public final AppCompatImageView frame;

    @NonNull
    public final ConstraintLayout mainView;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final FrameLayout thumbnailLayout;

    @NonNull
    public final WatchedContentFrameBinding watchedFrame;

    private RvItemPlaySimilarCardBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayoutBadges cardBadge, @NonNull AppCompatImageView frame,
        @NonNull ConstraintLayout mainView, @NonNull AppCompatImageView thumbnail,
        @NonNull FrameLayout thumbnailLayout,
        @NonNull WatchedContentFrameBinding watchedFrame) {
        this.rootView = rootView;
        this.cardBadge = cardBadge;
        this.frame = frame;
        this.mainView = mainView;
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.watchedFrame = watchedFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemPlaySimilarCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemPlaySimilarCardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation; the view is attached below only
        // when the flag is true.
        View root = inflater.inflate(R.layout.rv_item_play_similar_card, parent, false);
        // A true flag with a null parent throws here, since addView is called without a check.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RvItemPlaySimilarCardBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block, leaving id at the id that was tried last for
        // the message after it.
        missingId: {
            id = R.id.card_badge;
            LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
            if (cardBadge == null) {
                break missingId;
            }

            id = R.id.frame;
            AppCompatImageView frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            // Casting the root does not change id; a root of another class throws
            // ClassCastException here.
            final ConstraintLayout mainView = (ConstraintLayout) rootView;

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

            id = R.id.watched_frame;
            View watchedFrame = ViewBindings.findChildViewById(rootView, id);
            if (watchedFrame == null) {
                break missingId;
            }
            // The nested binding is stored in place of the raw view, so callers reach the frame's
            // children through it.
            WatchedContentFrameBinding binding_watchedFrame = WatchedContentFrameBinding.bind(watchedFrame);

            return new RvItemPlaySimilarCardBinding((ConstraintLayout) rootView, cardBadge, frame,
                mainView, thumbnail, thumbnailLayout, binding_watchedFrame);
        }
        // Example: with card_badge and frame found but thumbnail missing, id equals
        // R.id.thumbnail, and its full resource name ends up in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
