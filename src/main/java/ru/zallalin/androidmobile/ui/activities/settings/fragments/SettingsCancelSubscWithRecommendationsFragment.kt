/*
 * Screen shown before a subscription is cancelled: it takes a SubscriptionObject from its
 * arguments, fills a grid of recommendations from a view model shared across the activity, and
 * offers keep and cancel buttons. Cancel picks a store-specific dialog from the ids the
 * subscription carries, or falls back to the host listener. When the server validation result is
 * Valid, the matching subscription is marked non-recurring and reposted, a toast is shown and the
 * screen goes back. Tapping a recommendation loads its content through a fragment-scoped view
 * model and opens the detail screen.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.databinding.FragmentSettingsCancelSubscWithRecommendationsBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.unsubscribe_recommendation.UnsubscribeRecommendationsListItem
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.cancel_subscription.CancelSubscriptionViewModel
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountAndSubscriptionsListener
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionObject
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionsBlockViewModel
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingUnsubscribeRecommendationsAdapter
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelAppleSubscription
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelGoogleSubscription
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelHuaweiSubscription
import ru.zallalin.androidmobile.ui.elements.GridAllMarginDecoration
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.network.AbstractNetworkClient

class SettingsCancelSubscWithRecommendationsFragment : FragmentLoggerable(R.layout.fragment_settings_cancel_subsc_with_recommendations), IValidationServerResult<EnumServerResponse>, SettingUnsubscribeRecommendationsAdapter.IClickItemListener{

    private val viewBinding by viewBinding<FragmentSettingsCancelSubscWithRecommendationsBinding>(CreateMethod.BIND)

    /**
     * Scoped to the activity, so recommendations and subscriptions are shared with other fragments
     * of the same host; contentViewModel below lives and dies with this fragment.
     */
    private val viewModel by activityViewModels<SubscriptionsBlockViewModel>()
    private val contentViewModel by viewModels<CancelSubscriptionViewModel>()

    private var listener: ISettingsAccountAndSubscriptionsListener? = null
    private var subscriptionObject: SubscriptionObject? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement the interface, in which case the feedback
        // branch of cancelSubscription does nothing.
        listener = context as? ISettingsAccountAndSubscriptionsListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.REC_SYS,
            ScreenInfo.ScreenAttribute.SETTINGS_UNSUBSCRIBE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // On API 33+ the typed overload is used; older versions read an untyped Parcelable and
            // safe-cast it, so a value of another type also yields null. Without arguments
            // subscriptionObject stays null and the cancel button has no effect.
            subscriptionObject = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(EXTRA_SUBSCRIPTION_OBJECT, SubscriptionObject::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(EXTRA_SUBSCRIPTION_OBJECT) as? SubscriptionObject
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fullHeader()
        fullBody()
    }

    private fun fullBody(){
        with(viewBinding){

            rvRecommendations.apply {
                setHasFixedSize(true)
                // Read from resources so the column count can differ per configuration.
                val spanCount = resources.getInteger(R.integer.span_count_unsubscribe_recommendations)
                val spanLayoutManager = GridLayoutManager(context, spanCount)
                addItemDecoration(GridAllMarginDecoration(resources.getDimensionPixelOffset(R.dimen.unsubscribe_recommendations_inner_spacing)))
                layoutManager = spanLayoutManager
                // headers take the whole row, other items one cell
                spanLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
                    // Assumes the attached adapter is SettingUnsubscribeRecommendationsAdapter; it
                    // is only set once recommendations arrive. With a span count of 2, a header
                    // returns 2 and fills its row, while two ordinary items share one row.
                    override fun getSpanSize(position: Int): Int = if ((adapter as SettingUnsubscribeRecommendationsAdapter).isHeader(position)) spanLayoutManager.spanCount else 1
                }
            }

            btnNotCancelSubsc.setOnClickListener {
                // Opens the main screen and finishes the host activity, so back does not return
                // here.
                startActivity(MainActivity.newIntent(requireContext()))
                activity?.finish()
            }

            btnCancelSubsc.setOnClickListener {
                cancelSubscription()
            }

            // Responses that are not Success, or carry no items, are ignored and leave the current
            // adapter in place; each usable emission replaces the adapter with a new one.
            viewModel.unsubscribeRecommendation.observe(viewLifecycleOwner){ response ->
                val list = ((response as? AbstractNetworkClient.ResultWrapper.Success<*>)?.value as? UnsubscribeRecommendationsListItem)?.items
                    ?: return@observe
                rvRecommendations.adapter = SettingUnsubscribeRecommendationsAdapter(list, this@SettingsCancelSubscWithRecommendationsFragment)
            }
        }
    }

    private fun cancelSubscription() {
        subscriptionObject?.also { currentObject ->
            val subscription = currentObject.subscription
            // Checked in this order, so a subscription holding several store ids goes to the first
            // match (iTunes, then Google, then Huawei); with none, the listener receives the
            // object for feedback.
            when {
                subscription.itunesId != null -> startAppleSubscriptionDi()
                subscription.googleId != null -> startGoogleSubscriptionDi()
                subscription.huaweiId != null -> startHuaweiSubscriptionDi()
                else -> listener?.onFeedbackSubscription(currentObject)
            }
        }
    }

    private fun startGoogleSubscriptionDi() {
        // If the fragment has no activity, no dialog is shown; show commits the transaction
        // itself, here with an empty tag.
        activity?.supportFragmentManager?.beginTransaction()?.also {
            DiCancelGoogleSubscription().show(it, "")
        }
    }

    private fun startHuaweiSubscriptionDi() {
        activity?.supportFragmentManager?.beginTransaction()?.also {
            DiCancelHuaweiSubscription().show(it, "")
        }
    }

    private fun startAppleSubscriptionDi() {
        activity?.supportFragmentManager?.beginTransaction()?.also {
            DiCancelAppleSubscription().show(it, "")
        }
    }

    private fun fullHeader(){
        viewBinding.btnBack.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun unsubscribe() {
        // Adds a new observer on every call; it runs with the current value and again on each
        // later emission. If no subscription equals the one on this screen, the list is reposted
        // unchanged.
        viewModel.subscriptions.observe(viewLifecycleOwner) {
            it?.also { subscriptionInfo ->
                subscriptionInfo.firstOrNull { it == subscriptionObject?.subscription }?.reccurent =
                    false
                viewModel.postSubscriptions(subscriptionInfo)
            }

            // The toast and the back navigation happen even when the emitted list is null.
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(
                R.string.toast_subscription_cancel))
            requireActivity().onBackPressed()
        }
    }

    //validation
    override fun onValidationResult(result: EnumServerResponse) {
        // Only Valid leads to unsubscribe; every other response shows the error toast and stays on
        // the screen.
        when (result) {
            EnumServerResponse.Valid -> {
                unsubscribe()
            }
            else -> {
                UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(
                    R.string.toast_subscription_error))
            }
        }
    }

    //SettingUnsubscribeRecommendationsAdapter.IClickItemListener
    override fun onItemClick(alias: String?) {
        // The alias is passed on even when null; each value the returned LiveData emits starts a
        // detail activity.
        contentViewModel.requestContentData(alias).observe(viewLifecycleOwner){
            startActivity(UtilWithoutContext.startContentDetail(requireContext(), it.toShowcaseItem(), false))
        }
    }

    companion object {
        private const val EXTRA_SUBSCRIPTION_OBJECT = "subscription_object"

        /**
         * Intended way to create the fragment, since onCreate reads the subscription only from the
         * arguments under the private key.
         */
        fun newInstance(subscriptionObject: SubscriptionObject): SettingsCancelSubscWithRecommendationsFragment {
            val args = Bundle().apply {
                putParcelable(EXTRA_SUBSCRIPTION_OBJECT, subscriptionObject)
            }

            return SettingsCancelSubscWithRecommendationsFragment().apply {
                arguments = args
            }
        }
    }
}
