/*
 * Binds the fragment_upsale_base layout, made of a main button, a logo and three localized text
 * views. It works on its own through inflate, and also as the nested part of
 * FragmentUpsaleFormBinding, which calls bind on the view it finds under base_layout. bind
 * resolves each child in a set order and returns a binding only once all five are present.
 */
package ru.zallalin.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.zallalin.androidmobile.R;
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLocalizedLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentUpsaleBaseBinding implements ViewBinding  {
	
	/**
	 * Whatever view is passed to bind is cast to ConstraintLayout and stored here, including the
	 * nested view passed in by FragmentUpsaleFormBinding.
	 */
	@NotNull
	private final ConstraintLayout rootView;
	
	@NotNull
	public final ButtonCustomLocalizedLoggerable buttonMain;
	
	@NotNull
	public final AppCompatImageView imageViewLogo;
	
	@NotNull
	public final TextViewCustomLocalized textViewRateSubtitle;
	
	@NotNull
	public final TextViewCustomLocalized textViewRateTitle;
	
	@NotNull
	public final TextViewCustomLocalized textViewTitle;
	
	/**
	 * Private, so instances come only from bind, with every reference already checked for null.
	 */
	private FragmentUpsaleBaseBinding(@NotNull ConstraintLayout rootView, @NotNull ButtonCustomLocalizedLoggerable buttonMain, @NotNull AppCompatImageView imageViewLogo, @NotNull TextViewCustomLocalized textViewRateSubtitle,
	                                  @NotNull TextViewCustomLocalized textViewRateTitle, @NotNull TextViewCustomLocalized textViewTitle) {
		this.rootView = rootView;
		this.buttonMain = buttonMain;
		this.imageViewLogo = imageViewLogo;
		this.textViewRateSubtitle = textViewRateSubtitle;
		this.textViewRateTitle = textViewRateTitle;
		this.textViewTitle = textViewTitle;
	}
	
	@Override
	@NotNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
	
	@NotNull
	public static FragmentUpsaleBaseBinding inflate(@NotNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NotNull
	public static FragmentUpsaleBaseBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false so the returned view is this layout's root; it is added to
		// parent afterwards if requested.
		View root = inflater.inflate(R.layout.fragment_upsale_base, parent, false);
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NotNull
	public static FragmentUpsaleBaseBinding bind(@NotNull View rootView) {
		int id;
		missingId:
		{
			// Lookups are made under rootView, so when this is used as a nested binding only views
			// inside that included tree are found.
			id = R.id.button_main;
			ButtonCustomLocalizedLoggerable buttonMain = ViewBindings.findChildViewById(rootView, id);
			if (buttonMain != null) {
				id = R.id.image_view_logo;
				AppCompatImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
				if (imageViewLogo != null) {
					id = R.id.text_view_rate_subtitle;
					TextViewCustomLocalized textViewRateSubtitle = ViewBindings.findChildViewById(rootView, id);
					if (textViewRateSubtitle != null) {
						id = R.id.text_view_rate_title;
						TextViewCustomLocalized textViewRateTitle = ViewBindings.findChildViewById(rootView, id);
						if (textViewRateTitle != null) {
							id = R.id.text_view_title;
							TextViewCustomLocalized textViewTitle = ViewBindings.findChildViewById(rootView, id);
							if (textViewTitle != null) {
								// The single success exit, reached only when the button, the logo
								// and all three texts were found.
								return new FragmentUpsaleBaseBinding((ConstraintLayout) rootView, buttonMain, imageViewLogo, textViewRateSubtitle, textViewRateTitle, textViewTitle);
							}
						}
					}
				}
			}
			break missingId;
		}
		// If only text_view_title is absent, the four earlier lookups pass and id holds
		// R.id.text_view_title, which resolves here to a name of the form
		// package:id/text_view_title.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
