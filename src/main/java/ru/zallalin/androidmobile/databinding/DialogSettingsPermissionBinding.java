/*
 * Builds a typed holder for the dialog_settings_permission layout: inflate creates the view tree,
 * and bind finds the title, subtitle, cancel button and confirm button in it and passes them to
 * the private constructor. Only bind creates instances, so every binding has all four views
 * non-null and a ConstraintLayout root. If a view is absent, bind throws a NullPointerException
 * naming it and returns no partial binding.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * Класс, связываемый с компоновкой R.layout.dialog_settings_permission
 */
public final class DialogSettingsPermissionBinding implements ViewBinding {
    //Компоновка, которой управляет этот класс привязки.
    @NonNull
    private final ConstraintLayout rootView;

    //Кнопка Отмена.
    @NonNull
    public final ButtonCustomLocalizedLoggerable buttonCancel;

    //Кнопка подтверждения.
    @NonNull
    public final ButtonCustomLocalizedLoggerable buttonConfirm;

    //Подзаголовок диалога.
    @NonNull
    public final TextViewCustomLocalized textViewSubtitle;

    //Заголовок диалога.
    @NonNull
    public final TextViewCustomLocalized textViewTitle;

    /**
     * Private, so only bind can create instances, and it does so after checking every view.
     */
    private DialogSettingsPermissionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ButtonCustomLocalizedLoggerable buttonCancel,
            @NonNull ButtonCustomLocalizedLoggerable buttonConfirm,
            @NonNull TextViewCustomLocalized textViewSubtitle,
            @NonNull TextViewCustomLocalized textViewTitle
    ) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.dialog_settings_permission.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DialogSettingsPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the caller receives a detached root with no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.dialog_settings_permission.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //parent – родитель полученной иерархии (необязательный).
    //attachToParent – нужно ли присоединить раздутую иерархию к родителю.
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DialogSettingsPermissionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false even when a parent is given. The parent then only supplies
        // layout parameters, and inflate returns the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.dialog_settings_permission, parent, false);
        // A true value requires a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSettingsPermissionBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        // Each step stores its ID before the lookup and leaves the block on the first null. If
        // both buttons are missing, the message names button_cancel only.
        missingId: {
            id = R.id.button_cancel;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when no view has the ID.
            ButtonCustomLocalizedLoggerable buttonCancel = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_confirm;
            ButtonCustomLocalizedLoggerable buttonConfirm = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (buttonConfirm == null) {
                break missingId;
            }

            id = R.id.text_view_subtitle;
            TextViewCustomLocalized textViewSubtitle = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (textViewSubtitle == null) {
                break missingId;
            }

            id = R.id.text_view_title;
            TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (textViewTitle == null) {
                break missingId;
            }

            // A layout whose root is not a ConstraintLayout fails here with ClassCastException,
            // after all lookups have succeeded.
            return new DialogSettingsPermissionBinding(
                    (ConstraintLayout) rootView,
                    buttonCancel,
                    buttonConfirm,
                    textViewSubtitle,
                    textViewTitle
            );
        }
        // Reached only by a break. getResourceName turns the numeric ID into its
        // package:type/entry name, for example one ending in id/text_view_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
