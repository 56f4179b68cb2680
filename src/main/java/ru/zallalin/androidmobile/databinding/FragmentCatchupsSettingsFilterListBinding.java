/*
 * Looks up the four required child views of the fragment_catchups_settings_filter_list layout by
 * id and keeps them, with the ConstraintLayout root, in final fields. Both inflate overloads end
 * in bind, and callers holding an already inflated view may call bind directly. bind either
 * returns an object whose fields are all filled or throws, so a constructed binding never holds a
 * null view.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentCatchupsSettingsFilterListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listReasons;

    @NonNull
    public final LinearLayoutBlockable llContent;

    @NonNull
    public final ButtonCustomLocalized resetButton;

    @NonNull
    public final TextViewCustomLocalized titleText;

    /**
     * Private so that instances come only from bind, after each argument has been checked for
     * null.
     */
    private FragmentCatchupsSettingsFilterListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listReasons, @NonNull LinearLayoutBlockable llContent,
            @NonNull ButtonCustomLocalized resetButton, @NonNull TextViewCustomLocalized titleText) {
        this.rootView = rootView;
        this.listReasons = listReasons;
        this.llContent = llContent;
        this.resetButton = resetButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no container, so the root gets no layout params from a parent and is left
     * detached; the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static FragmentCatchupsSettingsFilterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called in that
     * branch.
     */
    @NonNull
    public static FragmentCatchupsSettingsFilterListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout params
        // here and the root is added by hand on the next lines.
        View root = inflater.inflate(R.layout.fragment_catchups_settings_filter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatchupsSettingsFilterListBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; it is reassigned before each lookup, so after a break it
        // names the view that was missing.
        int id;
        // Any null lookup leaves this labeled block. The ids are checked in a fixed order, so only
        // the first missing one is reported.
        missingId: {
            id = R.id.list_reasons;
            RecyclerView listReasons = ViewBindings.findChildViewById(rootView, id);
            if (listReasons == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayoutBlockable llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.reset_button;
            ButtonCustomLocalized resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the given root to be a ConstraintLayout; any other view type
            // throws ClassCastException here, even though all four children were found.
            return new FragmentCatchupsSettingsFilterListBinding((ConstraintLayout) rootView, listReasons, llContent,
                    resetButton, titleText);
        }
        // getResourceName gives the package:type/entry form, so a missing title_text yields a
        // message ending in id/title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
