/*
 * Wraps the catalog content error layout. Both inflate overloads end in bind, which finds the
 * empty-state frame and the refresh button under a ConstraintLayoutLoggerable root and returns one
 * instance holding those two views and the root. If a required view is absent, binding stops with
 * a NullPointerException that names it, so no instance is ever returned partly filled.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;

public final class FragmentCatalogContentErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final LinearLayout frameEmptyView;

    @NonNull
    public final ButtonCustomLocalizedLoggerable refreshButton;

    /**
     * Private, so bind is the only way to build an instance, and every field has passed its null
     * check there.
     */
    private FragmentCatalogContentErrorBinding(@NonNull final ConstraintLayoutLoggerable rootView,
                                               @NonNull final LinearLayout frameEmptyView,
                                               @NonNull final ButtonCustomLocalizedLoggerable refreshButton) {
        this.rootView = rootView;
        this.frameEmptyView = frameEmptyView;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatalogContentErrorBinding inflate(@NonNull final LayoutInflater inflater) {
        // Passes no parent, so the root is inflated detached and takes its layout params only from
        // the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatalogContentErrorBinding inflate(@NonNull final LayoutInflater inflater,
                                                             @Nullable final ViewGroup parent,
                                                             final boolean attachToParent) {
        // The inflater never attaches the view itself. The parent is still passed so the inflater
        // can build layout params that suit it, and attaching is done separately below.
        final View root = inflater.inflate(R.layout.fragment_catalog_content_error, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatalogContentErrorBinding bind(@NonNull final View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId:
        {
            id = R.id.frame_empty_view;
            final LinearLayout frameEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (frameEmptyView == null) {
                break missingId;
            }

            id = R.id.refresh_button;
            final ButtonCustomLocalizedLoggerable refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only
            // below rootView. A root of another class throws ClassCastException here.
            return new FragmentCatalogContentErrorBinding((ConstraintLayoutLoggerable) rootView, frameEmptyView,
                    refreshButton);
        }
        // id still holds the lookup that failed, and getResourceName turns it into the full
        // resource name used in the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
