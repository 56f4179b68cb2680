/*
 * Collects the views of the download_button_layout layout into one typed object: the start,
 * restart, delete, removing and expired buttons, the cancel and refreshing containers, the cancel
 * image and the progress bar. inflate creates the tree under an optional parent and calls bind.
 * bind finds each view among the root's descendants in a fixed order and hands them to the private
 * constructor, which requires the root to be a FrameLayout. Because the constructor is reachable
 * only through bind, every binding has all fields non-null. If an ID is absent, bind throws a
 * NullPointerException that names the first one.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;

//Класс, связываемый с компоновкой R.layout.download_button_layout.
public final class DownloadButtonLayoutBinding implements ViewBinding {
    //Компоновка, которой управляет этот класс привязки.
    @NonNull
    private final FrameLayout rootView;

    //Контейнер кнопки отмены.
    @NonNull
    public final FrameLayout downloadCancelButton;

    //Иконка отмены.
    @NonNull
    public final AppCompatImageView downloadCancelImage;

    //Кнопка Удалить.
    @NonNull
    public final ButtonCustomLocalizedLoggerable downloadDeleteButton;

    //Кнопка истёкшей загрузки.
    @NonNull
    public final ButtonCustomLocalizedLoggerable downloadExpiredButton;

    //Индикатор прогресса.
    @NonNull
    public final ProgressBar downloadProgress;

    //Контейнер кнопки Обновить.
    @NonNull
    public final FrameLayout downloadRefreshingButton;

    //Кнопка Удаляется.
    @NonNull
    public final ButtonCustomLocalizedLoggerable downloadRemovingButton;

    //Кнопка Запустить заново.
    @NonNull
    public final ButtonCustomLocalizedLoggerable downloadRestartButton;

    //Кнопка Скачать.
    @NonNull
    public final ButtonCustomLocalizedLoggerable downloadStartButton;

    private DownloadButtonLayoutBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout downloadCancelButton,
            @NonNull AppCompatImageView downloadCancelImage,
            @NonNull ButtonCustomLocalizedLoggerable downloadDeleteButton,
            @NonNull ButtonCustomLocalizedLoggerable downloadExpiredButton,
            @NonNull ProgressBar downloadProgress,
            @NonNull FrameLayout downloadRefreshingButton,
            @NonNull ButtonCustomLocalizedLoggerable downloadRemovingButton,
            @NonNull ButtonCustomLocalizedLoggerable downloadRestartButton,
            @NonNull ButtonCustomLocalizedLoggerable downloadStartButton
    ) {
        this.rootView = rootView;
        this.downloadCancelButton = downloadCancelButton;
        this.downloadCancelImage = downloadCancelImage;
        this.downloadDeleteButton = downloadDeleteButton;
        this.downloadExpiredButton = downloadExpiredButton;
        this.downloadProgress = downloadProgress;
        this.downloadRefreshingButton = downloadRefreshingButton;
        this.downloadRemovingButton = downloadRemovingButton;
        this.downloadRestartButton = downloadRestartButton;
        this.downloadStartButton = downloadStartButton;
    }

    /**
     * When inflate attached the tree, this is the child that was added to the parent, not the
     * parent itself.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.download_button_layout.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DownloadButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root has no container layout
        // parameters until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.download_button_layout.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //parent – родитель полученной иерархии (необязательный).
    //attachToParent – нужно ли присоединить раздутую иерархию к родителю.
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DownloadButtonLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false, a given parent only contributes layout parameters, and the call
        // returns the layout's own root, which bind then casts to FrameLayout.
        View root = inflater.inflate(R.layout.download_button_layout, parent, false);
        // A true value requires a non-null parent, since it is dereferenced without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // addView runs before bind, so if bind throws, the root has already been added to the
        // parent and stays there.
        return bind(root);
    }

    @NonNull
    public static DownloadButtonLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break it is the first ID that was not
        // found.
        int id;
        // Lookups follow the order of the fields. If both download_progress and
        // download_start_button are absent, the block exits at download_progress, and only that
        // name appears in the message.
        missingId: {
            id = R.id.download_cancel_button;
            // The generic return type is cast on assignment, so a view of another class fails with
            // ClassCastException here rather than at the null check.
            FrameLayout downloadCancelButton = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (downloadCancelButton == null) {
                break missingId;
            }

            id = R.id.download_cancel_image;
            AppCompatImageView downloadCancelImage = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (downloadCancelImage == null) {
                break missingId;
            }

            id = R.id.download_delete_button;
            ButtonCustomLocalizedLoggerable downloadDeleteButton = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (downloadDeleteButton == null) {
                break missingId;
            }

            id = R.id.download_expired_button;
            ButtonCustomLocalizedLoggerable downloadExpiredButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadExpiredButton == null) {
                break missingId;
            }

            id = R.id.download_progress;
            ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.download_refreshing_button;
            FrameLayout downloadRefreshingButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadRefreshingButton == null) {
                break missingId;
            }

            id = R.id.download_removing_button;
            ButtonCustomLocalizedLoggerable downloadRemovingButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadRemovingButton == null) {
                break missingId;
            }

            id = R.id.download_restart_button;
            ButtonCustomLocalizedLoggerable downloadRestartButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadRestartButton == null) {
                break missingId;
            }

            id = R.id.download_start_button;
            ButtonCustomLocalizedLoggerable downloadStartButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadStartButton == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; a root of another type fails here, after all nine
            // child lookups have succeeded.
            return new DownloadButtonLayoutBinding(
                    (FrameLayout) rootView,
                    downloadCancelButton,
                    downloadCancelImage,
                    downloadDeleteButton,
                    downloadExpiredButton,
                    downloadProgress,
                    downloadRefreshingButton,
                    downloadRemovingButton,
                    downloadRestartButton,
                    downloadStartButton
            );
        }
        // Reached only through a break. getResourceName expands the number to a package:type/entry
        // name, so the message ends with, for example, id/download_delete_button rather than a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
