/*
 * Binds the interface-language row, whose layout is a single RadioButtonLoggerable with no
 * looked-up children, so the binding holds only that root; inflate builds the view, optionally
 * adds it to parent, and hands it to bind, which casts it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zallalin.analytics.views.RadioButtonLoggerable;
import ru.zallalin.androidmobile.R;

public final class RvItemOnboardingInterfaceLanguageSelectionBinding implements ViewBinding {
    @NonNull
    private final RadioButtonLoggerable rootView;

    private RvItemOnboardingInterfaceLanguageSelectionBinding(@NonNull RadioButtonLoggerable rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButtonLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemOnboardingInterfaceLanguageSelectionBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemOnboardingInterfaceLanguageSelectionBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // parent only supplies layout params here; attaching follows the flag, which needs a
        // non-null parent when true.
        View root = inflater.inflate(R.layout.rv_item_onboarding_interface_language_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RvItemOnboardingInterfaceLanguageSelectionBinding bind(@NonNull View rootView) {
        // A null root fails here with a message naming the argument; a root of another class
        // throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RvItemOnboardingInterfaceLanguageSelectionBinding((RadioButtonLoggerable) rootView);
    }
}
