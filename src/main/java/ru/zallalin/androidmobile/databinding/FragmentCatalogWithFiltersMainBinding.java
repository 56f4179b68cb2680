/*
 * Binds the fragment_catalog_with_filters_main layout: it wraps a ConstraintLayout root and ten
 * views found by id, among them a RecyclerView, a ProgressBar, a LinearLayoutCompat, two
 * ButtonCustomLocalized views and a plain View. Inflation goes through inflate, which delegates to
 * bind. Bind checks every child in a fixed order and fails on the first missing one, so a returned
 * instance has all ten fields non-null. The fields are final and public for direct reads, while
 * the root stays private behind getRoot.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.analytics.views.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentCatalogWithFiltersMainBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; the fields below are views inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView contentRecycler;

    @NonNull
    public final ConstraintLayoutBlockable controlsLayout;

    /**
     * Typed as plain View, so any widget carrying the divider id passes the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayoutCompat emptyLayout;

    @NonNull
    public final ImageView filterIcon;

    @NonNull
    public final TextView filtersCount;

    @NonNull
    public final LinearLayoutLoggerable filtersLayout;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final ButtonCustomLocalized resetButton;

    @NonNull
    public final ButtonCustomLocalized sortLayout;

    /**
     * Private, so instances come only from bind, which has already confirmed that each argument is
     * non-null.
     */
    private FragmentCatalogWithFiltersMainBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull RecyclerView contentRecycler,
                                                  @NonNull ConstraintLayoutBlockable controlsLayout, @NonNull View divider,
                                                  @NonNull LinearLayoutCompat emptyLayout, @NonNull ImageView filterIcon,
                                                  @NonNull TextView filtersCount, @NonNull LinearLayoutLoggerable filtersLayout,
                                                  @NonNull ProgressBar progressbar, @NonNull ButtonCustomLocalized resetButton,
                                                  @NonNull ButtonCustomLocalized sortLayout) {
        this.rootView = rootView;
        this.contentRecycler = contentRecycler;
        this.controlsLayout = controlsLayout;
        this.divider = divider;
        this.emptyLayout = emptyLayout;
        this.filterIcon = filterIcon;
        this.filtersCount = filtersCount;
        this.filtersLayout = filtersLayout;
        this.progressbar = progressbar;
        this.resetButton = resetButton;
        this.sortLayout = sortLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatalogWithFiltersMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatalogWithFiltersMainBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // The attach flag is forced to false so inflate returns the layout's own root rather than
        // the parent. The parent, if any, still supplies layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.fragment_catalog_with_filters_main, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatalogWithFiltersMainBinding bind(@NonNull View rootView) {
        // Each step writes this before its lookup, so after a break it holds the id of the view
        // that was not found.
        int id;
        missingId:
        {
            // Lookups run in this order. If both controls_layout and divider were absent, only
            // controls_layout would be reported, because the block exits at the first null.
            id = R.id.content_recycler;
            RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
            if (contentRecycler == null) {
                break missingId;
            }

            id = R.id.controls_layout;
            ConstraintLayoutBlockable controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.filter_icon;
            ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
            if (filterIcon == null) {
                break missingId;
            }

            id = R.id.filters_count;
            TextView filtersCount = ViewBindings.findChildViewById(rootView, id);
            if (filtersCount == null) {
                break missingId;
            }

            id = R.id.filters_layout;
            LinearLayoutLoggerable filtersLayout = ViewBindings.findChildViewById(rootView, id);
            if (filtersLayout == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.reset_button;
            ButtonCustomLocalized resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.sort_layout;
            ButtonCustomLocalized sortLayout = ViewBindings.findChildViewById(rootView, id);
            if (sortLayout == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new FragmentCatalogWithFiltersMainBinding((ConstraintLayout) rootView,
                    contentRecycler, controlsLayout, divider, emptyLayout, filterIcon, filtersCount,
                    filtersLayout, progressbar, resetButton, sortLayout);
        }
        // Converts the recorded id to its resource name, such as package:id/entry, so the message
        // names the layout id rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
