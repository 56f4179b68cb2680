/*
 * Gives typed access to the views of the download_season_button_layout layout under a FrameLayout
 * root: a LinearLayoutCompat cancel container with its image, the start, refresh, waiting and
 * delete buttons, and a progress bar. inflate builds the tree and calls bind, and bind resolves
 * the seven children in a fixed order and passes them to the private constructor, which only
 * stores them. A binding exists only when every view was found. Otherwise bind throws a
 * NullPointerException naming the first missing ID.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

//Класс, связываемый с компоновкой R.layout.download_season_button_layout.
public final class DownloadSeasonButtonLayoutBinding implements ViewBinding {
    //Компоновка, которой управляет этот класс привязки.
    @NonNull
    private final FrameLayout rootView;

    //Контейнер кнопки отмены.
    @NonNull
    public final LinearLayoutCompat downloadCancelButton;

    //Иконка отмены.
    @NonNull
    public final AppCompatImageView downloadCancelImage;

    //Кнопка Удалить.
    @NonNull
    public final ButtonCustomLocalized downloadDeleteButton;

    //Индикатор прогресса.
    @NonNull
    public final ProgressBar downloadProgress;

    //Кнопка Обновить.
    @NonNull
    public final ButtonCustomLocalized downloadRefreshButton;

    //Кнопка Скачать.
    @NonNull
    public final ButtonCustomLocalized downloadStartButton;

    //Кнопка Ожидание.
    @NonNull
    public final ButtonCustomLocalized downloadWaitingButton;

    /**
     * Reached only from bind, with each argument already checked for null.
     */
    private DownloadSeasonButtonLayoutBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayoutCompat downloadCancelButton,
            @NonNull AppCompatImageView downloadCancelImage,
            @NonNull ButtonCustomLocalized downloadDeleteButton,
            @NonNull ProgressBar downloadProgress,
            @NonNull ButtonCustomLocalized downloadRefreshButton,
            @NonNull ButtonCustomLocalized downloadStartButton,
            @NonNull ButtonCustomLocalized downloadWaitingButton
    ) {
        this.rootView = rootView;
        this.downloadCancelButton = downloadCancelButton;
        this.downloadCancelImage = downloadCancelImage;
        this.downloadDeleteButton = downloadDeleteButton;
        this.downloadProgress = downloadProgress;
        this.downloadRefreshButton = downloadRefreshButton;
        this.downloadStartButton = downloadStartButton;
        this.downloadWaitingButton = downloadWaitingButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.download_season_button_layout.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DownloadSeasonButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must place the returned
        // root in a container itself.
        return inflate(inflater, null, false);
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.download_season_button_layout.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //parent – родитель полученной иерархии (необязательный).
    //attachToParent – нужно ли присоединить раздутую иерархию к родителю.
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DownloadSeasonButtonLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // A given parent is used only to build layout parameters for the root. Attaching is left
        // to the check below, so the view passed to bind is always the layout's own root.
        View root = inflater.inflate(R.layout.download_season_button_layout, parent, false);
        // A true value requires a non-null parent, because addView is called without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed lookup leaves the root already inside the
        // parent.
        return bind(root);
    }

    @NonNull
    public static DownloadSeasonButtonLayoutBinding bind(@NonNull View rootView) {
        // Keeps the most recent ID tried, so the error path can name it after a break out of the
        // labeled block.
        int id;
        // Each failed lookup jumps to the error path after the block. Reaching the return inside
        // means all seven views were found.
        missingId: {
            id = R.id.download_cancel_button;
            // The search goes through the root's children and their descendants, never the root
            // itself. A view with this ID that is not a LinearLayoutCompat causes
            // ClassCastException at this assignment.
            LinearLayoutCompat downloadCancelButton = ViewBindings.findChildViewById(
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
            ButtonCustomLocalized downloadDeleteButton = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (downloadDeleteButton == null) {
                break missingId;
            }

            id = R.id.download_progress;
            ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.download_refresh_button;
            ButtonCustomLocalized downloadRefreshButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadRefreshButton == null) {
                break missingId;
            }

            id = R.id.download_start_button;
            ButtonCustomLocalized downloadStartButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadStartButton == null) {
                break missingId;
            }

            id = R.id.download_waiting_button;
            ButtonCustomLocalized downloadWaitingButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (downloadWaitingButton == null) {
                break missingId;
            }

            // Casting the root to FrameLayout makes a layout with another root type fail with
            // ClassCastException, not NullPointerException.
            return new DownloadSeasonButtonLayoutBinding(
                    (FrameLayout) rootView,
                    downloadCancelButton,
                    downloadCancelImage,
                    downloadDeleteButton,
                    downloadProgress,
                    downloadRefreshButton,
                    downloadStartButton,
                    downloadWaitingButton
            );
        }
        // Reached only by a break. When only the waiting button is absent, the message ends with
        // id/download_waiting_button, because the six earlier lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
