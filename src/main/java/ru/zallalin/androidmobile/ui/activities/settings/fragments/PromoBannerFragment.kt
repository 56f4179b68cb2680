/*
 * Shows a settings promo banner that offers either a trial or a paid subscription, depending on
 * banner info observed from a view model. When the view is created, a shimmer placeholder starts.
 * Each emission of bannerInfo stops and hides the placeholder. A null value then hides the whole
 * banner; otherwise the matching texts and button are shown. Both buttons open the purchase screen
 * with the same intent.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.databinding.FragmentPromoBannerBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.BannerInfo
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.PromoBannerViewModel

class PromoBannerFragment : Fragment(R.layout.fragment_promo_banner) {

    /**
     * The layout is inflated by the Fragment constructor and the binding attaches to that view, so
     * it is usable only while the fragment's view exists.
     */
    private val viewBinding: FragmentPromoBannerBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to this fragment, so the view model and its last bannerInfo survive configuration
     * changes.
     */
    private val viewModel: PromoBannerViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getSubscriptionInfo()
    }

    private fun getSubscriptionInfo() {
        viewBinding.shimmerView.startShimmer()
        // Tied to viewLifecycleOwner, so the observer is removed with the view, and a recreated
        // view receives the stored value again.
        viewModel.bannerInfo.observe(viewLifecycleOwner) { bannerInfo ->
            viewBinding.shimmerView.stopShimmer()
            viewBinding.shimmerView.isVisible = false
            // Arrows are hidden first and each branch shows them again, so they stay hidden when
            // the value is null.
            viewBinding.arrows.isVisible = false
            if (bannerInfo != null) {
                viewBinding.mainLayout.isVisible = true
                when (bannerInfo.type) {
                    BannerInfo.Type.TRIAL -> {
                        viewBinding.trialButton.isVisible = true
                        viewBinding.arrows.isVisible = true
                        viewBinding.subscribeButton.isVisible = false
                        viewBinding.textTitleFirst.text = localizationHelper.getStringByResId(
                            R.string.promo_banner_get_trial_title_first,
                            bannerInfo.subscriptionsInfo?.trial_period_duration?.days
                        )
                        viewBinding.textTitleSecond.isVisible = true
                        viewBinding.textTitleSecond.text = localizationHelper.getStringByResId(
                            R.string.promo_banner_get_trial_title_second,
                            BillingUtils.replaceCurrencyToSymbol(
                                bannerInfo.subscriptionsInfo?.calculatePrice()?.toDouble(),
                                bannerInfo.subscriptionsInfo?.currency
                            )
                        )
                        viewBinding.description.text = localizationHelper.getStringByResId(
                            R.string.promo_banner_get_trial_description
                        )
                    }
                    BannerInfo.Type.SUBSCRIPTION -> {
                        viewBinding.trialButton.isVisible = false
                        viewBinding.subscribeButton.isVisible = true
                        viewBinding.arrows.isVisible = true
                        viewBinding.textTitleFirst.text = localizationHelper.getStringByResId(
                            R.string.promo_banner_get_pay_title_first
                        )
                        // Hiding the second title matters when an earlier emission was a trial,
                        // which made it visible.
                        viewBinding.textTitleSecond.isVisible = false
                        viewBinding.description.text = localizationHelper.getStringByResId(
                            R.string.promo_banner_get_pay_description
                        )
                    }
                }
                // Listeners are set again on every non-null emission and replace the previous
                // ones; both buttons build the same intent with false.
                viewBinding.trialButton.setOnClickListener {
                    startActivity(
                        ActivityPurchase.newIntentLogin(
                            requireContext(),
                            false
                        )
                    )
                }
                viewBinding.subscribeButton.setOnClickListener {
                    startActivity(
                        ActivityPurchase.newIntentLogin(
                            requireContext(),
                            false
                        )
                    )
                }
            } else viewBinding.mainLayout.isVisible = false
        }
    }

}
