/*
 * Binds the account_settings_notifications_email layout, a switch row, to typed view fields.
 * inflate inflates the layout detached, adds it to the parent only when asked, and then calls
 * bind. bind finds item_switch and then text_switch by id and throws a NullPointerException naming
 * whichever is missing first. The root is cast to ConstraintLayoutLoggerable only at construction,
 * so a root of another type fails there.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.SwitchCustomLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class AccountSettingsNotificationsEmailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final SwitchCustomLoggerable itemSwitch;

    @NonNull
    public final TextViewCustomLocalized textSwitch;

    private AccountSettingsNotificationsEmailBinding(@NonNull ConstraintLayoutLoggerable rootView,
                                                     @NonNull SwitchCustomLoggerable itemSwitch,
                                                     @NonNull TextViewCustomLocalized textSwitch) {
        this.rootView = rootView;
        this.itemSwitch = itemSwitch;
        this.textSwitch = textSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSettingsNotificationsEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout without a parent and without attaching it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSettingsNotificationsEmailBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and addView below does that, so root is the
        // layout root. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_settings_notifications_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSettingsNotificationsEmailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A failed lookup breaks out of this labeled block with id naming that view; only when
        // both views are found does the method return from inside.
        missingId: {
            id = R.id.item_switch;
            SwitchCustomLoggerable itemSwitch = ViewBindings.findChildViewById(rootView, id);
            if (itemSwitch == null) {
                break missingId;
            }

            id = R.id.text_switch;
            TextViewCustomLocalized textSwitch = ViewBindings.findChildViewById(rootView, id);
            if (textSwitch == null) {
                break missingId;
            }

            // The root is cast here without any check, so a root of another type throws
            // ClassCastException.
            return new AccountSettingsNotificationsEmailBinding((ConstraintLayoutLoggerable) rootView,
                    itemSwitch, textSwitch);
        }
        // Maps the missing id to its package:type/entry resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
