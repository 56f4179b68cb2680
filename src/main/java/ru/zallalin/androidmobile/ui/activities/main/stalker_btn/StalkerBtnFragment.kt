/*
 * Controls whether this fragment's view and its two buttons are shown, based on the current
 * account and payment state. When the view is created, both buttons get a handler that opens the
 * purchase screen. A combined account and payment flow is then collected while the view lifecycle
 * is at least STARTED. Each emission first decides whether the whole view is visible, then which
 * single button, if any, to show.
 */
package ru.zallalin.androidmobile.ui.activities.main.stalker_btn

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.configHandler
import ru.zallalin.androidmobile.databinding.FragmentStalkerBtnBinding
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase

class StalkerBtnFragment : Fragment(R.layout.fragment_stalker_btn) {

    private val viewBinding: FragmentStalkerBtnBinding by viewBinding(CreateMethod.BIND)

    companion object {
        fun newInstance() = StalkerBtnFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initStalkerButton()
    }

    private fun initStalkerButton() {
        // One listener is shared, so either button opens the same purchase intent, built from the
        // view's context.
        val goToSubscribe: View.OnClickListener = View.OnClickListener {
            startActivity(ActivityPurchase.newIntentLogin(viewBinding.root.context))
        }
        viewBinding.tryToFreeStalkerBtn.setOnClickListener(goToSubscribe)
        viewBinding.buySubscriptionStalkerBtn.setOnClickListener(goToSubscribe)

        updateButtons()
    }

    /**
     * A change to either account or payment info reruns the logic with the latest values of both.
     * flowWithLifecycle pauses collection below STARTED and resumes it on return, and the job ends
     * with the view lifecycle scope.
     */
    private fun updateButtons(): Job = with(viewBinding) {
        combine(authManager.accountInfo, authManager.paymentInfo) { accountInfo, paymentInfo ->
            accountInfo to paymentInfo
        }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { (accountInfo, paymentInfo) ->
                if (configHandler.stalkerButtonEnabled() && !accountInfo.isGrace) {
                    this@StalkerBtnFragment.view?.visibility = View.VISIBLE
                } else {
                    this@StalkerBtnFragment.view?.visibility = View.GONE
                    // With the whole view gone, button states are left as they were and not
                    // updated.
                    return@onEach
                }
                // An active, grace-period or pending subscription hides both buttons. Otherwise
                // virtual accounts get the trial button, and other accounts get trial or buy
                // depending on trialIsAvailable.
                if (paymentInfo.hasActiveSubscription() ||
                    paymentInfo.getGracePeriodSubscription() != null ||
                    paymentInfo.getPendingPeriodSubscription() != null
                ) {
                    tryToFreeStalkerBtn.visibility = View.GONE
                    buySubscriptionStalkerBtn.visibility = View.GONE
                } else if (accountInfo.virtual) {
                    tryToFreeStalkerBtn.visibility = View.VISIBLE
                    buySubscriptionStalkerBtn.visibility = View.GONE
                } else {
                    if (paymentInfo.trialIsAvailable) {
                        tryToFreeStalkerBtn.visibility = View.VISIBLE
                        buySubscriptionStalkerBtn.visibility = View.GONE
                    } else {
                        tryToFreeStalkerBtn.visibility = View.GONE
                        buySubscriptionStalkerBtn.visibility = View.VISIBLE
                    }
                }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
