/*
 * Binds the fragment_trial_purchase_ru layout: a header, a log-out control, an OK button and an
 * included background whose root is wrapped by FragmentTrialPurchaseRuBackgroundBinding. inflate
 * creates the view tree and hands it to bind. bind resolves each required child in a fixed order
 * and either returns the finished binding or throws, naming the first missing ID.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable;

public final class FragmentTrialPurchaseRuBinding implements ViewBinding  {
	
	@NotNull
	private final ConstraintLayout rootView;
	
	/**
	 * A nested binding, so callers reach the background view through backgroundLayout.getRoot()
	 * rather than through a direct view field.
	 */
	@NotNull
	public final FragmentTrialPurchaseRuBackgroundBinding backgroundLayout;
	
	@NotNull
	public final ConstraintLayout headerLayout;
	
	@NotNull
	public final LinearLayoutLoggerable logOutButton;
	
	@NotNull
	public final ButtonCustomLocalizedLoggerable okButton;
	
	private FragmentTrialPurchaseRuBinding(@NotNull ConstraintLayout rootView, @NotNull FragmentTrialPurchaseRuBackgroundBinding backgroundLayout, @NotNull ConstraintLayout headerLayout, @NotNull LinearLayoutLoggerable logOutButton,
	                                       @NotNull ButtonCustomLocalizedLoggerable okButton) {
		this.rootView = rootView;
		this.backgroundLayout = backgroundLayout;
		this.headerLayout = headerLayout;
		this.logOutButton = logOutButton;
		this.okButton = okButton;
	}
	
	@Override
	@NotNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
	
	@NotNull
	public static FragmentTrialPurchaseRuBinding inflate(@NotNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NotNull
	public static FragmentTrialPurchaseRuBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false so the inflater returns the layout root, which bind expects;
		// adding it to parent is done separately.
		View root = inflater.inflate(R.layout.fragment_trial_purchase_ru, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NotNull
	public static FragmentTrialPurchaseRuBinding bind(@NotNull View rootView) {
		// Tracks the ID being looked up so that the failure path can name it.
		int id;
		missingId:
		{
			    id = R.id.background_layout;
			    View backgroundLayout = ViewBindings.findChildViewById(rootView, id);
			    if (backgroundLayout != null) {
				    // The background binding is made as soon as its view is found; it only
				    // null-checks and casts, so a background root that is not a FrameLayout fails
				    // here, before the header lookup.
				    FragmentTrialPurchaseRuBackgroundBinding backgroundLayoutBinding = FragmentTrialPurchaseRuBackgroundBinding.bind(backgroundLayout);
				    id = R.id.header_layout;
				    ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
				    if (headerLayout != null) {
					    id = R.id.log_out_button;
					    LinearLayoutLoggerable logOutButton = ViewBindings.findChildViewById(rootView, id);
					    if (logOutButton != null) {
						    id = R.id.ok_button;
						    ButtonCustomLocalizedLoggerable okButton = ViewBindings.findChildViewById(rootView, id);
						    if (okButton != null) {
							    // All four lookups succeeded; the root itself is cast to
							    // ConstraintLayout.
							    return new FragmentTrialPurchaseRuBinding((ConstraintLayout)rootView, backgroundLayoutBinding, headerLayout, logOutButton, okButton);
						    }
					    }
				    }
			    }
			    break missingId;
			}
			// For example, if the header is present but log_out_button is not, id holds
			// R.id.log_out_button and the message ends with a name of the form
			// package:id/log_out_button.
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
