/*
 * Binds placeholder_catchup_seasons_item, whose root is a ShimmerFrameLayout with no named
 * children. Inflating goes through the three-argument inflate, which may attach the root to a
 * parent and then passes it to bind for a null check and cast.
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

public final class PlaceholderCatchupSeasonsItemBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupSeasonsItemBinding(@NonNull ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupSeasonsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the root is returned unattached, without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupSeasonsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.placeholder_catchup_seasons_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupSeasonsItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException if the given view is not a ShimmerFrameLayout.
        return new PlaceholderCatchupSeasonsItemBinding((ShimmerFrameLayout) rootView);
    }
}
