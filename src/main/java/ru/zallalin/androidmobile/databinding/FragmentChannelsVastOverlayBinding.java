/*
 * Adds the views of fragment_channels_vast_overlay directly into a parent supplied by the caller
 * and binds eight of its descendants by id, with the parent itself serving as root. There is no
 * parentless inflate and no attach flag. inflate always attaches the layout and then hands the
 * parent to bind, so getRoot returns the caller's container, not a newly created view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentChannelsVastOverlayBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever container was passed to inflate or bind, and it
     * is stored without any cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView adTitle;

    @NonNull
    public final ImageView closeAd;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final TextView openAd;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView skipAd;

    @NonNull
    public final View touchArea;

    private FragmentChannelsVastOverlayBinding(@NonNull View rootView, @NonNull TextView adTitle,
            @NonNull ImageView closeAd, @NonNull TextView countdownText, @NonNull TextView openAd,
            @NonNull ImageView playButton, @NonNull ProgressBar progressBar, @NonNull TextView skipAd,
            @NonNull View touchArea) {
        this.rootView = rootView;
        this.adTitle = adTitle;
        this.closeAd = closeAd;
        this.countdownText = countdownText;
        this.openAd = openAd;
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.skipAd = skipAd;
        this.touchArea = touchArea;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A parent is mandatory here because the inflated views are attached into it and the parent is
     * then used as the root.
     */
    @NonNull
    public static FragmentChannelsVastOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here, before any
        // inflation, with a message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument form attaches the inflated content to parent. Its return value is not
        // kept because the lookups start from parent.
        inflater.inflate(R.layout.fragment_channels_vast_overlay, parent);
        // Lookups search all of parent's descendants, so if parent holds other children that reuse
        // one of these ids, one of those may be matched in place of the inflated view.
        return bind(parent);
    }

    @NonNull
    public static FragmentChannelsVastOverlayBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so that, after a break, it identifies the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.adTitle;
            TextView adTitle = ViewBindings.findChildViewById(rootView, id);
            if (adTitle == null) {
                break missingId;
            }

            id = R.id.closeAd;
            ImageView closeAd = ViewBindings.findChildViewById(rootView, id);
            if (closeAd == null) {
                break missingId;
            }

            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) {
                break missingId;
            }

            id = R.id.openAd;
            TextView openAd = ViewBindings.findChildViewById(rootView, id);
            if (openAd == null) {
                break missingId;
            }

            id = R.id.playButton;
            ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.skipAd;
            TextView skipAd = ViewBindings.findChildViewById(rootView, id);
            if (skipAd == null) {
                break missingId;
            }

            // Typed as plain View, so any view with this id satisfies the lookup and no class
            // check can fail.
            id = R.id.touchArea;
            View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            // Unlike layouts with a fixed root class, the root is stored as passed, so bind
            // accepts any View as the container.
            return new FragmentChannelsVastOverlayBinding(rootView, adTitle, closeAd, countdownText, openAd, playButton,
                    progressBar, skipAd, touchArea);
        }
        // Example: if skipAd is absent, the first six lookups have passed, id is R.id.skipAd, and
        // the message ends in id/skipAd.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
