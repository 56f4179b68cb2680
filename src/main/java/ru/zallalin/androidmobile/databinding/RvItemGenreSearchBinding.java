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
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * A view binding for the layout used to display a search result for a genre.
 * This class generates a binding object for the layout "rv_item_genre_search.xml".
 */
public final class RvItemGenreSearchBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final LinearLayoutLoggerable rootView;

    /**
     * The image view for the genre.
     */
    @NonNull
    public final AppCompatImageView imageGenre;

    /**
     * The container view.
     */
    @NonNull
    public final LinearLayoutLoggerable llGenre;

    /**
     * The text view for the genre.
     */
    @NonNull
    public final TextViewCustomLocalized txtGenre;

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView The root view of the binding object.
     * @param imageGenre The image view for the genre.
     * @param llGenre The container view.
     * @param txtGenre The text view for the genre.
     */
    private RvItemGenreSearchBinding(@NonNull LinearLayoutLoggerable rootView, @NonNull AppCompatImageView imageGenre,
                                     @NonNull LinearLayoutLoggerable llGenre, @NonNull TextViewCustomLocalized txtGenre) {
        // llGenre and rootView are the same root view, passed twice by bind.
        this.rootView = rootView;
        this.imageGenre = imageGenre;
        this.llGenre = llGenre;
        this.txtGenre = txtGenre;
    }

    /**
     * Returns the root view of this binding object.
     *
     * @return The root view of the binding object.
     */
    @NonNull
    @Override
    public LinearLayoutLoggerable getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of RvItemGenreSearchBinding.
     */
    @NonNull
    public static RvItemGenreSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not converted into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemGenreSearchBinding.
     */
    @NonNull
    public static RvItemGenreSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The root is inflated unattached so that the returned and bound view is the item itself.
        // addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_genre_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemGenreSearchBinding.
     */
    @NonNull
    public static RvItemGenreSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {

        // id is set before searching, so a null result leaves id pointing at image_genre for the
        // error.
        id = R.id.image_genre;
        AppCompatImageView imageGenre = ViewBindings.findChildViewById(rootView, id);
        if (imageGenre == null) {break missingId;
        }

        // The container is the root view itself. The cast follows the image_genre check, so a
        // missing image is reported before a wrong root type.
        LinearLayoutLoggerable llGenre = (LinearLayoutLoggerable) rootView;

        id = R.id.txt_genre;
        TextViewCustomLocalized txtGenre = ViewBindings.findChildViewById(rootView, id);
        if (txtGenre == null) {break missingId;
        }

        return new RvItemGenreSearchBinding((LinearLayoutLoggerable) rootView, imageGenre, llGenre, txtGenre);
        }
        // This is reached only by break. The message names the first absent view in lookup order.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
