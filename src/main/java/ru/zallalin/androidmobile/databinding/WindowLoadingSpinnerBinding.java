/*
 * Wraps the window_loading_spinner layout, whose ConstraintLayout root is the only view it
 * exposes. Both inflate overloads inflate without attaching, optionally add the root to parent
 * themselves, then hand it to bind.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.androidmobile.R;

public final class WindowLoadingSpinnerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private WindowLoadingSpinnerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.window_loading_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowLoadingSpinnerBinding bind(@NonNull View rootView) {
        // With no child views to look up, a null root is the one failure checked here; a root that
        // is not a ConstraintLayout fails on the cast below with ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new WindowLoadingSpinnerBinding((ConstraintLayout) rootView);
    }
}
