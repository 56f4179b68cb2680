/*
 * Holds typed references to the views of the rv_item_channels_list_resizable layout, whose root is
 * a CardView. It has the same field set as RvItemChannelResizableBinding plus mainContainer. Both
 * inflate overloads lead into bind. bind takes cardViewChannel from the root, resolves eight
 * children by id in a fixed order, and wraps rating_age in its own RatingChannelLabelBinding. A
 * missing child aborts with a NullPointerException naming the first absent id, so callers receive
 * either a complete holder or none.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemChannelsListResizableBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same object as rootView. Both come from casting the root in bind, so it is never looked up
     * and never reported missing.
     */
    @NonNull
    public final CardView cardViewChannel;

    @NonNull
    public final TextViewCustomLocalized descriptionChannel;

    @NonNull
    public final LinearLayoutCompat llContainer;

    /**
     * A descendant of the root located by id, distinct from cardViewChannel, which is the root
     * itself.
     */
    @NonNull
    public final ConstraintLayoutScrollable mainContainer;

    /**
     * Nested binding created from the rating_age child. The label's own views live behind it.
     */
    @NonNull
    public final RatingChannelLabelBinding ratingAge;

    @NonNull
    public final CardView thumbnailChannelLogo;

    @NonNull
    public final ImageViewLoggerable thumbnailImageviewChannel;

    @NonNull
    public final AppCompatImageView thumbnailImageviewChannelLogo;

    @NonNull
    public final TextViewCustomLocalized titleChannel;

    /**
     * Called only from bind after all lookups succeed. Parameter order matches the field order,
     * and the call at the end of bind must change with it.
     */
    private RvItemChannelsListResizableBinding(@NonNull CardView rootView,
            @NonNull CardView cardViewChannel, @NonNull TextViewCustomLocalized descriptionChannel,
            @NonNull LinearLayoutCompat llContainer,
            @NonNull ConstraintLayoutScrollable mainContainer,
            @NonNull RatingChannelLabelBinding ratingAge,
            @NonNull CardView thumbnailChannelLogo,
            @NonNull ImageViewLoggerable thumbnailImageviewChannel,
            @NonNull AppCompatImageView thumbnailImageviewChannelLogo,
            @NonNull TextViewCustomLocalized titleChannel) {
        this.rootView = rootView;
        this.cardViewChannel = cardViewChannel;
        this.descriptionChannel = descriptionChannel;
        this.llContainer = llContainer;
        this.mainContainer = mainContainer;
        this.ratingAge = ratingAge;
        this.thumbnailChannelLogo = thumbnailChannelLogo;
        this.thumbnailImageviewChannel = thumbnailImageviewChannel;
        this.thumbnailImageviewChannelLogo = thumbnailImageviewChannelLogo;
        this.titleChannel = titleChannel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemChannelsListResizableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemChannelsListResizableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so parent just provides LayoutParams. Attaching happens by
        // addView below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_channels_list_resizable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RvItemChannelsListResizableBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that was not found.
        int id;
        missingId: {
            // The cast runs before any lookup, because findChildViewById never returns the root
            // itself. A non-CardView root therefore fails immediately with ClassCastException.
            CardView cardViewChannel = (CardView) rootView;

            id = R.id.description_channel;
            TextViewCustomLocalized descriptionChannel = ViewBindings.findChildViewById(rootView, id);
            if (descriptionChannel == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            // Checked third, so if both main_container and a later view such as title_channel are
            // missing, the error names main_container.
            id = R.id.main_container;
            ConstraintLayoutScrollable mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.rating_age;
            View ratingAge = ViewBindings.findChildViewById(rootView, id);
            if (ratingAge == null) {
                break missingId;
            }
            // Runs only after rating_age was found. Exceptions from the nested bind propagate as
            // they are, since this method does not catch them.
            RatingChannelLabelBinding binding_ratingAge = RatingChannelLabelBinding.bind(ratingAge);

            id = R.id.thumbnail_channel_logo;
            CardView thumbnailChannelLogo = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailChannelLogo == null) {
                break missingId;
            }

            id = R.id.thumbnail_imageview_channel;
            ImageViewLoggerable thumbnailImageviewChannel = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImageviewChannel == null) {
                break missingId;
            }

            id = R.id.thumbnail_imageview_channel_logo;
            AppCompatImageView thumbnailImageviewChannelLogo = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImageviewChannelLogo == null) {
                break missingId;
            }

            id = R.id.title_channel;
            TextViewCustomLocalized titleChannel = ViewBindings.findChildViewById(rootView, id);
            if (titleChannel == null) {
                break missingId;
            }

            // Casts the root a second time for the rootView field. rootView and cardViewChannel
            // therefore point at the same CardView.
            return new RvItemChannelsListResizableBinding((CardView) rootView, cardViewChannel,
                    descriptionChannel, llContainer, mainContainer, binding_ratingAge,
                    thumbnailChannelLogo, thumbnailImageviewChannel, thumbnailImageviewChannelLogo,
                    titleChannel);
        }
        // Reached only by a break, with id still holding the first id whose lookup returned null.
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
