/*
 * Binds placeholder_catchup_series_common_long_line, exposing only its ShimmerFrameLayout root.
 * Inflation goes through the three-argument inflate, which may add the root to a parent and then
 * calls bind; bind rejects null and casts the root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.zallalin.androidmobile.R;

public final class PlaceholderCatchupSeriesCommonLongLineBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupSeriesCommonLongLineBinding(
            @NonNull ShimmerFrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupSeriesCommonLongLineBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // No parent is used, so the inflated root has no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupSeriesCommonLongLineBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot is false, so the layout root is returned and any attachment is done
        // explicitly below.
        View root = inflater.inflate(R.layout.placeholder_catchup_series_common_long_line, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupSeriesCommonLongLineBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Reports the parameter name when a null view is passed in.
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException unless the layout root is a ShimmerFrameLayout.
        return new PlaceholderCatchupSeriesCommonLongLineBinding((ShimmerFrameLayout) rootView);
    }
}
