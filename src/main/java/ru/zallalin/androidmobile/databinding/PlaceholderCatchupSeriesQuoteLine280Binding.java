/*
 * Binds placeholder_catchup_series_quote_line_280, exposing only its ShimmerFrameLayout root. Both
 * inflate overloads finish in bind, which checks the root for null and casts it.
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

public final class PlaceholderCatchupSeriesQuoteLine280Binding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupSeriesQuoteLine280Binding(@NonNull ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupSeriesQuoteLine280Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is inflated without parent layout params and
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupSeriesQuoteLine280Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means the call returns the layout root; attaching, if wanted, is done
        // explicitly next.
        View root = inflater.inflate(R.layout.placeholder_catchup_series_quote_line_280, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupSeriesQuoteLine280Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Reports the parameter name if bind receives null.
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ShimmerFrameLayout.
        return new PlaceholderCatchupSeriesQuoteLine280Binding((ShimmerFrameLayout) rootView);
    }
}
