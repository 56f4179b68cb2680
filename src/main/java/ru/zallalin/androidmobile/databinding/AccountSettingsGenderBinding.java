/*
 * Binds the account_settings_gender layout to typed view fields. Both inflate overloads inflate
 * the layout detached, optionally add it to the parent, and then call bind. bind looks up
 * arrow_image, gender_text and title_text in that order and throws a NullPointerException naming
 * the first one missing. The root view doubles as mainBlock, so the layout root must be a
 * ConstraintLayoutLoggerable.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class AccountSettingsGenderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final TextViewCustomLocalized genderText;

    /**
     * This refers to the root view itself, not to a separate child.
     */
    @NonNull
    public final ConstraintLayoutLoggerable mainBlock;

    @NonNull
    public final TextViewCustomLocalized titleText;

    private AccountSettingsGenderBinding(@NonNull ConstraintLayoutLoggerable rootView,
                                         @NonNull AppCompatImageView arrowImage, @NonNull TextViewCustomLocalized genderText,
                                         @NonNull ConstraintLayoutLoggerable mainBlock,
                                         @NonNull TextViewCustomLocalized titleText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.genderText = genderText;
        this.mainBlock = mainBlock;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSettingsGenderBinding inflate(@NonNull LayoutInflater inflater) {
        // Standalone inflation: there is no parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSettingsGenderBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater, so root is always the inflated layout
        // root; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_settings_gender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSettingsGenderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A null from any lookup exits this block with id set to the view that was not found; only
        // the success path returns from inside it.
        missingId: {
            id = R.id.arrow_image;
            AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.gender_text;
            TextViewCustomLocalized genderText = ViewBindings.findChildViewById(rootView, id);
            if (genderText == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so a layout whose root has another type
            // throws ClassCastException here.
            ConstraintLayoutLoggerable mainBlock = (ConstraintLayoutLoggerable) rootView;

            id = R.id.title_text;
            TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AccountSettingsGenderBinding((ConstraintLayoutLoggerable) rootView, arrowImage,
                    genderText, mainBlock, titleText);
        }
        // Converts the failing id into its package:type/entry resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
