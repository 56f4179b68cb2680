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
 * A view binding for the layout used to display a search filter.
 * This class generates a binding object for the layout "rv_item_filter_search.xml".
 */
public final class RvItemFilterSearchBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final LinearLayoutLoggerable rootView;

    /**
     * The icon for a category in the search filter.
     */
    @NonNull
    public final AppCompatImageView categoryIcon;

    /**
     * The container view.
     */
    @NonNull
    public final LinearLayoutLoggerable llCategoryChannelText;

    /**
     * The category text in the search filter.
     */
    @NonNull
    public final TextViewCustomLocalized txtCategory;

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView The root view of the binding object.
     * @param categoryIcon The icon for a category in the search filter.
     * @param llCategoryChannelText The container view.
     * @param txtCategory The category text in the search filter.
     */
    private RvItemFilterSearchBinding(@NonNull LinearLayoutLoggerable rootView, @NonNull AppCompatImageView categoryIcon,
                                      @NonNull LinearLayoutLoggerable llCategoryChannelText, @NonNull TextViewCustomLocalized txtCategory) {
        // bind passes the same root view as both rootView and llCategoryChannelText.
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.llCategoryChannelText = llCategoryChannelText;
        this.txtCategory = txtCategory;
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
     * @return A new instance of RvItemFilterSearchBinding.
     */
    @NonNull
    public static RvItemFilterSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes do not become layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemFilterSearchBinding.
     */
    @NonNull
    public static RvItemFilterSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attaching is done by hand so that the returned view is the item root, not the parent.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_filter_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemFilterSearchBinding.
     */
    @NonNull
    public static RvItemFilterSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {

        // id is set before the lookup so that the error below names the view that was not found.
        id = R.id.category_icon;
        AppCompatImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
        if (categoryIcon == null) {break missingId;
        }

        // The container is the root itself, not a looked-up child. This cast runs only after
        // category_icon was found, so a missing icon is reported before a root of the wrong type.
        LinearLayoutLoggerable llCategoryChannelText = (LinearLayoutLoggerable) rootView;

        id = R.id.txt_category;
        TextViewCustomLocalized txtCategory = ViewBindings.findChildViewById(rootView, id);
        if (txtCategory == null) {break missingId;
        }

        return new RvItemFilterSearchBinding((LinearLayoutLoggerable) rootView, categoryIcon, llCategoryChannelText, txtCategory);
        }
        // This is reached only by a break. id still holds the last id assigned, which is the
        // missing one.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
