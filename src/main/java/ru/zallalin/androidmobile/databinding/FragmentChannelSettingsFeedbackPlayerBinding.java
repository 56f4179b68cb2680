/*
 * Binds the fragment_channel_settings_feedback_player layout: four children are fetched by id and
 * stored with the ConstraintLayout root. The inflate overloads delegate to bind, and bind can also
 * be given a tree that was inflated elsewhere. A missing child makes bind throw instead of
 * returning, so the fields of a built instance are never null.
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

import ru.zallalin.analytics.views.blockable.ConstraintLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentChannelSettingsFeedbackPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonCustomLocalized btnSend;

    @NonNull
    public final RecyclerView listReasons;

    @NonNull
    public final ConstraintLayoutBlockable llContent;

    @NonNull
    public final TextViewCustomLocalized titleText;

    /**
     * Private constructor, reached only from bind once all four views are confirmed non-null.
     */
    private FragmentChannelSettingsFeedbackPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonCustomLocalized btnSend, @NonNull RecyclerView listReasons,
            @NonNull ConstraintLayoutBlockable llContent, @NonNull TextViewCustomLocalized titleText) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.listReasons = listReasons;
        this.llContent = llContent;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container, leaving the root detached and without parent-derived layout
     * params.
     */
    @NonNull
    public static FragmentChannelSettingsFeedbackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Call this with a non-null parent whenever attachToParent is true, because that branch calls
     * parent.addView.
     */
    @NonNull
    public static FragmentChannelSettingsFeedbackPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root itself. The parent only
        // shapes layout params, and attaching is done by hand.
        View root = inflater.inflate(R.layout.fragment_channel_settings_feedback_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChannelSettingsFeedbackPlayerBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that the exception after the labeled block can report
        // which id failed.
        int id;
        missingId: {
            id = R.id.btn_send;
            ButtonCustomLocalized btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.list_reasons;
            RecyclerView listReasons = ViewBindings.findChildViewById(rootView, id);
            if (listReasons == null) {
                break missingId;
            }

            id = R.id.ll_content;
            // Typed as ConstraintLayoutBlockable. A view of an unrelated class under ll_content
            // causes a ClassCastException at this assignment, not the missing-view error.
            ConstraintLayoutBlockable llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Casting rootView requires a ConstraintLayout root; any other root class throws here.
            return new FragmentChannelSettingsFeedbackPlayerBinding((ConstraintLayout) rootView, btnSend,
                    listReasons, llContent, titleText);
        }
        // For example, if btn_send is missing, the first lookup breaks at once, and the message
        // carries the resource name ending in id/btn_send.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
