/*
 * Binds the account_settings_birthday layout to typed view fields. inflate always inflates the
 * layout detached, adds it to the parent only when asked, and then passes it to bind. bind finds
 * each required child by id and throws a NullPointerException naming the first one that is absent.
 * The layout root itself serves as both rootView and mainBlock, so the root must be a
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

public final class AccountSettingsBirthdayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final AppCompatImageView arrowImage;

    /**
     * This is the same object as rootView; bind takes it from the root rather than from a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayoutLoggerable mainBlock;

    @NonNull
    public final TextViewCustomLocalized titleText;

    @NonNull
    public final TextViewCustomLocalized userBirthdayText;

    private AccountSettingsBirthdayBinding(@NonNull ConstraintLayoutLoggerable rootView,
                                           @NonNull AppCompatImageView arrowImage, @NonNull ConstraintLayoutLoggerable mainBlock,
                                           @NonNull TextViewCustomLocalized titleText,
                                           @NonNull TextViewCustomLocalized userBirthdayText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.mainBlock = mainBlock;
        this.titleText = titleText;
        this.userBirthdayText = userBirthdayText;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSettingsBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout with no parent and without attaching it anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSettingsBirthdayBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attachment is done by addView below, so
        // root is always the layout's own root view. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.account_settings_birthday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSettingsBirthdayBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each failed lookup breaks out of this labeled block with id still naming that view; only
        // a complete set of views returns from inside the block.
        missingId: {
            id = R.id.arrow_image;
            AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // No child lookup happens here. The root is cast directly, and a root of another type
            // throws ClassCastException.
            ConstraintLayoutLoggerable mainBlock = (ConstraintLayoutLoggerable) rootView;

            id = R.id.title_text;
            TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.user_birthday_text;
            TextViewCustomLocalized userBirthdayText = ViewBindings.findChildViewById(rootView, id);
            if (userBirthdayText == null) {
                break missingId;
            }

            return new AccountSettingsBirthdayBinding((ConstraintLayoutLoggerable) rootView, arrowImage,
                    mainBlock, titleText, userBirthdayText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
