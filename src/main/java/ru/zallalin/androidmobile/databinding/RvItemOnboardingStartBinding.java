/*
 * Binds the onboarding start row to typed fields: two arrow images, a logo image, a localized
 * button, a localized title, a focus view and a guideline. The inflate and bind methods follow the
 * same pattern as the other row bindings. The layout is inflated without attaching and optionally
 * added to parent. Then bind resolves seven children by id and builds the immutable holder. The
 * root is a ConstraintLayoutLoggerable and is also exposed as clContainerOnboardingStart.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.loggerable.ConstraintLayoutLoggerable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class RvItemOnboardingStartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayoutLoggerable rootView;

    @NonNull
    public final ConstraintLayoutLoggerable clContainerOnboardingStart;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView ivArrowBackgroundOnboardingStart;

    @NonNull
    public final AppCompatImageView ivArrowOnboardingStart;

    @NonNull
    public final AppCompatImageView ivLogo;

    /**
     * Typed ButtonCustomLocalized; bind casts the view found under iv_skip_button to that class,
     * so the layout must declare that class there.
     */
    @NonNull
    public final ButtonCustomLocalized ivSkipButton;

    @NonNull
    public final TextViewCustomLocalized tvTitleOnboardingStart;

    @NonNull
    public final View viewFocusOnboardingStart;

    private RvItemOnboardingStartBinding(
        @NonNull ConstraintLayoutLoggerable rootView,
        @NonNull ConstraintLayoutLoggerable clContainerOnboardingStart,
        @NonNull Guideline guideline,
        @NonNull AppCompatImageView ivArrowBackgroundOnboardingStart,
        @NonNull AppCompatImageView ivArrowOnboardingStart,
        @NonNull AppCompatImageView ivLogo,
        @NonNull ButtonCustomLocalized ivSkipButton,
        @NonNull TextViewCustomLocalized tvTitleOnboardingStart,
        @NonNull View viewFocusOnboardingStart) {
        this.rootView = rootView;
        this.clContainerOnboardingStart = clContainerOnboardingStart;
        this.guideline = guideline;
        this.ivArrowBackgroundOnboardingStart = ivArrowBackgroundOnboardingStart;
        this.ivArrowOnboardingStart = ivArrowOnboardingStart;
        this.ivLogo = ivLogo;
        this.ivSkipButton = ivSkipButton;
        this.tvTitleOnboardingStart = tvTitleOnboardingStart;
        this.viewFocusOnboardingStart = viewFocusOnboardingStart;
    }

    @Override
    @NonNull
    public ConstraintLayoutLoggerable getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemOnboardingStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemOnboardingStartBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; whether the view is added to it is decided
        // by the flag below.
        View root = inflater.inflate(R.layout.rv_item_onboarding_start, parent, false);
        // A true flag needs a non-null parent, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RvItemOnboardingStartBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block, and id then holds the id that was just
        // tried, which the code below names in the exception.
        missingId: {
            // The root is itself the container, so it is cast instead of searched; a root of
            // another class throws ClassCastException here.
            ConstraintLayoutLoggerable clContainerOnboardingStart = (ConstraintLayoutLoggerable) rootView;

            id = R.id.guideline;
            // findChildViewById searches below rootView and yields null when no view has the id;
            // the result is cast to the variable's type, so a view of another class throws.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_arrow_background_onboarding_start;
            AppCompatImageView ivArrowBackgroundOnboardingStart = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowBackgroundOnboardingStart == null) {
                break missingId;
            }

            id = R.id.iv_arrow_onboarding_start;
            AppCompatImageView ivArrowOnboardingStart = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowOnboardingStart == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_skip_button;
            ButtonCustomLocalized ivSkipButton = ViewBindings.findChildViewById(rootView, id);
            if (ivSkipButton == null) {
                break missingId;
            }

            id = R.id.tv_title_onboarding_start;
            TextViewCustomLocalized tvTitleOnboardingStart = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleOnboardingStart == null) {
                break missingId;
            }

            id = R.id.view_focus_onboarding_start;
            View viewFocusOnboardingStart = ViewBindings.findChildViewById(rootView, id);
            if (viewFocusOnboardingStart == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root is cast again for the
            // rootView field.
            return new RvItemOnboardingStartBinding((ConstraintLayoutLoggerable) rootView,
                clContainerOnboardingStart, guideline, ivArrowBackgroundOnboardingStart,
                ivArrowOnboardingStart, ivLogo, ivSkipButton, tvTitleOnboardingStart,
                viewFocusOnboardingStart);
        }
        // Example: with the logo present but iv_skip_button absent, id is R.id.iv_skip_button, and
        // getResourceName gives its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
