/*
 * Gives direct, typed access to the views of the fragment_trial_purchase_huawei layout: buy,
 * promo-code, restore, support and close buttons, three localized texts and two images. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up the ten child
 * views by ID in a fixed order and passes them to the private constructor. All fields are final,
 * and getRoot returns the ConstraintLayout root that was bound.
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
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable;
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable;
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized;

public final class FragmentTrialPurchaseHuaweiBinding implements ViewBinding  {
	
	@NotNull
	private final ConstraintLayout rootView;
	
	@NotNull
	public final AppCompatImageView backgroundImage;
	
	@NotNull
	public final ButtonCustomLocalizedLoggerable btnBuy;
	
	@NotNull
	public final ButtonCustomLocalizedLoggerable btnPromocode;
	
	@NotNull
	public final ButtonCustomLocalizedLoggerable btnRestore;
	
	@NotNull
	public final ImageButtonLoggerable closeButton;
	
	@NotNull
	public final TextViewCustomLocalized descriptionWithPriceAndDate;
	
	@NotNull
	public final TextViewCustomLocalized itemTitle2;
	
	@NotNull
	public final ImageViewLoggerable logotype;
	
	@NotNull
	public final ButtonCustomLocalizedLoggerable supportButton;
	
	@NotNull
	public final TextViewCustomLocalized txtTitle;
	
	private FragmentTrialPurchaseHuaweiBinding(@NotNull ConstraintLayout rootView, @NotNull AppCompatImageView backgroundImage, @NotNull ButtonCustomLocalizedLoggerable btnBuy, @NotNull ButtonCustomLocalizedLoggerable btnPromocode,
	                                           @NotNull ButtonCustomLocalizedLoggerable btnRestore, @NotNull ImageButtonLoggerable closeButton, @NotNull TextViewCustomLocalized descriptionWithPriceAndDate, @NotNull TextViewCustomLocalized itemTitle2, @NotNull ImageViewLoggerable logotype,
	                                           @NotNull ButtonCustomLocalizedLoggerable supportButton, @NotNull TextViewCustomLocalized txtTitle) {
		this.rootView = rootView;
		this.backgroundImage = backgroundImage;
		this.btnBuy = btnBuy;
		this.btnPromocode = btnPromocode;
		this.btnRestore = btnRestore;
		this.closeButton = closeButton;
		this.descriptionWithPriceAndDate = descriptionWithPriceAndDate;
		this.itemTitle2 = itemTitle2;
		this.logotype = logotype;
		this.supportButton = supportButton;
		this.txtTitle = txtTitle;
	}
	
	@Override
	@NotNull
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
	
	@NotNull
	public static FragmentTrialPurchaseHuaweiBinding inflate(@NotNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NotNull
	public static FragmentTrialPurchaseHuaweiBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed with attachToRoot false, so the inflater can shape layout
		// parameters for that parent while the returned view stays this layout's own root.
		View root = inflater.inflate(R.layout.fragment_trial_purchase_huawei, parent, false);
		// Attaching separately keeps bind working on the layout root rather than on the parent,
		// which the inflater returns when it attaches itself.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}
	
	@NotNull
	public static FragmentTrialPurchaseHuaweiBinding bind(@NotNull View rootView) {
		// Always holds the ID of the lookup in progress, so after a failure it names exactly the
		// view that was not found.
		int id;
		// The labelled block gives every failed lookup one shared exit to the error path instead
		// of a throw at each nesting level.
		missingId:
		{
			id = R.id.background_image;
			AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
			if (backgroundImage != null) {
				id = R.id.btnBuy;
				ButtonCustomLocalizedLoggerable btnBuy = ViewBindings.findChildViewById(rootView, id);
				if (btnBuy != null) {
					id = R.id.btnPromocode;
					ButtonCustomLocalizedLoggerable btnPromocode = ViewBindings.findChildViewById(rootView, id);
					if (btnPromocode != null) {
						id = R.id.btnRestore;
						ButtonCustomLocalizedLoggerable btnRestore = ViewBindings.findChildViewById(rootView, id);
						if (btnRestore != null) {
							id = R.id.close_button;
							ImageButtonLoggerable closeButton = ViewBindings.findChildViewById(rootView, id);
							if (closeButton != null) {
								id = R.id.description_with_price_and_date;
								TextViewCustomLocalized descriptionWithPriceAndDate = ViewBindings.findChildViewById(rootView, id);
								if (descriptionWithPriceAndDate != null) {
									id = R.id.item_title_2;
									TextViewCustomLocalized itemTitle2 = ViewBindings.findChildViewById(rootView, id);
									if (itemTitle2 != null) {
										id = R.id.logotype;
										ImageViewLoggerable logotype = ViewBindings.findChildViewById(rootView, id);
										if (logotype != null) {
											id = R.id.support_button;
											ButtonCustomLocalizedLoggerable supportButton = ViewBindings.findChildViewById(rootView, id);
											if (supportButton != null) {
												id = R.id.txtTitle;
												TextViewCustomLocalized txtTitle = ViewBindings.findChildViewById(rootView, id);
												if (txtTitle != null) {
													// The method's only normal return, reached just when
													// all ten lookups succeeded.
													return new FragmentTrialPurchaseHuaweiBinding((ConstraintLayout)rootView, backgroundImage, btnBuy, btnPromocode, btnRestore, closeButton, descriptionWithPriceAndDate, itemTitle2, logotype, supportButton, txtTitle);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break missingId;
		}
		// For example, if btnBuy and btnPromocode are found but btnRestore is not, id is still
		// R.id.btnRestore and this yields a name of the form package:id/btnRestore.
		String missingId = rootView.getResources().getResourceName(id);
		// A missing view is reported as a NullPointerException, so callers never receive a partly
		// filled binding.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
