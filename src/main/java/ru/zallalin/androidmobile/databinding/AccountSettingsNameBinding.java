/*
 * Binds the account_settings_name layout to typed view fields. inflate inflates the layout
 * detached, optionally adds it to the given parent, and then delegates to bind. bind checks
 * arrow_image, name_text, title_container and title_text in that order and throws a
 * NullPointerException naming the first one missing. mainBlock is the root view itself, so the
 * layout root must be a ConstraintLayoutLoggerable, and title_container must be a LinearLayout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class AccountSettingsNameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final AppCompatImageView arrowImage;

    /**
     * This is the root view, not a child; it is set from rootView in bind.
     */
    @NonNull
    public final ConstraintLayoutLoggerable mainBlock;

    @NonNull
    public final TextViewCustomLocalized nameText;

    /**
     * This is a LinearLayout child, found by the title_container id.
     */
    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextViewCustomLocalized titleText;

    private AccountSettingsNameBinding(@NonNull ConstraintLayoutLoggerable rootView,
                                       @NonNull AppCompatImageView arrowImage,
                                       @NonNull ConstraintLayoutLoggerable mainBlock,
                                       @NonNull TextViewCustomLocalized nameText,
                                       @NonNull LinearLayout titleContainer,
                                       @NonNull TextViewCustomLocalized titleText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.mainBlock = mainBlock;
        this.nameText = nameText;
        this.titleContainer = titleContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSettingsNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout with no parent and does not attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSettingsNameBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, and addView below handles that, so root is always the
        // layout's own root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_settings_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSettingsNameBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Any of the four lookups that returns null breaks out of this labeled block with id
        // pointing at it; success returns from inside the block.
        missingId: {
            id = R.id.arrow_image;
            AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // The root is cast instead of searched for, and a root of another type throws
            // ClassCastException here.
            ConstraintLayoutLoggerable mainBlock = (ConstraintLayoutLoggerable) rootView;

            id = R.id.name_text;
            TextViewCustomLocalized nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AccountSettingsNameBinding((ConstraintLayoutLoggerable) rootView, arrowImage,
                    mainBlock, nameText, titleContainer, titleText);
        }
        // Turns the missing id into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
