/*
 * Binds the onboarding movie-selection row layout to typed fields, on the same path as the other
 * onboarding rows. inflate creates the view tree from rv_item_onboarding_movie_select, and bind
 * resolves each required child by id before calling the private constructor. Here the root and
 * clContainerMovie are plain ConstraintLayout rather than the loggerable variant. If a child is
 * missing, bind stops with a NullPointerException that names that child's id.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemOnboardingMovieSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContainerMovie;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView ivArrowBackgroundOnboardingMoview;

    @NonNull
    public final AppCompatImageView ivArrowOnboardingMovie;

    @NonNull
    public final RecyclerView rvMovies;

    @NonNull
    public final TextViewCustomLocalized tvTitle;

    @NonNull
    public final View viewFinalFocusMovie;

    @NonNull
    public final View viewStartFocusMovie;

    private RvItemOnboardingMovieSelectBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout clContainerMovie, @NonNull Guideline guideline,
        @NonNull AppCompatImageView ivArrowBackgroundOnboardingMoview,
        @NonNull AppCompatImageView ivArrowOnboardingMovie, @NonNull RecyclerView rvMovies,
        @NonNull TextViewCustomLocalized tvTitle, @NonNull View viewFinalFocusMovie,
        @NonNull View viewStartFocusMovie) {
        this.rootView = rootView;
        this.clContainerMovie = clContainerMovie;
        this.guideline = guideline;
        this.ivArrowBackgroundOnboardingMoview = ivArrowBackgroundOnboardingMoview;
        this.ivArrowOnboardingMovie = ivArrowOnboardingMovie;
        this.rvMovies = rvMovies;
        this.tvTitle = tvTitle;
        this.viewFinalFocusMovie = viewFinalFocusMovie;
        this.viewStartFocusMovie = viewStartFocusMovie;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemOnboardingMovieSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemOnboardingMovieSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params but does not attach, so a caller passing
        // false can add the view itself later.
        View root = inflater.inflate(R.layout.rv_item_onboarding_movie_select, parent, false);
        // A true flag with a null parent throws here, because addView is called on parent
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RvItemOnboardingMovieSelectBinding bind(@NonNull View rootView) {
        int id;
        // Any break from this block skips the return and falls through to the error path, with id
        // left at the lookup that failed.
        missingId: {
            // The container is the root view itself, so it is cast rather than looked up.
            ConstraintLayout clContainerMovie = (ConstraintLayout) rootView;

            id = R.id.guideline;
            // Lookups run in a fixed order, and the first that returns null ends the block, so
            // later children are not checked once one is missing.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_arrow_background_onboarding_moview;
            AppCompatImageView ivArrowBackgroundOnboardingMoview = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowBackgroundOnboardingMoview == null) {
                break missingId;
            }

            id = R.id.iv_arrow_onboarding_movie;
            AppCompatImageView ivArrowOnboardingMovie = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowOnboardingMovie == null) {
                break missingId;
            }

            id = R.id.rv_movies;
            RecyclerView rvMovies = ViewBindings.findChildViewById(rootView, id);
            if (rvMovies == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextViewCustomLocalized tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_final_focus_movie;
            View viewFinalFocusMovie = ViewBindings.findChildViewById(rootView, id);
            if (viewFinalFocusMovie == null) {
                break missingId;
            }

            id = R.id.view_start_focus_movie;
            View viewStartFocusMovie = ViewBindings.findChildViewById(rootView, id);
            if (viewStartFocusMovie == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned a view, so every field of the result
            // is non-null.
            return new RvItemOnboardingMovieSelectBinding((ConstraintLayout) rootView, clContainerMovie,
                guideline, ivArrowBackgroundOnboardingMoview, ivArrowOnboardingMovie, rvMovies,
                tvTitle, viewFinalFocusMovie, viewStartFocusMovie);
        }
        // Example: if rv_movies is absent, id is still R.id.rv_movies and the message carries that
        // id's full resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
