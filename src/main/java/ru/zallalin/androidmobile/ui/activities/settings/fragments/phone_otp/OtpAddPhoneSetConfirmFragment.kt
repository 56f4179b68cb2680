/*
 * Shows the screen where the user types the SMS code sent to a phone number being added in
 * settings, then confirms it or asks for a new code. The phone data and a flow flag come in
 * through the arguments. initView wires the buttons and starts a countdown that hides the resend
 * button until an expiry time. Confirm and resend requests go through the activity-scoped view
 * model. Every non-valid status is routed through fillResponseError, which shows an inline error,
 * restarts the countdown or opens the captcha screen through the listener. SMS user consent is
 * started in onCreate, and the receiver is registered only between onResume and onPause; the
 * consent intent's result is passed back to the receiver.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.phone_otp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task

import java.util.concurrent.TimeUnit

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.CodeConfirmEditTextLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsPhoneCodeSendBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class OtpAddPhoneSetConfirmFragment :
    FragmentLoggerable(R.layout.fragment_otp_settings_phone_code_send),
    IValidationServerResult<EnumServerResponse>,
    SmsBroadcastReceiver.SmsListener {
    companion object {

        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"
        private const val EXTRA_PHONE_OTHER_FLOW = "EXTRA_PHONE_OTHER_FLOW"

        /**
         * The data may be null and is stored as given. onViewCreated and isOtherFlow read both
         * values back from the arguments, so they outlive fragment recreation.
         */
        fun newInstance(data: ResponseAuthPhoneSet?, isOtherFlow: Boolean): OtpAddPhoneSetConfirmFragment {
            val fragment = OtpAddPhoneSetConfirmFragment()
            val arguments = Bundle()

            arguments.putParcelable(EXTRA_PHONE_REG_DATA, data)
            arguments.putBoolean(EXTRA_PHONE_OTHER_FLOW, isOtherFlow)
            fragment.arguments = arguments

            return fragment
        }
    }

    private val viewBinding: FragmentOtpSettingsPhoneCodeSendBinding by viewBinding(CreateMethod.BIND)

    /**
     * Scoped to the activity, so captchaData set by the captcha screen reaches this fragment's
     * observer in initView.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()

    /**
     * Set only when the host activity implements ISettingsOtpListener. Otherwise every navigation
     * call below is skipped through the safe calls.
     */
    private var listener: ISettingsOtpListener? = null

    /**
     * Created in onCreate and cleared in onDetach, so it exists for each onResume/onPause
     * registration in between.
     */
    private var receiver: SmsBroadcastReceiver? = null

    private var originData: ResponseAuthPhoneSet? = null
    private var captchaData: ErrorData? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
                ScreenInfo.ScreenType.SETTINGS,
                ScreenInfo.ScreenAttribute.CODE_SMS
            )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsOtpListener)
            listener = context
    }

    override fun onResume() {
        super.onResume()
        // SEND_PERMISSION restricts delivery to senders that hold that permission. The receiver is
        // exported because the retrieved-SMS broadcast comes from another app's process.
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onPause() {
        super.onPause()
        // Balances the registration made in onResume, so a resumed fragment never holds two
        // registrations.
        context?.unregisterReceiver(receiver)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        receiver = null
    }

    /**
     * Gives null when there are no arguments. The success toast compares the result with false, so
     * null gets the same text as true.
     */
    private fun isOtherFlow() = arguments?.getBoolean(EXTRA_PHONE_OTHER_FLOW)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // API 33 has a typed getParcelable. Older versions use the untyped call with a safe cast,
        // which yields null for a missing or different type.
        originData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(EXTRA_PHONE_REG_DATA, ResponseAuthPhoneSet::class.java)
        } else {
            arguments?.getParcelable<Parcelable>(EXTRA_PHONE_REG_DATA) as? ResponseAuthPhoneSet
        }
        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_phone_add_title_header)
        // initView also runs again after a successful resend, with the new response data, which
        // restarts the countdown.
        initView(originData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the receiver is already set when onResume registers it.
        createSmsRetriever()
        startSmsRetriever()
    }

    private fun createSmsRetriever() {
        receiver = SmsBroadcastReceiver().also { it.setListener(this) }
    }

    private fun startSmsRetriever() {
        val client = SmsRetriever.getClient(requireContext())
        // A null sender means a consent prompt may come for an SMS from any number. Success and
        // failure are both ignored.
        val task: Task<Void> = client.startSmsUserConsent(null)
        task.addOnSuccessListener {

        }
        task.addOnFailureListener {

        }
    }

    private fun initView(data: ResponseAuthPhoneSet?) {
        // Tied to viewLifecycleOwner, so the callback goes away with the view. Each later initView
        // call adds another one, and the most recent one handles back.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            }
        )

        with(viewBinding) {

            with(header) {
                closeButton.setOnClickListener {
                    closeFragment()
                }
            }

            with(mainLayout) {

                codeInput.setValidator(CodeConfirmEditTextValidator())
                codeInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        //Если пользователь ещё раз ввел не верное, тогда ошибку убираем и пробуем еще раз.
                        setError(codeInput, null)
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }
                })


                //Вешаем фокус и ждем клавиатуру
                codeInput.focusAndShowKeyboard()
                // Gaining focus also clears any shown error, as typing does.
                codeInput.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) codeInput.error = null
                }

                txtSubtitle.text = ValidationUitls.formatPhoneNumber(data?.phone)

                // Validates locally first. It shows the loader and posts only when the code passes
                // and originData has a phone; otherwise the click only sets the local error.
                confirmCodeButton.setOnClickListener {
                    codeInput.clearFocus()
                    UtilWithoutContext.hideKeyboardFromFragment(this@OtpAddPhoneSetConfirmFragment)
                    if (checkCodeConfirm()) {
                        val code = codeInput.text.toString()
                        originData?.phone?.let { phone ->
                            confirmCodeButton.showLoader()
                            postPhoneCode(phone, code)
                        }
                    }
                }
                refreshCodeButton.setOnClickListener {
                    runSetPhone()
                }
                refreshCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconSecondary))

                // Counts down to the expireShort value of the given data, showing the resend-wait
                // message.
                updateConfirmView(data)
            }
        }

        // Removing first keeps repeated initView calls from stacking observers. The observer
        // resends the phone with the captcha code and key whenever a non-null value arrives.
        viewModel.captchaData.removeObservers(viewLifecycleOwner)
        viewModel.captchaData.observe(viewLifecycleOwner) { data ->
            data?.let {
                runSetPhone(data.code, data.key)
            }
        }
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this@OtpAddPhoneSetConfirmFragment)
        // Resets the shared captcha values so a stale value cannot start a resend the next time
        // this screen observes them.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    private fun postPhoneCode(phone: String, code: String) {
        val data = viewModel.postAuthPhoneConfirm(phone, code)
        // The loader is hidden on every response. Valid shows a toast and notifies the listener;
        // any other status goes to fillResponseError.
        data.observe(viewLifecycleOwner) { response: ServerResponse<AuthData> ->
            viewBinding.mainLayout.confirmCodeButton.hideLoader()

            if (response.type == EnumServerResponse.Valid) {
                if (isOtherFlow() == false) {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(
                            R.string.settings_otp_phone_add_success_title_toast,
                            phone
                        )
                    )
                } else {
                    UtilWithoutContext.showAppToast(
                        requireContext(),
                        localizationHelper.getStringByResId(
                            R.string.settings_otp_phone_add_success_title_other_flow_toast,
                            phone
                        )
                    )
                }
                listener?.onConfirmSuccess()
            } else {
                fillResponseError(response.type, response.error)
            }
        }
    }

    /**
     * Called with no arguments by the resend button and with captcha values by the observer. It
     * does nothing when originData has no phone. When the response type is null, no error is
     * shown.
     */
    private fun runSetPhone(captcha: String? = null, key: String? = null) {
        val mainLayout = viewBinding.mainLayout
        originData?.phone?.let { phone ->
            mainLayout.refreshCodeButton.showLoader()
            val data = viewModel.postAuthPhoneSet(phone, captcha, key)
            data.observe(viewLifecycleOwner) { response ->
                mainLayout.refreshCodeButton.hideLoader()

                val responseType = response?.type
                val responseData = response?.data

                if (responseType == EnumServerResponse.Valid) {
                    // Clears the captcha values after they have been used, then rebuilds the view
                    // from the new response data.
                    viewModel.setCaptchaData(null, null)
                    responseData?.let(::initView)
                } else responseType?.let { fillResponseError(responseType, response.error) }
            }
        }

    }

    /**
     * Maps each server status to a screen reaction. Captcha statuses pass the current header
     * title, the error data and the status to the captcha screen; the two limit statuses restart
     * the countdown; all other statuses show an error. Unlisted statuses fall back to
     * onValidationResult. The return value is not used by either caller.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?): Unit? {
        val mainLayout = viewBinding.mainLayout
        return when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(
                    viewBinding.header.headerTitleView.text.toString(),
                    captcha,
                    response
                )
            }

            // The server's expired value becomes the countdown end, shown with the
            // code-entry-limit message.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                captchaData = null
                updateConfirmView(captcha)
            }

            EnumServerResponse.PHONE_ALREADY_USED -> {
                captchaData = null
                setError(
                    mainLayout.codeInput,
                    R.string.error_phone_already_exist
                )
            }

            EnumServerResponse.CODE_NOT_FOUND -> {
                captchaData = null
                setError(
                    mainLayout.codeInput,
                    R.string.error_registration_phone_code_not_found
                )
            }

            // Uses the same expired field as the entry-limit case, but with the SMS-limit message.
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                captchaData = null
                updateConfirmView(captcha?.expired?.toLong(), R.string.auth_missing_phone_limit_reach_error)
            }

            EnumServerResponse.INVALID_PHONE,
            EnumServerResponse.Phonenumberisinvalid -> {
                captchaData = null
                setError(
                    mainLayout.codeInput,
                    R.string.settings_otp_something_wrong_title
                )
            }

            EnumServerResponse.USER_PHONE_EXISTS -> {
                captchaData = null
                setError(
                    mainLayout.codeInput,
                    R.string.auth_missing_phone_already_exist_error
                )
            }

            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                captchaData = null
                setUnknownError()
            }

            EnumServerResponse.Unknown -> {
                captchaData = null
                setError(
                    mainLayout.codeInput,
                    R.string.auth_login_other_method_google_error_title
                )
            }

            EnumServerResponse.PHONE_ALREADY_EXISTS -> {
                captchaData = null
                setError(
                    mainLayout.codeInput,
                    R.string.settings_otp_phone_already_exist_title
                )
            }

            else -> {
                captchaData = null
                onValidationResult(response)
            }
        }
    }

    /**
     * The overloads differ only in where the expiry comes from and which message the countdown
     * shows.
     */
    private fun updateConfirmView(data: ResponseAuthPhoneSet?) {
        updateConfirmView(data?.expireShort, R.string.registration_phone_confirm_repeat_text_new)
    }

    private fun updateConfirmView(data: ErrorData?) {
        updateConfirmView(data?.expired?.toLong(), R.string.auth_missing_phone_code_entry_limit_reached_error)
    }

    /**
     * Holds the runnable that is ticking now, so the next updateConfirmView can remove it and only
     * one countdown runs.
     */
    private var repeatCallback: Runnable? = null

    /**
     * Times are in epoch seconds. For example, with expireTime = now + 90, the resend button is
     * hidden, the text shows the message for 90 seconds and the runnable reposts itself every
     * second. Once now passes expireTime, the button comes back and the text hides.
     */
    private fun updateConfirmView(dataExpire: Long?, resId: Int) {
        view?.removeCallbacks(repeatCallback)
        // Computed outside the runnable, so every tick compares against the same deadline instead
        // of moving it forward.
        val fallbackExpire = System.currentTimeMillis().div(1000) + TimeUnit.MINUTES.toSeconds(1)
        repeatCallback = Runnable {
            try {
                val nowTime = System.currentTimeMillis().div(1000)
                // With no expiry from the server the countdown runs for one minute from the call
                // that started it.
                val expireTime: Long = dataExpire ?: fallbackExpire

                with(viewBinding.mainLayout) {
                    // With >=, the tick where the difference is 0 still shows the text; the button
                    // appears one second later.
                    if (expireTime >= nowTime) {
                        refreshCodeButton.isVisible = false
                        refreshCodeText.isVisible = true

                        val diffTime = expireTime - nowTime
                        refreshCodeText.setText(buildCodeText(diffTime, resId))

                        // view is null after the view is destroyed, so the countdown stops then.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        refreshCodeButton.isVisible = true
                        refreshCodeText.isVisible = false
                    }
                }
            } catch (e: Exception) {

            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Formats the chosen message with the duration text, then tries the SMS-limit message and
     * finally an empty string. It colors only the first place where the duration text appears.
     */
    private  fun buildCodeText(diffTime: Long, @StringRes errorId: Int): SpannableStringBuilder {
        val timeText = UtilWithoutContext.durationToString(diffTime)
        val text = localizationHelper.getStringByResId(errorId, timeText)
            ?: localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, timeText)
            ?: ""

        // White is used only when the fragment has no context.
        val color = context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: Color.WHITE

        return SpannableStringBuilder(text).also {
            val start = text.indexOf(timeText)
            val end = start + timeText.length
            it.setSpan(ColoredSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The flags are checked in order, so a set Valid bit wins over any error bit. For example,
     * flags holding only TooShort give the six-digit error and false, and no bits at all count as
     * valid.
     */
    private fun checkCodeConfirm(): Boolean {
        val codeConfirm: CodeConfirmEditTextLoggerable = viewBinding.mainLayout.codeInput
        // Bit flags returned by the code validator
        val errorFlags = codeConfirm.validate()

        return when {
            errorFlags and ValidationResult.Valid > 0 -> {
                setError(codeConfirm, null)
                true
            }
            errorFlags and ValidationResult.TooShort > 0 -> {
                setError(codeConfirm, R.string.auth_missing_phone_six_number_code_error)
                false
            }
            errorFlags and ValidationResult.TooLong > 0 -> {
                setError(codeConfirm, R.string.auth_missing_phone_six_number_code_error)
                false
            }
            errorFlags and ValidationResult.IsEmpty > 0 -> {
                setError(codeConfirm, R.string.auth_missing_phone_six_number_code_error)
                false
            }
            else -> {//пользователь в порядке)
                //Нет ошибки
                setError(codeConfirm, null)
                true
            }
        }
    }

    /**
     * Each status carries its own message resource, used here as the input's error.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        val input = viewBinding.mainLayout.codeInput
        val errorResId = result.resId
        setError(input, errorResId)
    }

    /**
     * The whole received text goes into the input. The retriever restarts so a later SMS can also
     * be caught.
     */
    override fun onSmsReceived(message: String) {
        viewBinding.mainLayout.codeInput.setText(message)
        startSmsRetriever()
    }

    override fun onSmsTimeOut() {
    }

    override fun onIntentReceive(intent: Intent?, codeIntentConsent: Int) {
        UtilWithoutContext.hideKeyboardFromFragment(this@OtpAddPhoneSetConfirmFragment)
        //Скрываем клавиатуру
        if (intent != null) {
            // The request code travels with the consent intent, and onActivityResult hands it back
            // to the receiver.
            startActivityForResult(intent, codeIntentConsent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the consent result to the receiver, which then reports the message through
        // onSmsReceived.
        receiver?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs on the UI thread through the activity and does nothing when the fragment is detached. A
     * null errorId clears the input's error.
     */
    private fun setError(
        input: CodeConfirmEditText?,
        @StringRes errorId: Int?
    ) {
        activity?.runOnUiThread {
            input?.setError(errorId?.let(localizationHelper::getStringByResId))
        }
    }

    /**
     * Shows a toast instead of an inline error and leaves the input unchanged.
     */
    private fun setUnknownError() {
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }

}
