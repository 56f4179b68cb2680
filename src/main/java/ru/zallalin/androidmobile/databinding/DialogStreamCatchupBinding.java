package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

//Класс, связываемый с компоновкой R.layout.dialog_stream_catchup.
public final class DialogStreamCatchupBinding implements ViewBinding {
    //Компоновка, которой управляет этот класс привязки.
    @NonNull
    private final ConstraintLayoutBlock rootView;

    //Текст описания.
    @NonNull
    public final TextViewCustomLocalized descriptionTextview;

    //Корневой ConstraintLayout.
    @NonNull
    public final ConstraintLayoutBlock dialogDownloadExpireRootLayout;

    //Кнопка просмотра.
    @NonNull
    public final ButtonCustomLocalizedLoggerable watchButton;

    /**
     * The root appears twice, as rootView and as dialogDownloadExpireRootLayout. Both fields point
     * to the same object.
     */
    private DialogStreamCatchupBinding(
            @NonNull ConstraintLayoutBlock rootView,
            @NonNull TextViewCustomLocalized descriptionTextview,
            @NonNull ConstraintLayoutBlock dialogDownloadExpireRootLayout,
            @NonNull ButtonCustomLocalizedLoggerable watchButton
    ) {
        // The constructor only stores references. bind() has checked the looked-up children and
        // cast the root.
        this.rootView = rootView;
        this.descriptionTextview = descriptionTextview;
        this.dialogDownloadExpireRootLayout = dialogDownloadExpireRootLayout;
        this.watchButton = watchButton;
    }

    @Override
    @NonNull
    public ConstraintLayoutBlock getRoot() {
        return rootView;
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.dialog_stream_catchup.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DialogStreamCatchupBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not turned into params of any
        // container.
        return inflate(inflater, null, false);
    }

    //Раздувает представление и связанную с ним привязку для иерархии представления R.layout.dialog_stream_catchup.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //parent – родитель полученной иерархии (необязательный).
    //attachToParent – нужно ли присоединить раздутую иерархию к родителю.
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static DialogStreamCatchupBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only so layout params can be created. Attaching happens separately
        // below.
        View root = inflater.inflate(R.layout.dialog_stream_catchup, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent, or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStreamCatchupBinding bind(@NonNull View rootView) {
        int id;
        // The label block keeps the current id in id, so the message after the block names the
        // view that was not found.
        missingId: {
            // Lookups go through children only, which is why the root is taken by a cast below
            // instead of by id.
            id = R.id.description_textview;
            TextViewCustomLocalized descriptionTextview = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (descriptionTextview == null) {
                break missingId;
            }

            // The root view carries this id. Since findChildViewById does not check the root
            // itself, the root is cast directly. A root of another type throws ClassCastException
            // here.
            ConstraintLayoutBlock dialogDownloadExpireRootLayout =
                    (ConstraintLayoutBlock) rootView;

            id = R.id.watch_button;
            ButtonCustomLocalizedLoggerable watchButton = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (watchButton == null) {
                break missingId;
            }

            // The same cast object is passed as both the root and the named root field.
            return new DialogStreamCatchupBinding(
                    (ConstraintLayoutBlock) rootView,
                    descriptionTextview,
                    dialogDownloadExpireRootLayout,
                    watchButton
            );
        }
        // Reached only when a required child lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
