/*
 * Shows a screen where the user picks reasons for cancelling a subscription, logs them as an
 * analytics form event, and then asks the shared view model to turn off recurring payment. The
 * reason checkboxes are built from a JSON string resource, followed by a free-text
 * "another_reason" option. Each checkbox toggle updates checkedReasons, which both validation and
 * the analytics event read. On the cancel path, checkValidation runs first, then the event is
 * sent, then postRecurrent's result is observed. A Valid result clears the recurrent flag and
 * notifies the host activity, which must implement IFeedBackListener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import org.json.JSONObject

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentSettingsFeedbackSubBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionObject
import ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions.SubscriptionsBlockViewModel
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult

/**
 * Implements IValidationServerResult so the server response observed in postRecurrent is handled
 * by onValidationResult.
 */
class SettingFeedBackSubFragment : FragmentLoggerable(R.layout.fragment_settings_feedback_sub),
    IValidationServerResult<Boolean> {

    /**
     * Scoped to the host activity, so this view model instance is shared with other fragments of
     * the same activity.
     */
    private val viewModel by activityViewModels<SubscriptionsBlockViewModel>()
    private val viewBinding: FragmentSettingsFeedbackSubBinding by viewBinding()

    /**
     * Ids of the currently checked reasons; a set, so checking the same id again adds no
     * duplicate.
     */
    private val checkedReasons: HashSet<String> = HashSet()
    /**
     * True only while the "another_reason" box is checked; decides whether the typed text goes
     * into the analytics event.
     */
    private var isSendAnother: Boolean = false

    companion object {
        private const val TAG = "FeedBackSubFragment"
        private const val EXTRA_SUBSCRIPTION_OBJECT = "subscription_object"

        /**
         * Stores the subscription in the arguments bundle so onCreate can read it back, including
         * after the fragment is recreated.
         */
        fun newInstance(subscriptionObject: SubscriptionObject): SettingFeedBackSubFragment {
            val fragment = SettingFeedBackSubFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_SUBSCRIPTION_OBJECT, subscriptionObject)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null if the arguments are missing or hold another type; then unsubscribe changes
     * nothing and postRecurrent sends a null tariff id.
     */
    private var subscriptionObject: SubscriptionObject? = null
    private var listener: IFeedBackListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time if the host is not a listener, rather than failing silently when
        // the cancellation succeeds.
        if (context is IFeedBackListener) {
            listener = context
        } else {
            throw ClassCastException(context.javaClass.name + " must implement IFeedBackListener")
        }
    }

    override fun initScreenInfo() {
        this.screenInfo = ScreenInfo(ScreenInfo.ScreenType.PAYMENTS, ScreenInfo.ScreenAttribute.SETTINGS_CANCEL_SUB)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From API 33 the typed getter is used; older versions use the deprecated untyped
            // getter with a safe cast that yields null on a type mismatch.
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

    private fun fullHeader() {
        viewBinding.btnBack.setOnClickListener {
            UtilWithoutContext.hideKeyboard(context)
            requireActivity().onBackPressed()
        }
    }

    private fun fullBody() {
        //Заполняем список причиной отмены подписки
        viewBinding.run {
            // The set outlives the view, so it is cleared here to match the freshly inflated,
            // all-unchecked checkboxes.
            checkedReasons.clear()
            checkboxContainer.removeAllViews()
            addReasonView()

            btnCancelSubsc.setOnClickListener {
                UtilWithoutContext.hideKeyboard(context)
                if (checkValidation()) {
                    val buttonAttribute = BlockAttribute.CANCEL_SUBSCRIPTION
                    // Tags the layout's analytics block before sendFeedbackEvent, which reads
                    // block?.attribute, so this order matters.
                    viewBinding.llMainCancelSub.setBlock(
                        BlockType.POPUP,
                        buttonAttribute,
                        viewBinding.llMainCancelSub.block?.attributeIndex
                    )
                    sendFeedbackEvent(btnCancelSubsc)
                    // The server call is made only after validation has passed and the event has
                    // been logged.
                    postRecurrent()
                }
            }

            btnNotCancelSubsc.setOnClickListener {
                UtilWithoutContext.hideKeyboard(context)
                // The event is logged only when some reason is checked, but the screen is closed
                // in every case.
                if (!checkedReasons.isEmpty()) {
                    val buttonAttribute = BlockAttribute.CANCEL_SUBSCRIPTION_APPROVAL
                    viewBinding.llMainCancelSub.setBlock(
                        BlockType.POPUP,
                        buttonAttribute,
                        viewBinding.llMainCancelSub.block?.attributeIndex
                    )
                    sendFeedbackEvent(btnNotCancelSubsc)
                }
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure sets its message and returns false. For
     * example, with 6 reasons checked the too-many error is shown even if the other-reason text is
     * empty. The text limit allows up to 1000 characters, so 1000 passes and 1001 fails.
     */
    private fun checkValidation(): Boolean {
        val txtError = viewBinding.txtError
        val editAnother = viewBinding.editAnother
        if (checkedReasons.size > 5) {
            txtError.setText(localizationHelper.getStringByResId(R.string.settings_feedback_more_five_variants_error))
            txtError.visibility = View.VISIBLE
            return false
        }

        // выбрана ли хоть одна причина
        if (checkedReasons.isEmpty()) {
            txtError.setText(localizationHelper.getStringByResId(R.string.settings_feedback_not_selected_error))
            txtError.visibility = View.VISIBLE
            return false
        }

        // проверка another reason
        if (checkedReasons.contains("another_reason")) {
            if (editAnother.text.isNullOrEmpty()) {
                txtError.setText(localizationHelper.getStringByResId(R.string.settings_feedback_reason_error))
                txtError.visibility = View.VISIBLE
                return false
            } else {
                // Text is non-null here because the null-or-empty case returned above.
                if (editAnother.text!!.length > 1000) {
                    txtError.setText(localizationHelper.getStringByResId(R.string.settings_feedback_more_symbols_error))
                    txtError.visibility = View.VISIBLE
                    return false
                }
            }
        }

        txtError.visibility = View.GONE
        return true
    }

    /**
     * Any response other than Valid only shows a toast, so the user stays on this screen and can
     * retry.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Valid -> {
                unsubscribe()
            }
            else -> {
                Toast.makeText(context, R.string.toast_subscription_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun unsubscribe() {
        // убираю флаг reccurent
        subscriptionObject?.subscription?.let { it.reccurent = false }
        UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.toast_subscription_cancel))
        listener?.onCancelSubscSuccess()
    }

    /**
     * Expects an object with a "reasons" array whose items carry "reason_id" and "reason_title".
     * If parsing throws, the checkboxes already added stay, the other-reason option is not
     * appended, and only a log line is written.
     */
    private fun addReasonView() {
        val container = viewBinding.checkboxContainer
        try {
            val json = JSONObject(getValues())
            val jsonArray = json.getJSONArray("reasons")
            val count = jsonArray.length()
            for (i in 0 until count) {
                //добавляю все разные причины в чекбоксы
                val jsonObject = jsonArray.getJSONObject(i)
                val view = buildReasonView(
                    jsonObject.getString("reason_id"),
                    jsonObject.getString("reason_title")
                )
                container.addView(view)
            }
            // добавляю another причину в конце
            container.addView(
                buildReasonView(
                    "another_reason",
                    localizationHelper.getStringByResId(R.string.settings_feedback_another_reason)
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "JSONException (reasons)")
        }
    }

    /**
     * When id is null, the inflated row is returned without any listeners, so checking it has no
     * effect.
     */
    private fun buildReasonView(id: String?, title: String?): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_feedback_subscription,
            viewBinding.checkboxContainer, false
        )
        if (id != null) {
            val txtCheckbox = view.findViewById<AppCompatTextView>(R.id.txt_checkbox)
            val loggerable = view.findViewById<CheckboxLoggerable>(R.id.checkbox)
            txtCheckbox.text = title
            loggerable.element.updateParams(attribute = id, text = title)
            loggerable.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    checkedReasons.add(id)
                } else {
                    checkedReasons.remove(id)
                }
                isShowInput(id, isChecked)
            }
            // Forwards clicks on the whole row to the checkbox, so tapping the label also toggles
            // it.
            view.setOnClickListener { loggerable.performClick() }
        }
        return view
    }

    /**
     * Reacts only to the "another_reason" id; toggles of every other id are ignored here.
     */
    private fun isShowInput(id: String?, isChecked: Boolean) {
        val editAnother = viewBinding.editAnother
        val scrollItems = viewBinding.scrollItems
        if (id == "another_reason") {
            if (isChecked) {
                isSendAnother = true
                editAnother.visibility = View.VISIBLE
                // прокручиваю список вниз к полю ввода
                scrollItems.post {
                    scrollItems.smoothScrollTo(0, scrollItems.getChildAt(0).height)
                }
            } else {
                isSendAnother = false
                editAnother.visibility = View.GONE
            }
        }
    }

    private fun sendFeedbackEvent(btn: View) {
        // The order follows HashSet iteration, not the order of checking. For example, {"price",
        // "another_reason"} may produce "price, another_reason" or the reverse.
        val reasonIds = checkedReasons.joinToString(", ")
        val parent = LoggerableUtils.getParentWithBlock(btn)
        // Sends an empty string unless the other-reason box is checked, even if text remains in
        // the hidden field.
        val anotherValue = if (isSendAnother) viewBinding.editAnother.text.toString() else ""
        analytics.sendFormEvent(reasonIds, viewBinding.llMainCancelSub.block?.attribute, anotherValue, parent)
    }

    private fun postRecurrent() {
        // Passes the last payment's tariff id with false. The returned result is observed with
        // viewLifecycleOwner, so updates stop once the view is destroyed.
        val result = viewModel.postRecurrent(subscriptionObject?.getLastPayment()?.tariff?._id, false)
        result.observe(viewLifecycleOwner) { onValidationResult(it) }
    }

    private fun getValues(): String {
        // The reasons JSON comes from a localized string, so the list of checkboxes can differ by
        // language.
        return localizationHelper.getString(R.string.subscription_feedback)
    }

    /**
     * Must be implemented by the host activity; onAttach enforces this.
     */
    interface IFeedBackListener {
        /**
         * Отмена подписки прошла успешно
         */
        fun onCancelSubscSuccess()
    }
}
