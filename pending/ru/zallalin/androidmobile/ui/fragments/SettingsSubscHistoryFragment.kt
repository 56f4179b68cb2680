/*
 * Shows one subscription's payment history along with a restore or cancel button for it. The
 * arguments carry the subscription's position in the view model's subscription list and its store
 * type. When the view is ready, the fragment records screen analytics and reads an experiment
 * flag. It then wires the header and body to the activity-scoped VmActivitySettings. One observer
 * sets the buttons from the chosen subscription, and another fills the list with payments filtered
 * by store type. Restore posts a recurrent request and handles the reply in onValidationResult,
 * while cancel passes a SettingsCancelSubscFragment to the host listener.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageViewLoggerable
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.experiments.ExperimentWindow
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem
import ru.zallalin.androidmobile.models.api_models.Subscription
import ru.zallalin.androidmobile.models.api_models.TypesSubscription
import ru.zallalin.androidmobile.models.view_models.VmActivitySettings
import ru.zallalin.androidmobile.ui.activities.ISettingsAccountFragment
import ru.zallalin.androidmobile.ui.adapters.RaHistorySubscriptions
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class SettingsSubscHistoryFragment : FrBasic(), IValidationServerResult<EnumServerResponse>{
    companion object {
        private const val TAG = "SubscHistoryFragment"
        private const val EXTRA_ID = "id"
        private const val EXTRA_TYPE_SUBSCRIPTION = "subscription_type"

        /**
         * The id is stored as a plain int and later used as an index into the subscription list,
         * not matched against any id field.
         */
        fun newInstance(id : Int, enumTypesSubscription : TypesSubscription): SettingsSubscHistoryFragment {
            val fragment = SettingsSubscHistoryFragment()
            val arguments = Bundle()
            arguments.apply {
                putInt(EXTRA_ID, id)
                putParcelable(EXTRA_TYPE_SUBSCRIPTION, enumTypesSubscription)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var listener: ISettingsAccountFragment

    /**
     * The listener is assigned only when the host implements ISettingsAccountFragment, and the
     * cancel click reads it, so the host must implement that interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsAccountFragment) {
            listener = context
        }
    }

    lateinit var vmSettings: VmActivitySettings
    private var subscriptionId : Int = -1
    private var enumTypesSubscription : TypesSubscription = TypesSubscription.START
    private  var isShowFeedBack : Boolean = false

    /**
     * Without arguments, the defaults of -1 and START stay in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            subscriptionId = it.getInt(EXTRA_ID)
            enumTypesSubscription = it.getParcelable<TypesSubscription>(EXTRA_TYPE_SUBSCRIPTION) as TypesSubscription
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings_subsc_history, container, false)
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag {
        return EnumFragmentTag.FR_SETTINGS_SUB_HISTORY
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen info is assigned before activateExperimentByScreen because that call receives
        // it.
        screenInfo = ScreenInfo(EnumScreenType.PAYMENTS, EnumScreenAttribute.SETTINGS_PAYMENT_HISTORY.nameString,
            App.referer_screen_info)
        App.expHandler.activateExperimentByScreen(this, screenInfo)
        val tag = App.expHandler.getTagByScreenType(EnumScreenType.PAYMENTS)
        // The flag is true only when the PAYMENTS tag's replace name equals
        // INQUIRER_EXPERIMENT_TRUE's; a null tag gives null, which compares false.
        isShowFeedBack = tag?.getScreenReplaceName(EnumScreenType.PAYMENTS.id) == ExperimentWindow.INQUIRER_EXPERIMENT_TRUE.replaceName
        // Scoping to the activity means this fragment shares one VmActivitySettings instance with
        // the activity and its other fragments.
        vmSettings = ViewModelProvider(requireActivity()).get(VmActivitySettings::class.java)
        // Both steps need requireView(), which is available here because onViewCreated runs after
        // onCreateView returns the view.
        fullHeader()
        fullBody()
    }

    private fun fullHeader(){
        //Back
        requireView().findViewById<ImageViewLoggerable>(R.id.btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * The button row is set from two flags: neither flag hides the whole row, manageable without
     * recurrent shows only restore, and both flags show only cancel. A non-manageable recurrent
     * subscription matches no branch and keeps the layout's default visibility. INVISIBLE keeps
     * the hidden button's space, while GONE on the row removes it.
     */
    private fun setVisibleBtn(subscription: Subscription){
        try {
            if (!subscription.manageable && !subscription.reccurent)
            {
                requireView().findViewById<LinearLayout>(R.id.ll_btn).visibility = View.GONE
            }
            else if (subscription.manageable && !subscription.reccurent)
            {
                requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_cancel_subsc_history).visibility = View.INVISIBLE
                requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_restore_subsc).visibility = View.VISIBLE
            }
            else if (subscription.manageable && subscription.reccurent)
            {
                requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_cancel_subsc_history).visibility = View.VISIBLE
                requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_restore_subsc).visibility = View.INVISIBLE
            }
        }catch (e : Exception){
            Log.e(TAG, "setVisibleBtn error with subscription!")
        }
    }

    private fun fullBody(){
        //item settings
        requireView().findViewById<RecyclerView>(R.id.list_history_subsc).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.list_history_subsc).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        vmSettings.subscriptions_2
        // The observer picks the entry at position subscriptionId in each list it receives and
        // also tags the analytics block with that entry's _id.
        vmSettings.subscriptions.observe(viewLifecycleOwner, Observer {
            setVisibleBtn(it[subscriptionId])
            if(requireView().findViewById<LinearLayoutBlock>(R.id.ll_main_history_sub) != null)
                requireView().findViewById<LinearLayoutBlock>(R.id.ll_main_history_sub).block.setAttribute(it[subscriptionId]._id)
        })

        requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_restore_subsc).setOnClickListener {
            // Each tap registers a new observer on the LiveData that postRecurrent returns.
            vmSettings.postRecurrent(true).observe(viewLifecycleOwner, Observer {
                onValidationResult(it)
            })
        }

        requireView().findViewById<ButtonCustomLoggerable>(R.id.btn_cancel_subsc_history).setOnClickListener {
            listener.onItemSelectedFragmentListener(SettingsCancelSubscFragment.newInstance(subscriptionId, isShowFeedBack))
        }

        // A new adapter is built on every emission, so the list always shows the latest filtered
        // history.
        vmSettings.paymentHistory.observe(viewLifecycleOwner, Observer {
            var newList = filterList(it)
            val adapterRaHistorySubscriptions = RaHistorySubscriptions(newList, enumTypesSubscription)
            requireView().findViewById<RecyclerView>(R.id.list_history_subsc).adapter = adapterRaHistorySubscriptions
        })
    }

    /**
     * The filter keys on the payment method's type string, so an item with a null payment_method
     * is dropped for GOOGLE and ITUNES.
     */
    private fun filterList(list : List<DataPaymentItem>) : List<DataPaymentItem>
    {
        when(enumTypesSubscription)
        {
            TypesSubscription.GOOGLE ->
                return list.filter { it.payment_method?.type == "google_token" }
            TypesSubscription.ITUNES ->
                return list.filter { it.payment_method?.type == "itunes_receipt" }
            // Store payments are kept only when they come from a promotion
            else ->
                return list.filter { it.payment_method?.type != "itunes_receipt" && it.payment_method?.type != "google_token" || it.promotion_id != null }
        }
    }
    /**
     * On Valid, the fragment marks the same list entry as recurrent on the view model's current
     * list and passes that list to postSubscriptions. If subscriptions_2 is null, only the toast
     * is shown. Any other response shows the error toast.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Valid -> {
                val currentSubscriptions = vmSettings.subscriptions_2
                if(currentSubscriptions != null) {
                    currentSubscriptions[subscriptionId].reccurent = true
                    vmSettings.postSubscriptions(currentSubscriptions)
                }
                val message = getString(R.string.toast_subscription_restore)
                UtilWithoutContext.showAppToast(requireContext(), message)
            }
            else -> Toast.makeText(context, R.string.toast_subscription_error, Toast.LENGTH_SHORT).show()
        }
    }
}
