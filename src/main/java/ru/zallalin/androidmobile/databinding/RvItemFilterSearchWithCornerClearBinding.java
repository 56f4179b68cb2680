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
 * A view binding for the layout used to display a search filter with a clear corner button.
 * This class generates a binding object for the layout "rv_item_filter_search_with_corner_clear.xml".
 */
public final class RvItemFilterSearchWithCornerClearBinding implements ViewBinding {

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
    private RvItemFilterSearchWithCornerClearBinding(@NonNull LinearLayoutLoggerable rootView,
                                                     @NonNull AppCompatImageView iconView, @NonNull LinearLayoutLoggerable mainLayout,
                                                     @NonNull TextViewCustomLocalized titleView) {
        // rootView and mainLayout are one object. Every argument is non-null because bind stops at
        // the first missing view.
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
     * @return A new instance of RvItemFilterSearchWithCornerClearBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerClearBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params are built from the root's layout attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemFilterSearchWithCornerClearBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerClearBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item root itself. attachToParent true with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.rv_item_filter_search_with_corner_clear, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemFilterSearchWithCornerClearBinding.
     */
    @NonNull
    public static RvItemFilterSearchWithCornerClearBinding bind(@NonNull View rootView) {
        int id;
        missingId: {

        // Assigning id before each search lets the failure path report exactly which view was
        // absent.
        id = R.id.icon_view;
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {break missingId;
        }

        // The container is the root, not a child lookup. The cast comes after icon_view is found,
        // so a missing icon is reported first.
        LinearLayoutLoggerable mainLayout = (LinearLayoutLoggerable) rootView;

        id = R.id.title_view;
        TextViewCustomLocalized titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {break missingId;
        }

        return new RvItemFilterSearchWithCornerClearBinding((LinearLayoutLoggerable) rootView, iconView, mainLayout, titleView);
        }
        // This is reached only through break missingId. The thrown message ends with the resource
        // name, in the form package:id/entry.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
