package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * A view binding for the layout used to display a search filter with a corner view.
 * This class generates a binding object for the layout "rv_item_filter_search_with_corner.xml".
 */
public final class RvItemFilterSearchWithCornerBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final LinearLayoutLoggerable rootView;

    /**
     * The corner view in the search filter.
     */
    @NonNull
    public final TextViewCustomLocalized filterCountView;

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
     * @param filterCountView The corner view in the search filter.
     * @param mainLayout The container view.
     * @param titleView The title of the search filter.
     */
    private RvItemFilterSearchWithCornerBinding(@NonNull LinearLayoutLoggerable rootView,
                                                @NonNull TextViewCustomLocalized filterCountView, @NonNull LinearLayoutLoggerable mainLayout,
                                                @NonNull TextViewCustomLocalized titleView) {
        // mainLayout and rootView hold the same root view, since bind passes it twice.
        this.rootView = rootView;
        this.filterCountView = filterCountView;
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
     * @return A new instance of RvItemFilterSearchWithCornerBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemFilterSearchWithCornerBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind gets the item root. It is then added
        // manually only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_filter_search_with_corner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemFilterSearchWithCornerBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {

        // filter_count_view is checked first. If both children are missing, its id is the one
        // reported.
        id = R.id.filter_count_view;
        TextViewCustomLocalized filterCountView = ViewBindings.findChildViewById(rootView, id);
        if (filterCountView == null) {break missingId;
        }

        // mainLayout is the root view itself, cast only after filter_count_view was found. A root
        // that is not a LinearLayoutLoggerable throws ClassCastException here.
        LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

        id = R.id.title_view;
        TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {break missingId;
        }

        return new RvItemFilterSearchWithCornerBinding((LinearLayoutLoggerable) rootView, filterCountView, mainLayout, titleView);
        }
        // id names the first lookup that returned null, and its full resource name goes into the
        // message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
