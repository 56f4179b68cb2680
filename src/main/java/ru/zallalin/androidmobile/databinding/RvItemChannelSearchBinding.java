/*
 * Holds typed references to the views of the rv_item_channel_search layout, whose root is a
 * FrameLayout. Both inflate overloads lead into bind, which resolves five children by id in a
 * fixed order and wraps rating_age in a nested RatingChannelLabelBinding. Unlike the
 * CardView-rooted bindings, no field here aliases the root itself. If a child is missing, bind
 * throws a NullPointerException naming the first absent id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutSearchResult;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemChannelSearchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A descendant of the FrameLayout root found by id, not the root itself.
     */
    @NonNull
    public final ConstraintLayoutSearchResult constraintSearchResult;

    /**
     * Nested binding built from the rating_age child. The label's inner views are reached through
     * it.
     */
    @NonNull
    public final RatingChannelLabelBinding ratingAge;

    @NonNull
    public final ImageViewLoggerable thumbnailImageviewChannel;

    @NonNull
    public final CardView thumbnailImageviewChannelCard;

    @NonNull
    public final TextViewCustomLocalized titleChannel;

    private RvItemChannelSearchBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayoutSearchResult constraintSearchResult,
            @NonNull RatingChannelLabelBinding ratingAge,
            @NonNull ImageViewLoggerable thumbnailImageviewChannel,
            @NonNull CardView thumbnailImageviewChannelCard,
            @NonNull TextViewCustomLocalized titleChannel) {
        this.rootView = rootView;
        this.constraintSearchResult = constraintSearchResult;
        this.ratingAge = ratingAge;
        this.thumbnailImageviewChannel = thumbnailImageviewChannel;
        this.thumbnailImageviewChannelCard = thumbnailImageviewChannelCard;
        this.titleChannel = titleChannel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemChannelSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemChannelSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds to parent only on request. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_channel_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemChannelSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that was not found.
        int id;
        // Every lookup writes id first, so a break leaves the failing id for the message after the
        // block. Success always exits through the return inside.
        missingId: {
            id = R.id.constraint_search_result;
            ConstraintLayoutSearchResult constraintSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (constraintSearchResult == null) {
                break missingId;
            }

            id = R.id.rating_age;
            View ratingAge = ViewBindings.findChildViewById(rootView, id);
            if (ratingAge == null) {
                break missingId;
            }
            // Built only once rating_age exists. Failures inside the nested bind propagate
            // unchanged, with no id from this class attached.
            RatingChannelLabelBinding binding_ratingAge = RatingChannelLabelBinding.bind(ratingAge);

            id = R.id.thumbnail_imageview_channel;
            ImageViewLoggerable thumbnailImageviewChannel = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImageviewChannel == null) {
                break missingId;
            }

            id = R.id.thumbnail_imageview_channel_card;
            CardView thumbnailImageviewChannelCard = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImageviewChannelCard == null) {
                break missingId;
            }

            id = R.id.title_channel;
            TextViewCustomLocalized titleChannel = ViewBindings.findChildViewById(rootView, id);
            if (titleChannel == null) {
                break missingId;
            }

            // The FrameLayout cast happens only here, after all lookups. A root of the wrong type
            // therefore surfaces as ClassCastException only when every child was found.
            return new RvItemChannelSearchBinding((FrameLayout) rootView, constraintSearchResult,
                    binding_ratingAge, thumbnailImageviewChannel, thumbnailImageviewChannelCard,
                    titleChannel);
        }
        // Resolves the numeric id to its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
