/*
 * Wraps the watched_favourites_item_frame layout, a LinearLayoutCompat root holding a ProgressBar
 * with id progress, and exposes both as fields. Both inflate overloads funnel into bind, which
 * looks up the progress bar and builds the object, so a layout lacking that child fails at bind
 * time rather than later.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;

public final class WatchedFavouritesItemFrameBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ProgressBar progress;

    private WatchedFavouritesItemFrameBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static WatchedFavouritesItemFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatchedFavouritesItemFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent still supplies layout params, and the view
        // is added by hand only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.watched_favourites_item_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatchedFavouritesItemFrameBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block is the only way to reach the error path below; a
        // found view returns from inside it.
        missingId: {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            return new WatchedFavouritesItemFrameBinding((LinearLayoutCompat) rootView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
