/*
 * Binds the placeholder_catchup_item layout, whose root is a ShimmerFrameLayout and which exposes
 * no child views. The inflate overloads inflate the layout and hand the root to bind, which only
 * checks it for null and casts it.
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

public final class PlaceholderCatchupItemBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    private PlaceholderCatchupItemBinding(@NonNull ShimmerFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the call return the layout root rather than parent; attachment,
        // if requested, happens separately below.
        View root = inflater.inflate(R.layout.placeholder_catchup_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupItemBinding bind(@NonNull View rootView) {
        // Fails fast with the parameter name when a caller breaks the @NonNull contract.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PlaceholderCatchupItemBinding((ShimmerFrameLayout) rootView);
    }
}
