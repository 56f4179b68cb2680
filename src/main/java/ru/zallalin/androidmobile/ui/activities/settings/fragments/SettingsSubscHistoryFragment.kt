/*
 * Shows the payment history of one subscription and switches its restore and cancel buttons to
 * match the subscription's current state. The subscription is read from the arguments in onCreate.
 * onViewCreated then fills the header and the list and starts observing subscriptionInfo from a
 * view model shared with the activity. Restore posts a recurrent flag and passes the server result
 * to onValidationResult, which updates the buttons again. Cancel hands the subscription to the
 * host activity through the listener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSettingsSubscHistoryBinding
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountAndSubscriptionsListener
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionObject
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionsBlockViewModel
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsHistorySubscriptionsAdapter
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult

class SettingsSubscHistoryFragment : FragmentLoggerable(R.layout.fragment_settings_subsc_history), IValidationServerResult<Boolean> {
    private val viewBinding by viewBinding<FragmentSettingsSubscHistoryBinding>(CreateMethod.BIND)
    /**
     * activityViewModels scopes this view model to the host activity, so subscriptionInfo here is
     * the same state the activity and its other fragments hold.
     */
    private val viewModel by activityViewModels<SubscriptionsBlockViewModel>()
    /**
     * Set only in onAttach, and only when the host activity implements the interface; while it is
     * null, cancel clicks have no effect.
     */
    var listener: ISettingsAccountAndSubscriptionsListener? = null
    /**
     * Filled in onCreate from the arguments; if no arguments exist it stays null, the list gets no
     * adapter and restore sends a null tariff id.
     */
    var subscriptionObject: SubscriptionObject? = null

    companion object {
        private const val EXTRA_SUBSCRIPTION_OBJECT = "subscription_object"

        /**
         * Storing the object in the arguments bundle rather than the field lets it survive
         * fragment recreation, because onCreate reads it back from there.
         */
        fun newInstance(subscriptionObject: SubscriptionObject): SettingsSubscHistoryFragment {
            return SettingsSubscHistoryFragment().apply {
                arguments = bundleOf(EXTRA_SUBSCRIPTION_OBJECT to subscriptionObject)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsAccountAndSubscriptionsListener) {
            listener = context
        }
    }

    override fun initScreenInfo() {
        // Tags this screen for analytics as the payment history page within payment settings.
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.PAYMENTS, ScreenInfo.ScreenAttribute.SETTINGS_PAYMENT_HISTORY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The typed getParcelable overload exists from API 33 on
            subscriptionObject = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(EXTRA_SUBSCRIPTION_OBJECT, SubscriptionObject::class.java)
            } else {
                // The safe cast yields null rather than throwing when the stored value is not a
                // SubscriptionObject.
                @Suppress("DEPRECATION")
                it.getParcelable(EXTRA_SUBSCRIPTION_OBJECT) as? SubscriptionObject
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fullHeader()
        fullBody()
        // Only the first non-null state sets the buttons, checked in the order active, grace,
        // pending. For example, with no active subscription but both grace and pending present,
        // grace decides. If all three are null, the buttons keep their layout defaults.
        viewModel.subscriptionInfo.observe(viewLifecycleOwner) { subscriptionInfo ->
            val activeSubscription = subscriptionInfo?.getActiveSubscription()
            val gracePeriodSubscription = subscriptionInfo?.getGracePeriodSubscription()
            val pendingPeriodSubscription = subscriptionInfo?.getPendingPeriodSubscription()
            when {
                activeSubscription != null -> {
                    setVisibleBtn(activeSubscription.manageable, activeSubscription.reccurent)
                }
                (gracePeriodSubscription != null || pendingPeriodSubscription != null) -> {
                    when {
                        gracePeriodSubscription != null -> {
                            setVisibleBtn(gracePeriodSubscription.manageable, gracePeriodSubscription.reccurent)
                        }
                        pendingPeriodSubscription != null -> {
                            setVisibleBtn(pendingPeriodSubscription.manageable, pendingPeriodSubscription.reccurent)
                        }
                    }
                }
            }
        }
    }

    private fun fullHeader() {
        viewBinding.header.apply {
            headerBackButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            headerTitleView.setTextLocalized(R.string.settings_subs_actions_button_title)
        }
    }

    /**
     * Only three flag pairs change anything. Any pair containing null, and manageable false with
     * recurrent true, leaves the buttons untouched. isInvisible keeps the hidden button's space in
     * the layout. For example, manageable true with recurrent false hides cancel but keeps its
     * space, and shows restore.
     */
    private fun setVisibleBtn(manageable: Boolean?, recurrent: Boolean?) {
        if (manageable == false && recurrent == false) {
            viewBinding.llBtn.isVisible = false
        } else if (manageable == true && recurrent == false) {
            viewBinding.btnCancelSubscHistory.isInvisible = true
            viewBinding.btnRestoreSubsc.isVisible = true
        } else if (manageable == true && recurrent == true) {
            viewBinding.btnCancelSubscHistory.isVisible = true
            viewBinding.btnRestoreSubsc.isInvisible = true
        }
    }

    private fun fullBody() {
        viewBinding.listHistorySubsc.apply {
            // Tells RecyclerView that item changes do not alter the list's own size, so it can
            // skip relayout.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            subscriptionObject?.let { subscriptionObject ->
                adapter = SettingsHistorySubscriptionsAdapter(subscriptionObject.paymentList)
            }
        }
        // Forwards the block type and attribute index, together with the subscription id, to
        // setBlock on the main history view.
        with(viewBinding.llMainHistorySub) { setBlock(block?.type, subscriptionObject?.subscription?.id, block?.attributeIndex) }
        viewBinding.btnRestoreSubsc.setOnClickListener {
            // Each click posts the last payment's tariff id with recurrent set to true and
            // observes the returned result, which goes to onValidationResult.
            viewModel.postRecurrent(subscriptionObject?.getLastPayment()?.tariff?._id, true).observe(viewLifecycleOwner) {
                onValidationResult(it)
            }

        }
        viewBinding.btnCancelSubscHistory.setOnClickListener {
            // On each emission the subscription is sent either to the web cancel path or to the
            // in-app cancel path, chosen by isStartSubscription.
            viewModel.unsubscribeRecommendation.observe(viewLifecycleOwner) { recommendationResponse ->
                subscriptionObject?.let { subscriptionObject ->
                    if (isStartSubscription(subscriptionObject)) {
                        listener?.onCancelSubscriptionWeb()
                    } else {
                        listener?.onCancelSubscription(subscriptionObject)
                    }
                }
            }
        }
    }

    /**
     * Returns the subscription's manageable flag; true selects web cancellation.
     */
    private fun isStartSubscription(subscriptionObject: SubscriptionObject): Boolean {
        return subscriptionObject.subscription!!.manageable!!
    }

    /**
     * On Valid, buttons are redrawn as recurrent, so a manageable subscription shows cancel and
     * hides restore. Any other result shows an error toast and leaves the buttons unchanged.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when(result) {
            EnumServerResponse.Valid -> {
                UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(
                    R.string.toast_subscription_restore))
                setVisibleBtn(subscriptionObject?.subscription?.manageable, true)
            }
            else -> {
                Toast.makeText(context, R.string.toast_subscription_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
