/*
 * Wraps the multiselection filter container layout, whose ConstraintLayoutBlock root holds an
 * included base layout. inflate calls bind, which finds that include and binds it through
 * FragmentMainSearchFilterMultiselectionBaseBinding.bind. The returned instance has a root and a
 * sliderContainerView that are the same view. A missing include ends binding with a
 * NullPointerException naming its id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;

public final class FragmentCatalogFilterMultiselectionContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutBlock rootView;

    @NonNull
    public final FragmentMainSearchFilterMultiselectionBaseBinding baseLayout;

    /**
     * Same object as rootView. It is taken by a cast in bind, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayoutBlock sliderContainerView;

    private FragmentCatalogFilterMultiselectionContainerBinding(
            @NonNull final ConstraintLayoutBlock rootView,
            @NonNull final FragmentMainSearchFilterMultiselectionBaseBinding baseLayout,
            @NonNull final ConstraintLayoutBlock sliderContainerView) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.sliderContainerView = sliderContainerView;
    }

    @Override
    @NonNull
    public ConstraintLayoutBlock getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatalogFilterMultiselectionContainerBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // With no parent the view stays detached, and its layout params come from the layout file
        // alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatalogFilterMultiselectionContainerBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching
        // happens in the check below. When attachToParent is true, parent must be non-null.
        final View root =
                inflater.inflate(R.layout.fragment_catalog_filter_multiselection_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatalogFilterMultiselectionContainerBinding bind(@NonNull final View rootView) {
        // A missing view breaks out with its id so the error can name it.
        final int id;
        // id can be final because only the base_layout lookup can fail, so it is assigned exactly
        // once before the single break.
        missingId:
        {
            id = R.id.base_layout;
            final View baseLayout = ViewBindings.findChildViewById(rootView, id);
            if (baseLayout == null) {
                break missingId;
            }
            // The nested bind checks the included layout's own children and throws its own
            // missing-view error, so such a failure never reaches the message at the end of this
            // method.
            final FragmentMainSearchFilterMultiselectionBaseBinding binding_baseLayout =
                    FragmentMainSearchFilterMultiselectionBaseBinding.bind(baseLayout);

            // Cast instead of looked up because findChildViewById does not match rootView itself.
            // A root that is not a ConstraintLayoutBlock throws ClassCastException.
            final ConstraintLayoutBlock sliderContainerView = (ConstraintLayoutBlock) rootView;

            return new FragmentCatalogFilterMultiselectionContainerBinding((ConstraintLayoutBlock) rootView,
                    binding_baseLayout, sliderContainerView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
