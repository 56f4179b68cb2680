/*
 * Shows a confirmation screen for cancelling one subscription, chosen by an id from the fragment
 * arguments, beside a horizontal strip of upcoming calendar content. Arguments are read in
 * onCreate. The activity-scoped VmActivitySettings is fetched in onViewCreated, and then the
 * header and body are wired. Pressing cancel opens a store-specific dialog for a non-manageable
 * store subscription, opens a feedback activity when the inquirer flag is set, or else posts a
 * non-recurrent request. The server's answer to that request arrives in onValidationResult, which
 * updates the shared subscription list, shows a toast and goes back on success.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.Subscription
import ru.zallalin.androidmobile.models.api_models.calendar_models.Content
import ru.zallalin.androidmobile.models.view_models.VmActivitySettings
import ru.zallalin.androidmobile.ui.activities.FeedBackSubActivity
import ru.zallalin.androidmobile.ui.activities.ISettingsAccountFragment
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.adapters.RaCalendars
import ru.zallalin.androidmobile.ui.adapters.RaDefaultCalendars
import ru.zallalin.androidmobile.ui.dialogs.DiCancelAppleSubscription
import ru.zallalin.androidmobile.ui.dialogs.DiCancelGoogleSubscription
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

/**
 * Confirmation fragment that also receives the server result of the cancel request through
 * IValidationServerResult.
 */
class SettingsCancelSubscFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {

    /**
     * Stays -1 only when no arguments bundle exists; newInstance always supplies one.
     */
    private var subscriptionId: Int = -1
    /**
     * When true, the cancel button opens FeedBackSubActivity instead of sending the cancel
     * request.
     */
    private var isShowInquirer: Boolean = false
    private lateinit var listener: ISettingsAccountFragment
    private lateinit var vmSettings: VmActivitySettings
    private var subscription: Subscription? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement the interface, listener stays uninitialized, and
        // reading it would throw UninitializedPropertyAccessException.
        if (context is ISettingsAccountFragment) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt falls back to 0 when the key is absent, not to the field's -1.
            subscriptionId = it.getInt(EXTRA_ID)
            isShowInquirer = it.getBoolean(EXTRA_INQUIRER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_cancel_subsc, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_CANCEL_SUB_APPROVAL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenInfo =
            ScreenInfo(
                EnumScreenType.PAYMENTS,EnumScreenAttribute.SETTINGS_CANCEL_SUB_APPROVAL.getNameString(),
                App.referer_screen_info
            )
        // The view model is scoped to the activity, so this fragment shares its subscriptions and
        // calendarData with the activity's other fragments.
        vmSettings = ViewModelProvider(requireActivity()).get(VmActivitySettings::class.java)
        // May be null for an unknown id, in which case cancelSubscription does nothing.
        subscription = vmSettings.getSubscription(subscriptionId)
        fullHeader()
        fullBody()
    }

    private fun fullHeader() {
        requireView().findViewById<ImageButtonLoggerable>(R.id.btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun fullBody() {
        // Decorations and the layout manager are added again on each view creation, which matches
        // the fresh RecyclerView each new view brings.
        requireView().findViewById<RecyclerView>(R.id.list_calendar).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.list_calendar).addItemDecoration(
            MiddleItemDecoration(
                requireContext()
            )
        )
        requireView().findViewById<RecyclerView>(R.id.list_calendar).addItemDecoration(
            FirstLeftItemDecoration(
                requireContext()
            )
        )
        requireView().findViewById<RecyclerView>(R.id.list_calendar).addItemDecoration(
            LastRightItemDecoration(
                requireContext()
            )
        )
        requireView().findViewById<RecyclerView>(R.id.list_calendar).layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL, false
            )
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_not_cancel_subsc)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
        requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_cancel_subsc)
            .setOnClickListener {
                cancelSubscription()
            }
        // RaDefaultCalendars fills the list until calendarData first emits, and the observer then
        // swaps in the real adapter.
        requireView().findViewById<RecyclerView>(R.id.list_calendar).adapter = RaDefaultCalendars()
        // Tapping a calendar item converts it to a showcase item and opens its detail screen.
        val adapter = RaCalendars {
            startActivity(
                ContentDetailMainActivity.newIntent(
                    requireActivity(),
                    it.toShowcaseItem(),
                    false
                )
            )
        }
        // Because the observer is bound to viewLifecycleOwner, it stops when the view is
        // destroyed; each emission rebuilds the whole list.
        vmSettings.calendarData.observe(viewLifecycleOwner, Observer {
            val list = mutableListOf<Content>()
            it.forEach {
                it.items?.forEach { item ->
                    if (UtilWithoutContext.isActualDate(it.date))
                        list.add(item)
                }
            }
            // Example: uids [A1, B, A2], where A2 shares A1's uid, yields [A2, B]; items whose uid
            // is null collapse into one entry under the null key.
            adapter.contents = getUniqueElements(list)

            if (requireView().findViewById<RecyclerView>(R.id.list_calendar) != null)
                requireView().findViewById<RecyclerView>(R.id.list_calendar).adapter = adapter
        })
    }

    private fun cancelSubscription() {
        subscription?.let {
            // Apple is checked first, so a non-manageable subscription with both store ids opens
            // the Apple dialog; a manageable one skips both dialogs.
            if (!it.manageable && it.itunes_product_id != null) {
                startAppleSubscriptionDi()
                return
            }

            if (!it.manageable && it.googleplay_id != null) {
                startGoogleSubscriptionDi()
                return
            }

            val isPossibleShowInquirer = isShowInquirer
            // The inquirer branch makes no server call, and the cancel request is posted only when
            // the flag is false.
            if (isPossibleShowInquirer) startActivity(FeedBackSubActivity.newIntent(requireContext()))
            else vmSettings.postRecurrent(it._id, false)
                .observe(viewLifecycleOwner, Observer {
                    onValidationResult(it)
                })
        }
    }

    private fun startGoogleSubscriptionDi() {
        // Without an attached activity the chain yields null and no dialog is shown;
        // show(transaction, tag) commits the transaction with an empty tag.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.let {
                DiCancelGoogleSubscription().show(it, "")
            }
    }

    /**
     * Same path as the Google dialog, used for subscriptions that carry an Apple product id.
     */
    private fun startAppleSubscriptionDi() {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.let {
                DiCancelAppleSubscription().show(it, "")
            }
    }

    // One item per uid (the last one seen), in order of first appearance
    private fun getUniqueElements(list: MutableList<Content>): MutableList<Content> {
        // mutableMapOf preserves key insertion order, which gives the first-appearance ordering.
        val map = mutableMapOf<String?, Content>()

        for (i in list.indices) {
            map[list[i].uid] = list[i]
        }

        val result = mutableListOf<Content>()

        for (entry in map.entries) {
            result.add(entry.value)
        }

        return result
    }

    /**
     * Only Valid counts as success; any other response keeps the user on this screen with an error
     * toast.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Valid -> {
                // The shared list is updated only when subscriptions_2 is non-null, while the
                // toast and the back navigation happen either way.
                val subscriptions = vmSettings.subscriptions_2
                subscriptions?.let {
                    subscriptions[subscriptionId].reccurent = false
                    vmSettings.postSubscriptions(it)
                }

                UtilWithoutContext.showAppToast(requireContext(), getString(R.string.toast_subscription_cancel))
                requireActivity().onBackPressed()
            }
            else -> {
                // Uses the nullable context, so no exception is thrown if the result arrives while
                // the fragment is detached.
                Toast.makeText(
                    context,
                    R.string.toast_subscription_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_INQUIRER = "inquirer"

        /**
         * Values go into the arguments bundle, so the fragment reads them in onCreate again after
         * it is recreated.
         */
        fun newInstance(id: Int, isShowInquirer: Boolean): SettingsCancelSubscFragment {
            return SettingsCancelSubscFragment().apply {
                arguments = bundleOf(EXTRA_ID to id, EXTRA_INQUIRER to isShowInquirer)
            }
        }
    }
}
