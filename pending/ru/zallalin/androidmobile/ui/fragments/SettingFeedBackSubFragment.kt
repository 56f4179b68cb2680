package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import kotlinx.android.synthetic.main.fragment_settings_feedback_sub.*
import kotlinx.android.synthetic.main.item_feedback_subscription.view.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.EnumScreenAttribute
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.view_models.VmActivitySettings
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.utils.UtilWithContext
import ru.zallalin.androidmobile.utils.UtilWithoutContext

class SettingFeedBackSubFragment : FrBasic(), IValidationServerResult<EnumServerResponse> {
    /**
     * Host activity captured in onAttach, and notified from onValidationResult after the server
     * accepts the cancellation.
     */
    private var listener: IFeedBackListener? = null
    /**
     * Mirrors the checked state of the "another reason" checkbox, so sendFeedbackEvent knows
     * whether to include the free text from edit_another.
     */
    private var isSendAnother = false
    /**
     * Stays -1 until onCreate reads EXTRA_ID from the arguments; onValidationResult uses it as an
     * index into vmSettings.subscriptions_2.
     */
    private var subscriptionId = -1
    private lateinit var vmSettings: VmActivitySettings
    /**
     * Holds the reason ids that are checked right now; the checkbox listeners in buildReasonView
     * add and remove entries, and as a set it ignores repeated adds.
     */
    internal val checkedReasons = HashSet<String>()

    companion object {
        private const val EXTRA_ID = "id"
        private const val TAG = "FeedBackSubFragment"
        private const val ANOTHER_REASON = "another_reason"
        private const val REASONS = "reasons"
        private const val REASON_ID = "reason_id"
        private const val REASON_TITLE = "reason_title"
        private const val FEEDBACK = "subscription_feedback"

        fun newInstance() = SettingFeedBackSubFragment()
            .apply {
                arguments = Bundle()
                    .apply {
                        // onCreate reads the value stored here back into subscriptionId.
                        putInt(EXTRA_ID, id)
                    }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement IFeedBackListener; attaching to any other context throws
        // ClassCastException, so no listener is ever missing after this point.
        if (context is IFeedBackListener) {
            listener = context
        } else {
            throw ClassCastException(context.javaClass.name + " must implement IFeedBackListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            subscriptionId = it.getInt(EXTRA_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_settings_feedback_sub, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // screenInfo is set before the header and body are built, so analytics calls made by their
        // click handlers see this screen.
        screenInfo = ScreenInfo(
            EnumScreenType.PAYMENTS,
            EnumScreenAttribute.SETTINGS_CANCEL_SUB.nameString,
            App.referer_screen_info
        )
        
        fullHeader()
        fullBody()
    }

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag = EnumFragmentTag.FR_SETTINGS_CANCEL_SUB_INQUIRER

    private fun fullHeader() {
        btn_back.setOnClickListener {
            UtilWithContext(requireContext()).hideKeyboard()
            requireActivity().onBackPressed()
        }
    }

    private fun fullBody() {
        vmSettings = ViewModelProvider(requireActivity()).get(VmActivitySettings::class.java)
        // checkedReasons is a field and outlives the view, so it is emptied and the checkbox rows
        // are rebuilt each time the view is created again; stale ids would otherwise pass
        // validation with no matching checkbox.
        checkedReasons.clear()
        checkbox_container.removeAllViews()
        addReasonView()

        btn_cancel_subsc.setOnClickListener {
            UtilWithContext(requireContext()).hideKeyboard()
            if (checkValidation()) {
                // The block attribute is set before sendFeedbackEvent, which reads
                // ll_main_cancel_sub.block.attribute for the event it posts.
                ll_main_cancel_sub.setBlock(
                    BlockType.POPUP.nameString,
                    BlockAttribute.CANCEL_SUBSCRIPTION.nameString,
                    ll_main_cancel_sub.block.attributeIndex
                )
                sendFeedbackEvent(btn_cancel_subsc)
                // The cancellation request is sent only after validation passes; its result
                // arrives asynchronously in onValidationResult.
                postRecurrent()
            }
        }

        btn_not_cancel_subsc.setOnClickListener {
            UtilWithContext(requireContext()).hideKeyboard()
            // The approval event is logged only if some reason was checked, but the back
            // navigation below happens in every case.
            if (!checkedReasons.isNullOrEmpty()) {
                ll_main_cancel_sub.setBlock(
                    BlockType.POPUP.nameString,
                    BlockAttribute.CANCEL_SUBSCRIPTION_APPROVAL.nameString,
                    ll_main_cancel_sub.block.attributeIndex
                )
                sendFeedbackEvent(btn_not_cancel_subsc)
            }
            requireActivity().onBackPressed()
        }
    }

    private fun checkValidation(): Boolean {
        // The checks run in this order, so the first match wins: six checked reasons show the
        // "more than five" error even when "another reason" is among them, and an empty selection
        // comes next. Only when "another reason" is checked is the free text checked. For example,
        // 1000 characters pass and 1001 fail.
        when {
            (checkedReasons.size > 5) -> {
                txt_error.text = getString(R.string.settings_feedback_more_five_variants_error)
                txt_error.visibility = View.VISIBLE
            }
            checkedReasons.isNullOrEmpty() -> {
                txt_error.text = getString(R.string.settings_feedback_not_selected_error)
                txt_error.visibility = View.VISIBLE
            }
            checkedReasons.contains(ANOTHER_REASON) -> {
                when {
                    (edit_another?.text.isNullOrEmpty()) -> {
                        txt_error.text = getString(R.string.settings_feedback_reason_error)
                        txt_error.visibility = View.VISIBLE
                    }
                    (edit_another.text!!.length > 1000) -> {
                        txt_error.text = getString(R.string.settings_feedback_more_symbols_error)
                        txt_error.visibility = View.VISIBLE
                    }
                    else -> {
                        txt_error.visibility = View.GONE
                        return true
                    }
                }
            }
            else -> {
                txt_error.visibility = View.GONE
                return true
            }
        }
        // Reached only through an error branch, each of which has already made txt_error visible.
        return false
    }

    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Valid -> {
                // If the subscription list is null, the local update is skipped, but the toast and
                // listener callback still run.
                vmSettings.subscriptions_2
                    ?.also {
                        // Marks the cancelled subscription as non-recurring and re-posts the whole
                        // list, so observers of the view model see the change.
                        it[subscriptionId].reccurent = false
                        vmSettings.postSubscriptions(it)
                    }
                getString(R.string.toast_subscription_cancel)
                    .also { UtilWithoutContext.showAppToast(requireContext(), it) }
                listener?.onCancelSubscSuccess()
            }
            else -> {
                // Any non-Valid response only shows an error toast; the listener is not called and
                // the screen stays open.
                Toast.makeText(context, R.string.toast_subscription_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun addReasonView() {
        try {
            // The remote config value must be a JSON object with a "reasons" array whose items
            // carry "reason_id" and "reason_title"; each item becomes one checkbox row, in array
            // order.
            val jsonObject = JSONObject(getValues())
            val jArr = jsonObject.getJSONArray(REASONS)

            for (i in 0 until jArr.length()) {
                val sObj = jArr.getJSONObject(i)
                val reason_id = sObj.getString(REASON_ID)
                val reason_title = sObj.getString(REASON_TITLE)
                checkbox_container.addView(buildReasonView(reason_id, reason_title))
            }

            // The "another reason" row is always appended last, but only if parsing above
            // succeeded, because it sits inside the same try.
            checkbox_container.addView(buildReasonView(ANOTHER_REASON, getString(R.string.settings_feedback_another_reason)))

        } catch (e: Exception) {
            // Rows added before a failing item stay in the container, and every exception is
            // reduced to this log line.
            Log.e(TAG, "JSONException (reasons)")
        }
    }

    private fun buildReasonView(id: String?, reason_title: String?): View {
        val subLayout = LayoutInflater.from(context)
            .inflate(R.layout.item_feedback_subscription, checkbox_container, false)
        val textView = subLayout.findViewById<AppCompatTextView>(R.id.txt_checkbox)
        // With a null id the row is returned with no text and no listener, so it can never enter
        // checkedReasons.
        id ?: return subLayout
        textView.text = reason_title
        subLayout.checkbox.element.elementName = id
        subLayout.checkbox.element.elementText = reason_title
        // This listener is the only place checkedReasons changes, which keeps the set in step with
        // the visible checkboxes.
        subLayout.checkbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                checkedReasons.add(id)
            } else {
                checkedReasons.remove(id)
            }
            isShowInput(id, checked)
        }
        // Tapping anywhere on the row toggles the checkbox, which in turn fires the listener
        // above.
        subLayout.setOnClickListener { subLayout.checkbox.performClick() }
        return subLayout
    }

    internal fun isShowInput(s: String?, checked: Boolean) {
        // Only the "another reason" id has an effect; other ids leave the input field and
        // isSendAnother untouched.
        when (s) {
            ANOTHER_REASON -> {
                when (checked) {
                    true -> {
                        isSendAnother = true
                        edit_another.visibility = View.VISIBLE
                        // Scrolls to the height of the scroll view's first child so the text field
                        // that has just appeared at the bottom comes into view.
                        GlobalScope.launch { scroll_items.smoothScrollTo(0, scroll_items.getChildAt(0).height) }
                    }
                    false -> {
                        isSendAnother = false
                        // Hiding the field does not clear its text, but isSendAnother is now
                        // false, so that text is no longer sent.
                        edit_another.visibility = View.GONE
                    }
                }
            }
        }
    }

    interface IFeedBackListener {
        fun onCancelSubscSuccess()
    }
    
    private fun sendFeedbackEvent(btn: ButtonCustomLoggerable) {
        // The ids are joined in HashSet iteration order, so the order of reasons in the event is
        // not tied to the order in which they were checked.
        val feedbackText = checkedReasons.joinToString(separator = ", ")
        val parent = LoggerableUtils.getParentWithBlock(btn)
        // The free-text reason is sent only while the "another reason" checkbox is checked
        val anotherReason = if(isSendAnother) edit_another.text.toString() else ""
        
        // The attribute passed here is the one the calling click handler has just set on
        // ll_main_cancel_sub.
        App.repo.postStatSendFormEvent(
            feedbackText,
            ll_main_cancel_sub.block.attribute,
            anotherReason,
            null,
            parent,
            App.referer_screen_info
        )
    }

    private fun postRecurrent() {
        // Passes false and observes the returned LiveData with the view lifecycle, so results that
        // arrive after the view is destroyed are not delivered to onValidationResult.
        vmSettings.postRecurrent(false)
            .observe(viewLifecycleOwner, Observer {
                onValidationResult(it)
            })
    }

    /**
     * The reasons list comes from the remote config key "subscription_feedback", so the checkboxes
     * can change without an app update.
     */
    private fun getValues(): String = App.remoteConfig.getString(FEEDBACK)
}
