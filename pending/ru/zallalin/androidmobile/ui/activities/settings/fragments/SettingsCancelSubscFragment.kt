/*
 * Shows a screen that asks the user to confirm cancelling one subscription, with a horizontal
 * calendar list below the prompt. newInstance puts the SubscriptionObject into the fragment's
 * arguments, and onCreate reads it back. Later updates from the activity-scoped view model replace
 * it with the list item that has the same subscription id. The cancel button branches on the
 * subscription's store type: Google, iTunes and Huawei each open their own dialog, and any other
 * type is passed to the host activity's listener. The back button and the keep-subscription button
 * both go through the activity's back handling.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.databinding.FragmentSettingsCancelSubscBinding
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountAndSubscriptionsListener
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionObject
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionsBlockViewModel
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsCalendarsAdapter
import ru.zallalin.androidmobile.ui.activities.settings.adapters.SettingsDefaultCalendarsAdapter
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelAppleSubscription
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelGoogleSubscription
import ru.zallalin.androidmobile.ui.activities.settings.dialogs.DiCancelHuaweiSubscription
import ru.zallalin.androidmobile.ui.activities.utils.showDialog
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration

class SettingsCancelSubscFragment : FragmentLoggerable(R.layout.fragment_settings_cancel_subsc) {

    /**
     * This view model is scoped to the host activity, so the fragment shares its subscription and
     * calendar data with the activity and keeps it when the fragment is recreated.
     */
    private val viewModel by activityViewModels<SubscriptionsBlockViewModel>()
    private val viewBinding by viewBinding<FragmentSettingsCancelSubscBinding>(CreateMethod.BIND)

    /**
     * This stays null when the host activity does not implement the interface. In that case the
     * fallback branch of cancelSubscription does nothing.
     */
    private var listener: ISettingsAccountAndSubscriptionsListener? = null

    private var subscriptionObject: SubscriptionObject? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ISettingsAccountAndSubscriptionsListener
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener here stops the fragment from holding on to the activity after it
        // detaches.
        listener = null
    }

    override fun initScreenInfo() {
        // This sets the screen type and attribute that the screenInfo property holds for this
        // screen.
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.PAYMENTS,
            ScreenInfo.ScreenAttribute.SETTINGS_CANCEL_SUB_APPROVAL
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, or without the key, subscriptionObject stays null and the cancel
        // button has no effect.
        arguments?.also { arguments ->
            subscriptionObject = if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above, the typed getter is used. On older versions, the untyped
                // getter is cast with as?, so a value of another type gives null instead of
                // throwing.
                arguments.getParcelable(EXTRA_SUBSCRIPTION_OBJECT, SubscriptionObject::class.java)
            } else {
                arguments.getParcelable<Parcelable>(EXTRA_SUBSCRIPTION_OBJECT) as? SubscriptionObject
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader()
        initBody()



        // find gives null when no updated item has a matching id. For example, if the list no
        // longer contains the current subscription, the field becomes null and cancelling does
        // nothing.
        viewModel.subscriptions.observe(viewLifecycleOwner) { subscriptionObjects ->

            // Re-select the current subscription from the updated list by its id
            subscriptionObject = subscriptionObjects
                .find { it.subscription.id == subscriptionObject?.subscription?.id }

        }
    }

    private fun initHeader() = with(viewBinding) {
        btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun initBody() = with(viewBinding) {

        with(listCalendar) {
            setHasFixedSize(true)
            addItemDecoration(MiddleItemDecoration(requireContext()))
            addItemDecoration(FirstLeftItemDecoration(requireContext()))
            addItemDecoration(LastRightItemDecoration(requireContext()))
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // This empty default adapter fills the list until calendarData first emits. After
            // that, each emission installs a new SettingsCalendarsAdapter.
            adapter = SettingsDefaultCalendarsAdapter()
        }


        btnNotCancelSubsc.setOnClickListener {
            requireActivity().onBackPressed()
        }
        btnCancelSubsc.setOnClickListener {
            cancelSubscription()
        }


        titleInquirer.setTextLocalized(R.string.settings_cancel_subsc_text)


        viewModel.calendarData.observe(viewLifecycleOwner) { contents ->

            listCalendar.adapter = SettingsCalendarsAdapter(contents) {
                // Tapping a calendar item converts it with toShowcaseItem and starts the
                // content-detail screen from the intent that UtilWithoutContext builds.
                startActivity(
                    UtilWithoutContext.startContentDetail(
                        requireContext(),
                        it.toShowcaseItem(),
                        false,
                    )
                )
            }
        }

    }

    private fun cancelSubscription() {
        // A null subscriptionObject, or a null type, falls through to the else branch.
        when (subscriptionObject?.subscriptionType) {
            SubscriptionObject.Type.GOOGLE -> {
                startGoogleSubscriptionDi()
            }
            SubscriptionObject.Type.ITUNES -> {
                startAppleSubscriptionDi()
            }
            SubscriptionObject.Type.HUAWEI -> {
                startHuaweiSubscriptionDi()
            }
            else -> {
                // This is the only path that uses the listener. It runs only when a subscription
                // is present, for example one whose type is none of the three stores.
                subscriptionObject?.also {
                    listener?.onFeedbackSubscription(it)
                }
            }
        }
    }

    private fun startGoogleSubscriptionDi() {
        showDialog(DiCancelGoogleSubscription())
    }

    private fun startHuaweiSubscriptionDi() {
        showDialog(DiCancelHuaweiSubscription())
    }

    private fun startAppleSubscriptionDi() {
        showDialog(DiCancelAppleSubscription())
    }

    companion object {

        private const val EXTRA_SUBSCRIPTION_OBJECT = "subscription_object"

        /**
         * Use this factory so that onCreate can find the subscription under
         * EXTRA_SUBSCRIPTION_OBJECT. Creating the fragment directly leaves subscriptionObject
         * null.
         */
        fun newInstance(subscriptionObject: SubscriptionObject) = SettingsCancelSubscFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_SUBSCRIPTION_OBJECT, subscriptionObject)
            }
        }
    }
}
