/*
 * Binds the downloads_quality_settings_block layout, whose root is also one of the exposed views.
 * bind finds the arrow image, the label and the title among the root's children, and takes the
 * main block directly from the view it was given. inflate creates the tree and passes its root to
 * bind, and bind hands everything to the private constructor. As a result, rootView and
 * downloadsMainLayout always refer to the same object, which must be a ConstraintLayoutLoggerable.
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
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

//Класс, связываемый с компоновкой R.layout.downloads_quality_settings_block.
public final class DownloadsQualitySettingsBlockBinding implements ViewBinding {
    //Компоновка, которой управляет этот класс привязки.
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    //Стрелка блока настроек качества загрузок.
    @NonNull
    public final AppCompatImageView arrowImage;

    //Подпись к блоку-кнопке.
    @NonNull
    public final TextViewLoggerable downloadsLabelView;

    //Корневой блок-кнопка настроек качества загрузок.
    @NonNull
    public final ConstraintLayoutLoggerable downloadsMainLayout;

    //Заголовок блока-кнопки.
    @NonNull
    public final TextViewCustomLocalized textTitleBlock;

    /**
     * Called only from bind. rootView and downloadsMainLayout receive the same instance.
     */
    private DownloadsQualitySettingsBlockBinding(
            @NonNull ConstraintLayoutLoggerable rootView,
            @NonNull AppCompatImageView arrowImage,
            @NonNull TextViewLoggerable downloadsLabelView,
            @NonNull ConstraintLayoutLoggerable downloadsMainLayout,
            @NonNull TextViewCustomLocalized textTitleBlock
    ) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.downloadsLabelView = downloadsLabelView;
        this.downloadsMainLayout = downloadsMainLayout;
        this.textTitleBlock = textTitleBlock;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.downloads_quality_settings_block.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DownloadsQualitySettingsBlockBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Inflates with no parent and without attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.downloads_quality_settings_block.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //parent – родитель полученной иерархии (необязательный).
    //attachToParent – нужно ли присоединить раздутую иерархию к родителю.
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DownloadsQualitySettingsBlockBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Because attachToRoot is false, the parent only supplies layout parameters. The view
        // returned is the layout's own root, which bind requires to be a
        // ConstraintLayoutLoggerable.
        View root = inflater.inflate(R.layout.downloads_quality_settings_block, parent, false);
        // A true value requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadsQualitySettingsBlockBinding bind(@NonNull View rootView) {
        // Records the ID being looked up, so the error path can name it after a break.
        int id;
        missingId: {
            id = R.id.arrow_image;
            // findChildViewById looks only at the root's children and their descendants. That is
            // why the main block, which is the root, is cast below instead of found by ID.
            AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.downloads_label_view;
            TextViewLoggerable downloadsLabelView = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (downloadsLabelView == null) {
                break missingId;
            }

            // No lookup or null check is needed. Reaching this line means the lookups above
            // succeeded, so rootView is a non-null ViewGroup, and a root of another class fails
            // this cast.
            ConstraintLayoutLoggerable downloadsMainLayout =
                    (ConstraintLayoutLoggerable) rootView;

            id = R.id.text_title_block;
            TextViewCustomLocalized textTitleBlock = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (textTitleBlock == null) {
                break missingId;
            }

            // The same root is passed twice, once as the binding root and once as
            // downloadsMainLayout.
            return new DownloadsQualitySettingsBlockBinding(
                    (ConstraintLayoutLoggerable) rootView,
                    arrowImage,
                    downloadsLabelView,
                    downloadsMainLayout,
                    textTitleBlock
            );
        }
        // If only text_title_block is absent, the message ends with id/text_title_block, since the
        // arrow and label lookups already succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
