/*
 * Wraps the root of the fragment_trial_purchase_ru_background layout; no child views are
 * referenced here, so the binding carries only its FrameLayout root.
 * FragmentTrialPurchaseRuBinding builds one from the view it finds under background_layout.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.zallalin.androidmobile.R;

public final class FragmentTrialPurchaseRuBackgroundBinding implements ViewBinding  {
	
	@NotNull
	private final FrameLayout rootView;
	
	private FragmentTrialPurchaseRuBackgroundBinding(@NotNull FrameLayout rootView) {
		this.rootView = rootView;
	}
	
	@Override
	@NotNull
	public FrameLayout getRoot() {
		return this.rootView;
	}
	
	@NotNull
	public static FragmentTrialPurchaseRuBackgroundBinding inflate(@NotNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NotNull
	public static FragmentTrialPurchaseRuBackgroundBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_trial_purchase_ru_background, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NotNull
	public static FragmentTrialPurchaseRuBackgroundBinding bind(@NotNull View rootView) {
		// With no child lookups to fail, this is the only check: a null root raises
		// NullPointerException with the message rootView instead of producing a binding.
		if (rootView == null) throw new NullPointerException("rootView");
		// The cast assumes the layout root is a FrameLayout; any other view type throws
		// ClassCastException.
		return new FragmentTrialPurchaseRuBackgroundBinding((FrameLayout)rootView);
	}
}
