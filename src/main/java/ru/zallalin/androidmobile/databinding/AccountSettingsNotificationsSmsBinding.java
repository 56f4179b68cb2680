/*
 * Binds the account_settings_notifications_sms layout, a switch row, to typed view fields. inflate
 * inflates the layout detached, attaches it to the parent only on request, and then passes it to
 * bind. bind looks up item_switch and then text_switch and throws a NullPointerException naming
 * the first one missing. The root becomes a ConstraintLayoutLoggerable only through the cast at
 * construction, so a root of another type fails there.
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

public final class AccountSettingsNotificationsSmsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final SwitchCustomLoggerable itemSwitch;

    @NonNull
    public final TextViewCustomLocalized textSwitch;

    private AccountSettingsNotificationsSmsBinding(@NonNull ConstraintLayoutLoggerable rootView,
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
    public static AccountSettingsNotificationsSmsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout with no parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSettingsNotificationsSmsBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, and addView below does the attaching, so root is
        // the inflated layout root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_settings_notifications_sms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSettingsNotificationsSmsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A null from either lookup breaks out of this labeled block with id set to that view;
        // success returns from inside the block.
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

            // The root is cast directly, with no check, and a root of another type throws
            // ClassCastException.
            return new AccountSettingsNotificationsSmsBinding((ConstraintLayoutLoggerable) rootView,
                    itemSwitch, textSwitch);
        }
        // Resolves the missing id to its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
