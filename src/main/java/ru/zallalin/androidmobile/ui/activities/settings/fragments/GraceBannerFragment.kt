/*
 * Shows a grace-period banner in settings when the view model says so, and makes a tap open the
 * purchase screen for the active subscription's tariff. The banner flag is observed for the view's
 * lifetime: false hides the whole fragment view, and true shows it and starts a one-shot read of
 * the subscription info that installs the click listener.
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
import ru.zallalin.androidmobile.databinding.FragmentBannerSettingsGracePeriodBinding
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.settings.viewmodels.PromoBannerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce

class GraceBannerFragment : Fragment(R.layout.fragment_banner_settings_grace_period) {

    private val viewBinding: FragmentBannerSettingsGracePeriodBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to this fragment, unlike the activity-scoped model in DevicesMenuFragment.
     */
    private val viewModel: PromoBannerViewModel by viewModels()

    companion object {
        fun newInstance(): GraceBannerFragment {
            return GraceBannerFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.showGraceBanner().observe(viewLifecycleOwner) {
            if (it) {
                viewBinding.root.isVisible = true
                // Each true emission registers another one-shot read; the listener it installs
                // replaces any earlier one on the banner.
                getSubscriptionInfo()
            } else {
                viewBinding.root.isVisible = false
            }
        }
    }

    private fun getSubscriptionInfo() {
        // The .let runs even when there is no active subscription, so the listener is still set
        // and a null tariffId is passed to newIntentForGrace.
        viewModel.subscriptionInfo.observeOnce(viewLifecycleOwner) { paymentInfo ->
            paymentInfo.getActiveSubscription()?.tariff_id.let { tariffId ->
                viewBinding.mainBannerGrace.setOnClickListener {
                    // The tariff id is the one captured when the info was read, not re-read at tap
                    // time.
                    startActivity(
                        ActivityPurchase.newIntentForGrace(
                            requireContext(),
                            tariffId,
                        ),
                    )
                }
            }
        }
    }
}
