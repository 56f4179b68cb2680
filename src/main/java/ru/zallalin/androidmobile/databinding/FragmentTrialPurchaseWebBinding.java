/*
 * Gives typed access to the fragment_trial_purchase_web layout: a back button in a header, a
 * WebView, and a success area bound through PaymentSuccessStubBinding. Callers use inflate, which
 * creates the views and delegates to bind. bind checks the four required children in order and
 * returns a binding only when all of them exist; otherwise it throws with the missing view's
 * resource name.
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

public final class FragmentTrialPurchaseWebBinding implements ViewBinding  {

	@NotNull
	private final ConstraintLayout rootView;
	
	@NotNull
	public final ImageButtonLoggerable backButton;
	
	@NotNull
	public final FrameLayout header;
	
	/**
	 * Wraps the success area in its own binding, so callers need no separate lookup for its
	 * children.
	 */
	@NotNull
	public final PaymentSuccessStubBinding successStub;
	
	@NotNull
	public final WebView webview;
	
	private FragmentTrialPurchaseWebBinding(@NotNull ConstraintLayout rootView,
	                                        @NotNull ImageButtonLoggerable backButton,
	                                        @NotNull FrameLayout header,
	                                        @NotNull PaymentSuccessStubBinding successStub,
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
	public static FragmentTrialPurchaseWebBinding inflate(@NotNull LayoutInflater inflater) {
		// Convenience overload with no parent: the root stays detached and gets no layout
		// parameters from a container.
		return inflate(inflater, null, false);
	}
	
	@NotNull
	public static FragmentTrialPurchaseWebBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_trial_purchase_web, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NotNull
	public static FragmentTrialPurchaseWebBinding bind(@NotNull View rootView) {
		// Holds the ID of the current lookup and is never reset, so after a failure it identifies
		// exactly one view.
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
					// Found as a plain View; its contents are bound on the next line by
					// PaymentSuccessStubBinding.
					View successStub = ViewBindings.findChildViewById(rootView, id);
					if (successStub != null) {
						PaymentSuccessStubBinding successStubBinding = PaymentSuccessStubBinding.bind(successStub);
						id = R.id.webview;
						WebView webview = ViewBindings.findChildViewById(rootView, id);
						if (webview != null) {
							return new FragmentTrialPurchaseWebBinding((ConstraintLayout)rootView, backButton, header, successStubBinding, webview);
						}
					}
				}
			}
			// Every failed check ends here; control leaves the labelled block and reaches the
			// shared throw.
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
