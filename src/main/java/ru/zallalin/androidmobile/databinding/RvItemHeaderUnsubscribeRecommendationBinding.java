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
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

/**
 * A view binding for the layout used to display a header in the unsubscribe recommendation feature.
 * This class generates a binding object for the layout "rv_item_header_unsubscribe_recommendation.xml".
 */
public final class RvItemHeaderUnsubscribeRecommendationBinding implements ViewBinding {

    /**
     * The root view of the binding object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The text view used for the title.
     */
    @NonNull
    public final TextViewCustomLocalized titleInquirer;

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView The root view of the binding object.
     * @param titleInquirer The text view used for the title.
     */
    private RvItemHeaderUnsubscribeRecommendationBinding(@NonNull ConstraintLayout rootView,
                                                         @NonNull TextViewCustomLocalized titleInquirer) {
        // titleInquirer is non-null because bind constructs this only after the lookup succeeds.
        this.rootView = rootView;
        this.titleInquirer = titleInquirer;
    }

    /**
     * Returns the root view of this binding object.
     *
     * @return The root view of the binding object.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of RvItemHeaderUnsubscribeRecommendationBinding.
     */
    @NonNull
    public static RvItemHeaderUnsubscribeRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout attributes without matching layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout associated with this view binding and returns a new instance of the generated binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach the inflated layout.
     * @param attachToParent A flag indicating whether to attach the inflated layout to the parent.
     * @return A new instance of RvItemHeaderUnsubscribeRecommendationBinding.
     */
    @NonNull
    public static RvItemHeaderUnsubscribeRecommendationBinding inflate(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view is the header root.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_header_unsubscribe_recommendation, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the specified view to this view binding and returns a new instance of the generated binding class.
     *
     * @param rootView The root view to bind to this binding object.
     * @return A new instance of RvItemHeaderUnsubscribeRecommendationBinding.
     */
    @NonNull
    public static RvItemHeaderUnsubscribeRecommendationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {

        // title_inquirer is the only required child, and id keeps its value for the error path.
        id = R.id.title_inquirer;
        TextViewCustomLocalized titleInquirer = ViewBindings.findChildViewById(rootView, id);
        if (titleInquirer == null) {break missingId;
        }

        // The root is cast to ConstraintLayout only after the lookup. A root of another type fails
        // here with ClassCastException, not with the missing-view error.
        return new RvItemHeaderUnsubscribeRecommendationBinding((ConstraintLayout) rootView, titleInquirer
        );
        }
        // This is reached only when title_inquirer is missing, and the message names it in
        // package:id/entry form.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
