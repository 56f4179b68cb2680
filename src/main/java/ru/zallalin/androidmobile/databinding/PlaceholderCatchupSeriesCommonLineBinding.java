/*
 * Binds placeholder_catchup_series_common_line, a layout whose ShimmerFrameLayout root is its only
 * exposed view. Both inflate overloads finish in bind, which null-checks and casts the root.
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

public final class PlaceholderCatchupSeriesCommonLineBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupSeriesCommonLineBinding(@NonNull ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupSeriesCommonLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and leaves the result unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupSeriesCommonLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.placeholder_catchup_series_common_line, parent, false);
        // attachToParent true requires a non-null parent; the view is added after inflation rather
        // than by the inflater, so the inflater's return value stays the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupSeriesCommonLineBinding bind(@NonNull View rootView) {
        // Guards the @NonNull parameter explicitly and reports its name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ShimmerFrameLayout.
        return new PlaceholderCatchupSeriesCommonLineBinding((ShimmerFrameLayout) rootView);
    }
}
