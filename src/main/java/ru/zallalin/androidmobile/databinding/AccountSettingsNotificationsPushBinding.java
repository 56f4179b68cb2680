/*
 * Binds the account_settings_notifications_push layout, a switch row, to typed view fields.
 * inflate inflates the layout detached, optionally adds it to the parent, and then calls bind.
 * bind resolves item_switch and then text_switch by id and throws a NullPointerException naming
 * the first one absent. The root is cast to ConstraintLayoutLoggerable only when the binding is
 * constructed, so a root of another type fails there.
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

public final class AccountSettingsNotificationsPushBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final SwitchCustomLoggerable itemSwitch;

    @NonNull
    public final TextViewCustomLocalized textSwitch;

    private AccountSettingsNotificationsPushBinding(@NonNull ConstraintLayoutLoggerable rootView,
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
    public static AccountSettingsNotificationsPushBinding inflate(@NonNull LayoutInflater inflater) {
        // Standalone inflation: there is no parent and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSettingsNotificationsPushBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so root is always the layout root; a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.account_settings_notifications_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSettingsNotificationsPushBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each null result exits this labeled block with id naming the missing view; the
        // constructor call is reached only if both views are found.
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

            // The root is cast without any type check, so a root of another type throws
            // ClassCastException here.
            return new AccountSettingsNotificationsPushBinding((ConstraintLayoutLoggerable) rootView,
                    itemSwitch, textSwitch);
        }
        // Converts the failing id to its package:type/entry name so the exception can identify the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
