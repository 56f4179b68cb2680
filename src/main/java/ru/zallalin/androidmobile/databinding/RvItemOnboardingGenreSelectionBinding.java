/*
 * Wraps the inflated onboarding genre-selection row and exposes its child views as typed final
 * fields. Callers either inflate the layout through one of the two inflate overloads or pass an
 * existing root to bind. Both paths end in bind, which looks up each required child by id and
 * passes them all to the private constructor. The root view is stored twice, as rootView and as
 * clContainerOnboardingGenre, so both fields point to the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemOnboardingGenreSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final ConstraintLayoutLoggerable clContainerOnboardingGenre;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView ivArrowBackgroundOnboardingGenre;

    @NonNull
    public final AppCompatImageView ivArrowOnboardingGenre;

    @NonNull
    public final RecyclerView rvGenres;

    @NonNull
    public final TextViewCustomLocalized tvTitle;

    @NonNull
    public final View viewFinalFocusGenre;

    @NonNull
    public final View viewStartFocusGenre;

    private RvItemOnboardingGenreSelectionBinding(
        @NonNull ConstraintLayoutLoggerable rootView,
        @NonNull ConstraintLayoutLoggerable clContainerOnboardingGenre,
        @NonNull Guideline guideline,
        @NonNull AppCompatImageView ivArrowBackgroundOnboardingGenre,
        @NonNull AppCompatImageView ivArrowOnboardingGenre,
        @NonNull RecyclerView rvGenres,
        @NonNull TextViewCustomLocalized tvTitle,
        @NonNull View viewFinalFocusGenre,
        @NonNull View viewStartFocusGenre) {
        this.rootView = rootView;
        this.clContainerOnboardingGenre = clContainerOnboardingGenre;
        this.guideline = guideline;
        this.ivArrowBackgroundOnboardingGenre = ivArrowBackgroundOnboardingGenre;
        this.ivArrowOnboardingGenre = ivArrowOnboardingGenre;
        this.rvGenres = rvGenres;
        this.tvTitle = tvTitle;
        this.viewFinalFocusGenre = viewFinalFocusGenre;
        this.viewStartFocusGenre = viewStartFocusGenre;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemOnboardingGenreSelectionBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemOnboardingGenreSelectionBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent lets the inflater build layout params that suit it, while false keeps the
        // view unattached so that attaching stays under the attachToParent flag below.
        View root = inflater.inflate(R.layout.rv_item_onboarding_genre_selection, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RvItemOnboardingGenreSelectionBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it; id
        // always holds the id of the lookup tried last, so that is the id reported.
        missingId: {
            // The root itself is the container, so it is cast rather than searched for; a root of
            // another class fails here with ClassCastException.
            ConstraintLayoutLoggerable clContainerOnboardingGenre = (ConstraintLayoutLoggerable) rootView;

            id = R.id.guideline;
            // findChildViewById searches below rootView and yields null when no view carries the
            // id; its generic result is cast to the declared type, so a view of another class
            // throws instead.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_arrow_background_onboarding_genre;
            AppCompatImageView ivArrowBackgroundOnboardingGenre = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowBackgroundOnboardingGenre == null) {
                break missingId;
            }

            id = R.id.iv_arrow_onboarding_genre;
            AppCompatImageView ivArrowOnboardingGenre = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowOnboardingGenre == null) {
                break missingId;
            }

            id = R.id.rv_genres;
            RecyclerView rvGenres = ViewBindings.findChildViewById(rootView, id);
            if (rvGenres == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_final_focus_genre;
            View viewFinalFocusGenre = ViewBindings.findChildViewById(rootView, id);
            if (viewFinalFocusGenre == null) {
                break missingId;
            }

            id = R.id.view_start_focus_genre;
            View viewStartFocusGenre = ViewBindings.findChildViewById(rootView, id);
            if (viewStartFocusGenre == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view; the root is cast once more for the
            // rootView field.
            return new RvItemOnboardingGenreSelectionBinding((ConstraintLayoutLoggerable) rootView, clContainerOnboardingGenre, guideline, ivArrowBackgroundOnboardingGenre, ivArrowOnboardingGenre, rvGenres, tvTitle, viewFinalFocusGenre, viewStartFocusGenre);
        }
        // Example: if guideline and both arrows are found but rv_genres is not, id still equals
        // R.id.rv_genres, and getResourceName turns it into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
