package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * A view binding for the layout used to display a search filter with a corner sort button.
 * This class generates a binding object for the layout "rv_item_filter_search_with_corner_sort.xml".
 */
public final class RvItemFilterSearchWithCornerSortBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final LinearLayoutLoggerable rootView;

    /**
     * The icon view in the search filter.
     */
    @NonNull
    public final AppCompatImageView iconView;

    /**
     * The container view.
     */
    @NonNull
    public final LinearLayoutLoggerable mainLayout;

    /**
     * The title of the search filter.
     */
    @NonNull
    public final TextViewCustomLocalized titleView;

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView The root view of the binding object.
     * @param iconView The icon view in the search filter.
     * @param mainLayout The container view.
     * @param titleView The title of the search filter.
     */
    private RvItemFilterSearchWithCornerSortBinding(@NonNull LinearLayoutLoggerable rootView,
                                                    @NonNull AppCompatImageView iconView, @NonNull LinearLayoutLoggerable mainLayout,
                                                    @NonNull TextViewCustomLocalized titleView) {
        // The same root view arrives as both rootView and mainLayout.
        this.rootView = rootView;
        this.iconView = iconView;
        this.mainLayout = mainLayout;
        this.titleView = titleView;
    }

    /**
     * Returns the root view of this binding object.
     *
     * @return The root view of the binding object.
     */
    @NonNull
    @Override
    public LinearLayoutLoggerable getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of RvItemFilterSearchWithCornerSortBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerSortBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemFilterSearchWithCornerSortBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerSortBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always returns the unattached root, so bind receives the item view.
        // Attaching afterwards requires parent to be non-null.
        View root = inflater.inflate(R.layout.rv_item_filter_search_with_corner_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemFilterSearchWithCornerSortBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerSortBinding bind(@NonNull View rootView) {
        int id;
        missingId: {

        // id is updated before every lookup, so on failure it names the first view not found, in
        // this order.
        id = R.id.icon_view;
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {break missingId;
        }

        // mainLayout is just the root cast to LinearLayoutLoggerable. It runs after icon_view is
        // found, so a missing icon outranks a wrong root type.
        LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

        id = R.id.title_view;
        TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {break missingId;
        }

        return new RvItemFilterSearchWithCornerSortBinding((LinearLayoutLoggerable) rootView, iconView, mainLayout, titleView);
        }
        // id here is the missing view's id. getResourceName turns it into the package:id/entry
        // form for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
