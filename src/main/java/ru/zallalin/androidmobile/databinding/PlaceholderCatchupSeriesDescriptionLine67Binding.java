/*
 * Binds placeholder_catchup_series_description_line_67, exposing only its ShimmerFrameLayout root.
 * Inflation passes through the three-argument inflate, which may attach the root to a parent
 * before bind null-checks and casts it.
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

public final class PlaceholderCatchupSeriesDescriptionLine67Binding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupSeriesDescriptionLine67Binding(@NonNull ShimmerFrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupSeriesDescriptionLine67Binding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Uses no parent and does not attach, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupSeriesDescriptionLine67Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToRoot false keeps the return value as the layout root instead of parent.
        View root = inflater.inflate(R.layout.placeholder_catchup_series_description_line_67, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupSeriesDescriptionLine67Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Null input is rejected here with the parameter name.
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a ShimmerFrameLayout.
        return new PlaceholderCatchupSeriesDescriptionLine67Binding((ShimmerFrameLayout) rootView);
    }
}
