/*
 * Binds the account_settings_login_methods layout to typed view fields. inflate produces the view
 * detached, adds it to the parent only on request, and always finishes through bind. bind resolves
 * arrow_image, title_text and yandex_id_text by id and throws a NullPointerException naming the
 * first absent one. yandexBlockMainLayout is not looked up; it is the root view itself, so the
 * layout root must be a ConstraintLayoutLoggerable.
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

public final class AccountSettingsLoginMethodsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final TextViewCustomLocalized titleText;

    /**
     * This holds the same instance as rootView, assigned from the root in bind.
     */
    @NonNull
    public final ConstraintLayoutLoggerable yandexBlockMainLayout;

    @NonNull
    public final TextViewCustomLocalized yandexIdText;

    private AccountSettingsLoginMethodsBinding(@NonNull ConstraintLayoutLoggerable rootView,
                                               @NonNull AppCompatImageView arrowImage,
                                               @NonNull TextViewCustomLocalized titleText,
                                               @NonNull ConstraintLayoutLoggerable yandexBlockMainLayout,
                                               @NonNull TextViewCustomLocalized yandexIdText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.yandexBlockMainLayout = yandexBlockMainLayout;
        this.yandexIdText = yandexIdText;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountSettingsLoginMethodsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the layout without a parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountSettingsLoginMethodsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, and addView below does any attaching, so root is
        // the layout root in every case. A null parent combined with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.account_settings_login_methods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountSettingsLoginMethodsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each missing view breaks out of this labeled block with id naming it; the constructor
        // call at the end is reached only when all three lookups succeed.
        missingId: {
            id = R.id.arrow_image;
            AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewCustomLocalized titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast in place of a lookup, so the cast throws ClassCastException if the
            // layout root is another type.
            ConstraintLayoutLoggerable yandexBlockMainLayout = (ConstraintLayoutLoggerable) rootView;

            id = R.id.yandex_id_text;
            TextViewCustomLocalized yandexIdText = ViewBindings.findChildViewById(rootView, id);
            if (yandexIdText == null) {
                break missingId;
            }

            return new AccountSettingsLoginMethodsBinding((ConstraintLayoutLoggerable) rootView,
                    arrowImage, titleText, yandexBlockMainLayout, yandexIdText);
        }
        // Resolves the failed id to its full package:type/entry name so the exception identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
