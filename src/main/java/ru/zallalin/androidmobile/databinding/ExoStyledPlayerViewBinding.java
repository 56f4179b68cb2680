/*
 * Binds the exo_styled_player_view layout and exposes direct references to its content frame,
 * shutter, artwork, subtitles, buffering indicator, error message, controller placeholder and
 * overlays. The inflate method here always inflates into the given parent and binds that parent.
 * The parent therefore becomes the binding's root, and the layout's views are found among its
 * children. bind looks up all nine views by IDs from the ExoPlayer library's R class, in a fixed
 * order, and passes them to the private constructor. The first missing ID raises a
 * NullPointerException that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

import ru.zallalin.androidmobile.R;

//Класс, связываемый с компоновкой R.layout.exo_styled_player_view.
public final class ExoStyledPlayerViewBinding implements ViewBinding {
    //Компоновка, которой управляет этот класс привязки.
    @NonNull
    private final View rootView;

    //Контейнер рекламного наложения.
    @NonNull
    public final FrameLayout exoAdOverlay;

    //Изображение артворка.
    @NonNull
    public final ImageView exoArtwork;

    //Индикатор буферизации.
    @NonNull
    public final ProgressBar exoBuffering;

    //Контейнер содержимого плеера.
    @NonNull
    public final AspectRatioFrameLayout exoContentFrame;

    //Заполнитель для вставки представления управления.
    @NonNull
    public final View exoControllerPlaceholder;

    //Сообщение об ошибке воспроизведения.
    @NonNull
    public final TextView exoErrorMessage;

    //Контейнер наложения.
    @NonNull
    public final FrameLayout exoOverlay;

    //Шторка над зоной содержимого.
    @NonNull
    public final View exoShutter;

    //Субтитры плеера.
    @NonNull
    public final SubtitleView exoSubtitles;

    /**
     * Only bind constructs instances, after checking every view for null.
     */
    private ExoStyledPlayerViewBinding(
            @NonNull View rootView,
            @NonNull FrameLayout exoAdOverlay,
            @NonNull ImageView exoArtwork,
            @NonNull ProgressBar exoBuffering,
            @NonNull AspectRatioFrameLayout exoContentFrame,
            @NonNull View exoControllerPlaceholder,
            @NonNull TextView exoErrorMessage,
            @NonNull FrameLayout exoOverlay,
            @NonNull View exoShutter,
            @NonNull SubtitleView exoSubtitles
    ) {
        this.rootView = rootView;
        this.exoAdOverlay = exoAdOverlay;
        this.exoArtwork = exoArtwork;
        this.exoBuffering = exoBuffering;
        this.exoContentFrame = exoContentFrame;
        this.exoControllerPlaceholder = exoControllerPlaceholder;
        this.exoErrorMessage = exoErrorMessage;
        this.exoOverlay = exoOverlay;
        this.exoShutter = exoShutter;
        this.exoSubtitles = exoSubtitles;
    }

    /**
     * The root is the parent passed to inflate, or whatever view was passed to bind, so it is
     * typed only as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    //Раздувает иерархию представления R.layout.exo_styled_player_view в заданного родителя и связывает её.
    //Параметры: inflater – инфлятор, используемый для раздувания иерархии
    //root – родитель, в который раздувается иерархия.
    //Возвращает: Новый экземпляр связывающего класса.
    @NonNull
    public static ExoStyledPlayerViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup root
    ) {
        // @NonNull is not enforced at runtime. This check makes a null parent fail at once with
        // the message parent, instead of failing later with a less specific exception.
        if (root == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to root, so no addView follows and
        // the lookups find them under root.
        inflater.inflate(R.layout.exo_styled_player_view, root);
        // Binds root, not the inflated view, so getRoot returns the caller's own parent.
        return bind(root);
    }

    //Binds the given {@code View} to the associated Binding class
    @NonNull
    public static ExoStyledPlayerViewBinding bind(@NonNull View rootView) {
        // Holds the ID currently searched for; after a break it identifies the first absent view.
        int id;
        missingId: {
            // IDs come from the ExoPlayer library's R class, so the layout's views must carry the
            // IDs that library declares.
            id = com.google.android.exoplayer2.R.id.exo_ad_overlay;
            // The search covers root's children and their descendants but never root itself.
            FrameLayout exoAdOverlay = ViewBindings.findChildViewById(rootView, id);
            if (exoAdOverlay == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_artwork;
            ImageView exoArtwork = ViewBindings.findChildViewById(rootView, id);
            if (exoArtwork == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_buffering;
            ProgressBar exoBuffering = ViewBindings.findChildViewById(rootView, id);
            if (exoBuffering == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_content_frame;
            AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (exoContentFrame == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_controller_placeholder;
            View exoControllerPlaceholder = ViewBindings.findChildViewById(
                    rootView, id
            );
            if (exoControllerPlaceholder == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_error_message;
            TextView exoErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (exoErrorMessage == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_overlay;
            FrameLayout exoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (exoOverlay == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_shutter;
            View exoShutter = ViewBindings.findChildViewById(rootView, id);
            if (exoShutter == null) {
                break missingId;
            }

            id = com.google.android.exoplayer2.R.id.exo_subtitles;
            SubtitleView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
            if (exoSubtitles == null) {
                break missingId;
            }

            // rootView is passed without a cast, so any View type is accepted as the root.
            return new ExoStyledPlayerViewBinding(
                    rootView,
                    exoAdOverlay,
                    exoArtwork,
                    exoBuffering,
                    exoContentFrame,
                    exoControllerPlaceholder,
                    exoErrorMessage,
                    exoOverlay,
                    exoShutter,
                    exoSubtitles
            );
        }
        // If exo_shutter is missing but all earlier views are present, the message ends with
        // id/exo_shutter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
