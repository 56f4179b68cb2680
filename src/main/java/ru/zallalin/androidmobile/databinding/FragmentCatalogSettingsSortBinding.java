/*
 * Holds typed references to the views of the fragment_catalog_settings_sort layout: a
 * ConstraintLayout root plus a RecyclerView, a LinearLayoutBlockable and a TextViewCustomLocalized
 * found by id. Both inflate overloads build the layout and pass its root to bind. Bind looks up
 * each child and creates the instance through the private constructor, so every instance comes
 * through bind's checks.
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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentCatalogSettingsSortBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; the three public fields are views found inside
     * this root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listReasons;

    @NonNull
    public final LinearLayoutBlockable llContent;

    @NonNull
    public final TextViewCustomLocalized titleText;

    private FragmentCatalogSettingsSortBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull RecyclerView listReasons, @NonNull LinearLayoutBlockable llContent,
                                               @NonNull TextViewCustomLocalized titleText) {
        this.rootView = rootView;
        this.listReasons = listReasons;
        this.llContent = llContent;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatalogSettingsSortBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatalogSettingsSortBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is done by the
        // explicit addView below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_catalog_settings_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatalogSettingsSortBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each id is stored before its lookup so that after a break it names the view that was
            // not found. The first absent view in this order is the one reported.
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

            id = R.id.title_text;
            TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentCatalogSettingsSortBinding((ConstraintLayout) rootView, listReasons,
                    llContent, titleText);
        }
        // Turns the numeric id into its resource name, in the form package:type/entry, for the
        // error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
