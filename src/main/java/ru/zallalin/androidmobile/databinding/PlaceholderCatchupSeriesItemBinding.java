/*
 * Binds placeholder_catchup_series_item, a layout whose ShimmerFrameLayout root is the only
 * exposed view. The inflate overloads produce the root, optionally attach it, and pass it to bind
 * for a null check and cast.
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

public final class PlaceholderCatchupSeriesItemBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupSeriesItemBinding(@NonNull ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the returned root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupSeriesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root, which bind needs.
        View root = inflater.inflate(R.layout.placeholder_catchup_series_item, parent, false);
        if (attachToParent) {
            // addView here requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupSeriesItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Fails immediately with the parameter name on a null root.
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException unless the root is a ShimmerFrameLayout.
        return new PlaceholderCatchupSeriesItemBinding((ShimmerFrameLayout) rootView);
    }
}
