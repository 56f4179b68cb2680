/*
 * Shows an upsell screen that offers premium over a lite option. The close button and the lite
 * button both cancel and finish the host activity. The premium button tells the host through
 * Listener. Its texts come from two LiveData streams of a view model shared with the activity.
 * They are observed with the view lifecycle, so updates after the view is destroyed do not reach
 * the binding.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.billing.BillingUtils
import ru.zallalin.androidmobile.databinding.FragmentLoginUpsaleFormBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.UpSaleFormViewModel

class LoginUpSaleFormFragment : FragmentLoggerable(R.layout.fragment_login_upsale_form) {

    /**
     * Implemented by the host activity to learn that premium was picked; if the host does not
     * implement it, the premium button does nothing.
     */
    interface Listener {
        fun onShowFormForUpSale()
    }

    private val viewBinding: FragmentLoginUpsaleFormBinding by viewBinding()
    /**
     * Scoped to the activity, so subscription data loaded by the host or by sibling fragments
     * shows up here without a new request.
     */
    private val viewModel: UpSaleFormViewModel by activityViewModels()
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast gives null when the host does not implement Listener, so the fragment still
        // works, just without a premium callback.
        listener = context as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so the fragment keeps no reference to an activity it no longer belongs
        // to.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHeader()
        setTitle()
        setSubtitle()
        setButtons()
    }

    private fun setHeader() {
        viewBinding.header.closeButton.setOnClickListener {
            // The result is set before finish so the caller receives a cancel; the null-safe calls
            // make a click after detach a no-op.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    private fun setTitle() {
        viewModel
            .subscriptionInfo
            .observe(viewLifecycleOwner) { subscriptionInfo ->
                val title = subscriptionInfo.subscriptions.firstOrNull()?.title
                viewBinding.textViewTariffTitle.text = localizationHelper.getStringByResId(
                    resId = R.string.login_upsale_form_title,
                    title
                )
            }
    }

    private fun setSubtitle() {
        val upSalePremium = viewBinding.upsalePremium
        viewModel
            .subscriptionInfoData
            .observe(viewLifecycleOwner) { subscriptionInfoData ->
                upSalePremium.apply {
                    // When the emitted data is null, both price and currency reach
                    // replaceCurrencyToSymbol as null.
                    textViewTitle.text = localizationHelper.getStringByResId(
                        resId = R.string.login_upsale_form_premium_access,
                        BillingUtils.replaceCurrencyToSymbol(
                            subscriptionInfoData?.price,
                            subscriptionInfoData?.currency
                        )
                    )

                    // The subtitle uses the upsell price and currency pair, not the base ones used
                    // in the title above.
                    textViewSubtitle.text = localizationHelper.getStringByResId(
                        resId = R.string.premium_subscription_rate_subtitle,
                        BillingUtils.replaceCurrencyToSymbol(
                            subscriptionInfoData?.upSalePrice,
                            subscriptionInfoData?.upSaleCurrency
                        )
                    )
                }
            }
    }

    private fun setButtons() {
        viewBinding.apply {
            // Choosing lite ends the flow the same way as closing, with RESULT_CANCELED.
            btnLite.setOnClickListener {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }

            btnPremium.setOnClickListener {
                listener?.onShowFormForUpSale()
            }
        }
    }

    /**
     * Left empty, so this fragment assigns no screen info of its own.
     */
    override fun initScreenInfo() {}

    companion object {
        fun newInstance(): LoginUpSaleFormFragment {
            return LoginUpSaleFormFragment()
        }
    }
}
