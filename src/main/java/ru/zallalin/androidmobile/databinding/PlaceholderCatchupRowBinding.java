/*
 * Binds placeholder_catchup_row, a layout with a LinearLayoutCompat root and no named children.
 * inflate produces the view, and bind wraps it after a null check.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class PlaceholderCatchupRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    private PlaceholderCatchupRowBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root so bind can cast it; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.placeholder_catchup_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupRowBinding bind(@NonNull View rootView) {
        // Rejects a null root with the parameter name instead of failing later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a LinearLayoutCompat.
        return new PlaceholderCatchupRowBinding((LinearLayoutCompat) rootView);
    }
}
