/*
 * Binds the fragment_catchup_notification_onboarding layout, whose root is a
 * LinearLayoutBlockable. The layout holds a button, two LinearLayouts, a FrameLayout, an ImageView
 * and four ConstraintLayouts found by id. Inflate creates the tree and passes its root to bind,
 * which resolves the children in a fixed order. Bind stops at the first missing one with a
 * NullPointerException that names it. The mainView field is not looked up: it is the root itself,
 * so mainView and getRoot() return the same object.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zallalin.analytics.views.blockable.LinearLayoutBlockable;
import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.localization.view.ButtonCustomLocalized;

public final class FragmentCatchupNotificationOnboardingBinding implements ViewBinding {
    /**
     * Same object as the public mainView field; getRoot returns it typed as LinearLayoutBlockable.
     */
    @NonNull
    private final LinearLayoutBlockable rootView;

    @NonNull
    public final ButtonCustomLocalized btnOk;

    @NonNull
    public final LinearLayout innerLinear;

    @NonNull
    public final FrameLayout layoutSceletonView;

    @NonNull
    public final LinearLayout layoutTextView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LinearLayoutBlockable mainView;

    /**
     * Each of the four placeholders has its own id and lookup, and none may be absent.
     */
    @NonNull
    public final ConstraintLayout placeholder1;

    @NonNull
    public final ConstraintLayout placeholder2;

    @NonNull
    public final ConstraintLayout placeholder3;

    @NonNull
    public final ConstraintLayout placeholder4;

    /**
     * Only bind calls this, passing the root twice: once as rootView and once as mainView.
     */
    private FragmentCatchupNotificationOnboardingBinding(@NonNull LinearLayoutBlockable rootView,
                                                         @NonNull ButtonCustomLocalized btnOk, @NonNull LinearLayout innerLinear,
                                                         @NonNull FrameLayout layoutSceletonView, @NonNull LinearLayout layoutTextView,
                                                         @NonNull ImageView logo, @NonNull LinearLayoutBlockable mainView,
                                                         @NonNull ConstraintLayout placeholder1, @NonNull ConstraintLayout placeholder2,
                                                         @NonNull ConstraintLayout placeholder3, @NonNull ConstraintLayout placeholder4) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.innerLinear = innerLinear;
        this.layoutSceletonView = layoutSceletonView;
        this.layoutTextView = layoutTextView;
        this.logo = logo;
        this.mainView = mainView;
        this.placeholder1 = placeholder1;
        this.placeholder2 = placeholder2;
        this.placeholder3 = placeholder3;
        this.placeholder4 = placeholder4;
    }

    @Override
    @NonNull
    public LinearLayoutBlockable getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCatchupNotificationOnboardingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCatchupNotificationOnboardingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind expects. The
        // parent only supplies layout params, and the addView below attaches the root, so a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_catchup_notification_onboarding, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCatchupNotificationOnboardingBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, on a break, it identifies the missing view. For
        // example, if logo is absent the chain of checks stops there, the message names the logo
        // id, and the placeholders are never searched.
        int id;
        missingId:
        {
            id = R.id.btn_ok;
            ButtonCustomLocalized btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.inner_linear;
            LinearLayout innerLinear = ViewBindings.findChildViewById(rootView, id);
            if (innerLinear == null) {
                break missingId;
            }

            id = R.id.layout_sceleton_view;
            FrameLayout layoutSceletonView = ViewBindings.findChildViewById(rootView, id);
            if (layoutSceletonView == null) {
                break missingId;
            }

            id = R.id.layout_text_view;
            LinearLayout layoutTextView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTextView == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so it never reaches the missing-id path.
            // If the root is not a LinearLayoutBlockable, this throws ClassCastException before
            // any placeholder is looked up.
            LinearLayoutBlockable mainView = (LinearLayoutBlockable) rootView;

            id = R.id.placeholder1;
            ConstraintLayout placeholder1 = ViewBindings.findChildViewById(rootView, id);
            if (placeholder1 == null) {
                break missingId;
            }

            id = R.id.placeholder2;
            ConstraintLayout placeholder2 = ViewBindings.findChildViewById(rootView, id);
            if (placeholder2 == null) {
                break missingId;
            }

            id = R.id.placeholder3;
            ConstraintLayout placeholder3 = ViewBindings.findChildViewById(rootView, id);
            if (placeholder3 == null) {
                break missingId;
            }

            id = R.id.placeholder4;
            ConstraintLayout placeholder4 = ViewBindings.findChildViewById(rootView, id);
            if (placeholder4 == null) {
                break missingId;
            }

            // The same cast root fills both the root slot and mainView.
            return new FragmentCatchupNotificationOnboardingBinding((LinearLayoutBlockable) rootView,
                    btnOk, innerLinear, layoutSceletonView, layoutTextView, logo, mainView,
                    placeholder1, placeholder2, placeholder3, placeholder4);
        }
        // Converts the recorded id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
