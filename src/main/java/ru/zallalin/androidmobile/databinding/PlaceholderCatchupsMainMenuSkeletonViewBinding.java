/*
 * Binds placeholder_catchups_main_menu_skeleton_view, a layout with a LinearLayoutCompat root and
 * no named children. inflate produces and may attach the root, then bind null-checks it and casts
 * it to LinearLayoutCompat.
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

public final class PlaceholderCatchupsMainMenuSkeletonViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    private PlaceholderCatchupsMainMenuSkeletonViewBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaceholderCatchupsMainMenuSkeletonViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, returning a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderCatchupsMainMenuSkeletonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToRoot false keeps the returned view
        // as the layout root.
        View root = inflater.inflate(R.layout.placeholder_catchups_main_menu_skeleton_view, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderCatchupsMainMenuSkeletonViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Rejects a null root with the parameter name.
            throw new NullPointerException("rootView");
        }

        // ClassCastException follows if the layout root is not a LinearLayoutCompat.
        return new PlaceholderCatchupsMainMenuSkeletonViewBinding((LinearLayoutCompat) rootView);
    }
}
