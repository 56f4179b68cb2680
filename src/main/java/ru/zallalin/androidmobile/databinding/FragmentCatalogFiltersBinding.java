/*
 * Wraps the catalog filters layout. inflate calls bind, which finds the items RecyclerView and the
 * shimmer FrameLayout under the ConstraintLayout root and returns them together with that root.
 * mainLayout is the root itself, so getRoot() and mainLayout refer to one view. The first missing
 * id stops binding with a NullPointerException naming it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class FragmentCatalogFiltersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    /**
     * Same object as rootView, obtained by a cast in bind rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final FrameLayout shimmerView;

    private FragmentCatalogFiltersBinding(@NonNull final ConstraintLayout rootView,
                                          @NonNull final RecyclerView itemsRecyclerView,
                                          @NonNull final ConstraintLayout mainLayout,
                                          @NonNull final FrameLayout shimmerView) {
        this.rootView = rootView;
        this.itemsRecyclerView = itemsRecyclerView;
        this.mainLayout = mainLayout;
        this.shimmerView = shimmerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatalogFiltersBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent the view stays detached, and its layout params come only from the layout
        // file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatalogFiltersBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent only shapes layout params here. The attach below requires a non-null parent
        // whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_catalog_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatalogFiltersBinding bind(@NonNull final View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // Lookups run in a fixed order and stop at the first miss. For example, if
        // items_recycler_view exists but shimmer_view does not, id holds R.id.shimmer_view at the
        // break and the message names that view.
        missingId:
        {
            id = R.id.items_recycler_view;
            final RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (itemsRecyclerView == null) {
                break missingId;
            }

            // findChildViewById searches only descendants, so the root is cast instead. A root
            // that is not a ConstraintLayout throws ClassCastException.
            final ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.shimmer_view;
            final FrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }

            return new FragmentCatalogFiltersBinding((ConstraintLayout) rootView, itemsRecyclerView, mainLayout,
                    shimmerView);
        }
        // getResourceName turns the failing id into its full resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
