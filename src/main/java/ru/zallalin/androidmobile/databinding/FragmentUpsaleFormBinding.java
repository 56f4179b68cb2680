/*
 * Binds the fragment_upsale_form layout, which wraps the shared upsale content bound by
 * FragmentUpsaleBaseBinding with two gradients, a close image and two guidelines. bind first binds
 * the nested base layout, then resolves the remaining children in order. The gradients and close
 * image are required, while the guidelines may be null. Any missing required view ends the lookup
 * chain with a NullPointerException that names it.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;

public final class FragmentUpsaleFormBinding implements ViewBinding  {
	
	@NotNull
	private final ConstraintLayout rootView;
	
	@NotNull
	public final FragmentUpsaleBaseBinding baseLayout;
	
	@NotNull
	public final AppCompatImageView bottomGradient;
	
	/**
	 * Nullable because bind stores whatever its lookup returns without checking it, so callers
	 * must test for null before use.
	 */
	@Nullable
	public final Guideline guidelineBottom;
	
	@Nullable
	public final Guideline guidelineTop;
	
	@NotNull
	public final ImageViewLoggerable imageViewClose;
	
	@NotNull
	public final AppCompatImageView topGradient;
	
	private FragmentUpsaleFormBinding(@NotNull ConstraintLayout rootView, @NotNull FragmentUpsaleBaseBinding baseLayout, @NotNull AppCompatImageView bottomGradient, @Nullable Guideline guidelineBottom, @Nullable Guideline guidelineTop,
	                                  @NotNull ImageViewLoggerable imageViewClose, @NotNull AppCompatImageView topGradient) {
		this.rootView = rootView;
		this.baseLayout = baseLayout;
		this.bottomGradient = bottomGradient;
		this.guidelineBottom = guidelineBottom;
		this.guidelineTop = guidelineTop;
		this.imageViewClose = imageViewClose;
		this.topGradient = topGradient;
	}
	
	@Override
	@NotNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
	
	@NotNull
	public static FragmentUpsaleFormBinding inflate(@NotNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NotNull
	public static FragmentUpsaleFormBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_upsale_form, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NotNull
	public static FragmentUpsaleFormBinding bind(@NotNull View rootView) {
		int id;
		missingId:
		{
			id = R.id.base_layout;
			// Found as a plain View so that its children can be bound by the nested binding below.
			View baseLayout = ViewBindings.findChildViewById(rootView, id);
			if (baseLayout != null) {
				// Binding the base first means its five views are checked before bottom_gradient
				// is searched for; a failure inside it stops this method.
				FragmentUpsaleBaseBinding baseLayoutBinding = FragmentUpsaleBaseBinding.bind(baseLayout);
				id = R.id.bottom_gradient;
				AppCompatImageView bottomGradient = ViewBindings.findChildViewById(rootView, id);
				if (bottomGradient != null) {
					// Guidelines are optional and may be absent in some layout variants
					Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.guideline_bottom);
					Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guideline_top);
					// The guideline lookups above never set id, so a missing guideline cannot
					// reach the error path; id resumes tracking with the close image.
					id = R.id.image_view_close;
					ImageViewLoggerable imageViewClose = ViewBindings.findChildViewById(rootView, id);
					if (imageViewClose != null) {
						id = R.id.top_gradient;
						AppCompatImageView topGradient = ViewBindings.findChildViewById(rootView, id);
						if (topGradient != null) {
							// The guidelines are passed through as found, possibly null; every
							// other argument has passed its null check.
							return new FragmentUpsaleFormBinding((ConstraintLayout) rootView, baseLayoutBinding, bottomGradient, guidelineBottom, guidelineTop, imageViewClose, topGradient);
						}
					}
				}
			}
			break missingId;
		}
		// For example, a layout with base_layout, bottom_gradient and image_view_close but no
		// top_gradient leaves id at R.id.top_gradient, giving a name of the form
		// package:id/top_gradient.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
