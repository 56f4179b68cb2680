package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.android.badgelayout.LinearLayoutBadges;
import ru.zallalin.androidmobile.R;

/**
 * A view binding for the layout used to display a hashtag resizable item.
 * This class generates a binding object for the layout "rv_item_hashtag_resizable.xml".
 */
public final class RvItemHashtagResizableBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final View rootView;

    /**
     * Badge view on card
     */
    @NonNull
    public final LinearLayoutBadges cardBadge;

    /**
     * The card holding the channel information.
     */
    @NonNull
    public final CardView cardViewChannel;

    /**
     * The root frame holding the hashtag information.
     */
    @NonNull
    public final View frameLoggerableHashtag;

    /**
     * The thumbnail image view for the hashtag.
     */
    @NonNull
    public final AppCompatImageView thumbnailImageviewHashtag;

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView The root view of the binding object.
     * @param cardBadge Badge view on card
     * @param cardViewChannel The card holding the channel information.
     * @param frameLoggerableHashtag The root frame holding the hashtag information.
     * @param thumbnailImageviewHashtag The thumbnail image view for the hashtag.
     */
    private RvItemHashtagResizableBinding(@NonNull View rootView, @NonNull LinearLayoutBadges cardBadge,
                                          @NonNull CardView cardViewChannel, @NonNull View frameLoggerableHashtag,
                                          @NonNull AppCompatImageView thumbnailImageviewHashtag) {
        // frameLoggerableHashtag and rootView are the same view, since bind passes rootView for
        // both.
        this.rootView = rootView;
        this.cardBadge = cardBadge;
        this.cardViewChannel = cardViewChannel;
        this.frameLoggerableHashtag = frameLoggerableHashtag;
        this.thumbnailImageviewHashtag = thumbnailImageviewHashtag;
    }

    /**
     * Returns the root view of this binding object.
     *
     * @return The root view of the binding object.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of RvItemHashtagResizableBinding.
     */
    @NonNull
    public static RvItemHashtagResizableBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemHashtagResizableBinding.
     */
    @NonNull
    public static RvItemHashtagResizableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating unattached keeps the item root as the returned view. attachToParent true needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.rv_item_hashtag_resizable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemHashtagResizableBinding.
     */
    @NonNull
    public static RvItemHashtagResizableBinding bind(@NonNull View rootView) {
        // rootView is kept as a plain View and never cast, so the root may be of any View type.
        int id;
        missingId: {

        // Lookups run card_badge, card_view_channel, then thumbnail_imageview_hashtag. The first
        // one that returns null is the one reported.
        id = R.id.card_badge;
        LinearLayoutBadges cardBadge = ViewBindings.findChildViewById(rootView, id);
        if (cardBadge == null) {break missingId;
        }

        id = R.id.card_view_channel;
        CardView cardViewChannel = ViewBindings.findChildViewById(rootView, id);
        if (cardViewChannel == null) {break missingId;
        }

        id = R.id.thumbnail_imageview_hashtag;
        AppCompatImageView thumbnailImageviewHashtag = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImageviewHashtag == null) {break missingId;
        }

        // The root itself stands in as frameLoggerableHashtag, so that field is never a separate
        // child view.
        return new RvItemHashtagResizableBinding(rootView, cardBadge, cardViewChannel, rootView, thumbnailImageviewHashtag);
        }
        // This is reached only by a break. id holds the missing view's id, and the message shows
        // its package:id/entry name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
