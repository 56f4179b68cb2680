/*
 * Binds the fragment_trial_purchase_huawei_web layout: a header with a back button, a WebView, and
 * a success area whose own views are bound by PaymentSuccessStubBinding. inflate builds the view
 * tree and passes its root to bind. bind finds each required child in order and throws if one is
 * missing; otherwise it returns a holder whose getRoot is the ConstraintLayout root.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;

public final class FragmentTrialPurchaseHuaweiWebBinding implements ViewBinding  {
	
	@NotNull
	private final ConstraintLayout rootView;
	
	@NotNull
	public final ImageButtonLoggerable backButton;
	
	@NotNull
	public final FrameLayout header;
	
	/**
	 * Held as a nested binding rather than a plain view, so callers reach the success area's
	 * children through it.
	 */
	@NotNull
	public final PaymentSuccessStubBinding successStub;
	
	@NotNull
	public final WebView webview;
	
	private FragmentTrialPurchaseHuaweiWebBinding(@NotNull ConstraintLayout rootView, @NotNull ImageButtonLoggerable backButton, @NotNull FrameLayout header, @NotNull PaymentSuccessStubBinding successStub,
	                                              @NotNull WebView webview) {
		this.rootView = rootView;
		this.backButton = backButton;
		this.header = header;
		this.successStub = successStub;
		this.webview = webview;
	}
	
	@Override
	@NotNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
	
	@NotNull
	public static FragmentTrialPurchaseHuaweiWebBinding inflate(@NotNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NotNull
	public static FragmentTrialPurchaseHuaweiWebBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false so the inflater returns the layout root that bind needs;
		// attaching, if requested, happens on the next line.
		View root = inflater.inflate(R.layout.fragment_trial_purchase_huawei_web, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NotNull
	public static FragmentTrialPurchaseHuaweiWebBinding bind(@NotNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.back_button;
			ImageButtonLoggerable backButton = ViewBindings.findChildViewById(rootView, id);
			if (backButton != null) {
				id = R.id.header;
				FrameLayout header = ViewBindings.findChildViewById(rootView, id);
				if (header != null) {
					id = R.id.success_stub;
					// Looked up as a plain View because its children are resolved by the nested
					// binding, not here.
					View successStub = ViewBindings.findChildViewById(rootView, id);
					if (successStub != null) {
						// The nested bind runs before the webview lookup, so any failure inside it
						// stops this method before the webview is searched for.
						PaymentSuccessStubBinding successStubBinding = PaymentSuccessStubBinding.bind(successStub);
						id = R.id.webview;
						WebView webview = ViewBindings.findChildViewById(rootView, id);
						if (webview != null) {
							return new FragmentTrialPurchaseHuaweiWebBinding((ConstraintLayout)rootView, backButton, header, successStubBinding, webview);
						}
					}
				}
			}
			break missingId;
		}
		// id still holds the last ID tried, so a missing WebView, for example, yields a name of
		// the form package:id/webview.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
