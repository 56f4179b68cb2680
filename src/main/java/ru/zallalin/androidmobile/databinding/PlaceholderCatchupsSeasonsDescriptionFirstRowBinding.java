/*
 * Binds placeholder_catchups_seasons_description_first_row, exposing only its LinearLayoutCompat
 * root. Both inflate overloads end in bind, which checks the root for null and casts it.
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

public final class PlaceholderCatchupsSeasonsDescriptionFirstRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    private PlaceholderCatchupsSeasonsDescriptionFirstRowBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupsSeasonsDescriptionFirstRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root is neither attached
        // nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupsSeasonsDescriptionFirstRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root instead of parent.
        View root = inflater.inflate(R.layout.placeholder_catchups_seasons_description_first_row, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupsSeasonsDescriptionFirstRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Fails fast with the parameter name on null input.
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException unless the root is a LinearLayoutCompat.
        return new PlaceholderCatchupsSeasonsDescriptionFirstRowBinding((LinearLayoutCompat) rootView);
    }
}
