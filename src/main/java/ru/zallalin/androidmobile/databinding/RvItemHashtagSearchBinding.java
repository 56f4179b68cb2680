package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable;

/**
 * A view binding for the layout used to display a hashtag search item.
 * This class generates a binding object for the layout "rv_item_hashtag_search.xml".
 */
public final class RvItemHashtagSearchBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final LinearLayoutLoggerable rootView;

    /**
     * The container view.
     */
    @NonNull
    public final LinearLayoutLoggerable llHashtagText;

    /**
     * The text view displaying the hashtag.
     */
    @NonNull
    public final TextViewLoggerable txtHashtag;

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView The root view of the binding object.
     * @param llHashtagText The container view.
     * @param txtHashtag The text view displaying the hashtag.
     */
    private RvItemHashtagSearchBinding(@NonNull LinearLayoutLoggerable rootView,
                                       @NonNull LinearLayoutLoggerable llHashtagText, @NonNull TextViewLoggerable txtHashtag) {
        // llHashtagText and rootView refer to the same root view.
        this.rootView = rootView;
        this.llHashtagText = llHashtagText;
        this.txtHashtag = txtHashtag;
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
     * @return A new instance of RvItemHashtagSearchBinding.
     */
    @NonNull
    public static RvItemHashtagSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are built from the root's layout attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemHashtagSearchBinding.
     */
    @NonNull
    public static RvItemHashtagSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater returns the unattached item root for bind. Attaching by hand needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.rv_item_hashtag_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemHashtagSearchBinding.
     */
    @NonNull
    public static RvItemHashtagSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {

        // This cast runs before the only lookup, so a root that is not a LinearLayoutLoggerable
        // throws ClassCastException before txt_hashtag is searched.
        LinearLayoutLoggerable llHashtagText = (LinearLayoutLoggerable) rootView;

        // txt_hashtag is the only required child. If it is absent, id still holds its value for
        // the error below.
        id = R.id.txt_hashtag;
        TextViewLoggerable txtHashtag = ViewBindings.findChildViewById(rootView, id);
        if (txtHashtag == null) {break missingId;
        }

        return new RvItemHashtagSearchBinding((LinearLayoutLoggerable) rootView, llHashtagText, txtHashtag);
        }
        // The only way here is txt_hashtag being missing, so the message always names that view.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
