/*
 * Binds placeholder_catchup_series_description_line_207, a layout whose only exposed view is its
 * ShimmerFrameLayout root. Both inflate overloads end in bind, which null-checks and casts that
 * root.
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

public final class PlaceholderCatchupSeriesDescriptionLine207Binding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupSeriesDescriptionLine207Binding(@NonNull ShimmerFrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupSeriesDescriptionLine207Binding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Delegates with a null parent and attachToParent false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupSeriesDescriptionLine207Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Passing parent with attachToRoot false gives the root parent-based layout params while
        // still returning the root itself.
        View root = inflater.inflate(R.layout.placeholder_catchup_series_description_line_207, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupSeriesDescriptionLine207Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Throws with the parameter name when a null root reaches bind.
            throw new NullPointerException("rootView");
        }

        // ClassCastException results if the root is not a ShimmerFrameLayout.
        return new PlaceholderCatchupSeriesDescriptionLine207Binding((ShimmerFrameLayout) rootView);
    }
}
