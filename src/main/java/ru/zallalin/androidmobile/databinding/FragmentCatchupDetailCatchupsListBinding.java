/*
 * Wraps the catchups list layout under a LinearLayoutCompat root. inflate calls bind, which finds
 * the catchups RecyclerViewBlock, an included expand-button layout bound through
 * CatchupDetailRvItemExpandViewBinding.bind, and the title ConstraintLayoutBlock. layoutStreamList
 * is the root itself, so it and getRoot() return one view. The first missing id stops binding with
 * a NullPointerException naming it, and no partly bound instance is returned.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.blockable.ConstraintLayoutBlock;
import ru.zallalin.androidmobile.analytics.blockable.RecyclerViewBlock;

public final class FragmentCatchupDetailCatchupsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerViewBlock catchupsRecyclerview;

    /**
     * Nested binding over the view found under expand_button. Its children are already resolved by
     * the nested bind when this object exists.
     */
    @NonNull
    public final CatchupDetailRvItemExpandViewBinding expandButton;

    /**
     * Same object as rootView, obtained by a cast in bind rather than by an id lookup.
     */
    @NonNull
    public final LinearLayoutCompat layoutStreamList;

    @NonNull
    public final ConstraintLayoutBlock titleLayout;

    /**
     * Private, so only bind creates instances, after every required view has been found.
     */
    private FragmentCatchupDetailCatchupsListBinding(@NonNull final LinearLayoutCompat rootView,
                                                     @NonNull final RecyclerViewBlock catchupsRecyclerview,
                                                     @NonNull final CatchupDetailRvItemExpandViewBinding expandButton,
                                                     @NonNull final LinearLayoutCompat layoutStreamList,
                                                     @NonNull final ConstraintLayoutBlock titleLayout) {
        this.rootView = rootView;
        this.catchupsRecyclerview = catchupsRecyclerview;
        this.expandButton = expandButton;
        this.layoutStreamList = layoutStreamList;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatchupDetailCatchupsListBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent the root is inflated detached, and its layout params come only from the
        // layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatchupDetailCatchupsListBinding inflate(@NonNull final LayoutInflater inflater,
                                                                   @Nullable final ViewGroup parent,
                                                                   final boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. The attach
        // below calls addView on it, so parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_catchup_detail_catchups_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatchupDetailCatchupsListBinding bind(@NonNull final View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // Lookups run as recycler view, then expand button, then title, and stop at the first
        // miss. For example, if catchups_recyclerview and expand_button exist but title_layout
        // does not, id equals R.id.title_layout at the break, and the message names that view.
        missingId:
        {
            id = R.id.catchups_recyclerview;
            // The generic result is cast to RecyclerViewBlock at assignment, so a view of another
            // class under this id throws ClassCastException instead of breaking out.
            final RecyclerViewBlock catchupsRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (catchupsRecyclerview == null) {
                break missingId;
            }

            id = R.id.expand_button;
            final View expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }
            // The nested bind checks the include's own children and may throw its own missing-view
            // error. In that case title_layout is never looked up.
            final CatchupDetailRvItemExpandViewBinding binding_expandButton =
                    CatchupDetailRvItemExpandViewBinding.bind(expandButton);

            // findChildViewById does not match rootView itself, so the root is cast instead. A
            // root that is not a LinearLayoutCompat throws ClassCastException here.
            final LinearLayoutCompat layoutStreamList = (LinearLayoutCompat) rootView;

            id = R.id.title_layout;
            final ConstraintLayoutBlock titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            return new FragmentCatchupDetailCatchupsListBinding((LinearLayoutCompat) rootView, catchupsRecyclerview,
                    binding_expandButton, layoutStreamList, titleLayout);
        }
        // getResourceName turns the failing id into its full resource name for the exception
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
