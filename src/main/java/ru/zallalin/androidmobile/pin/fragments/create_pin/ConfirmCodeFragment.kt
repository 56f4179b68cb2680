/*
 * Runs the SMS confirmation step of PIN creation: it shows the phone number, takes the code, and
 * submits PIN, phone and code through the shared PinViewModel, calling Listener.onPinCreate on
 * success. A code arriving by SMS is filled in and submitted through the Play services SMS User
 * Consent flow, which starts in onCreate, is received while resumed, and ends in onActivityResult.
 * Resending a code goes through refreshCode, and captcha or SMS-limit responses are handed back to
 * the host through Listener. One CountDownTimer is shared by the resend countdown and the
 * entry-limit lockout, so starting either cancels the other. Their deadlines are kept in
 * expireShort and limitRefreshData so onResume can restart the right one.
 */
package ru.zallalin.androidmobile.pin.fragments.create_pin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.gms.auth.api.phone.SmsRetriever

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableUtils
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentConfirmSmsCodeForPinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast.SmsBroadcastReceiver
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Создание пин-кода
 * Подтверждение смс-кода
 */
class ConfirmCodeFragment : Fragment(R.layout.fragment_confirm_sms_code_for_pin)
    , SmsBroadcastReceiver.SmsListener {

    /**
     * Binds to the view that the Fragment constructor inflates from the layout resource, so no
     * inflation happens here.
     */
    private val viewBinding: FragmentConfirmSmsCodeForPinBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the host activity, so captcha results written by another screen reach the observer
     * set up in initView.
     */
    private val viewModel: PinViewModel by activityViewModels()

    /**
     * Stays null when the host does not implement Listener, and then every callback is skipped
     * through the safe calls.
     */
    private var listener: Listener? = null

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it only receives
     * broadcasts while the fragment is resumed.
     */
    private var receiver: SmsBroadcastReceiver? = null
    /**
     * String resource for the entry-limit message, set on CODE_ENTRY_LIMIT_REACHED; while it is
     * null the lockout text is built with resource id 0.
     */
    private var pinLimitRes: Int? = null

    /**
     * The only timer field, used by both startCountDownTimer and startRefreshErrorTimer, so
     * starting one replaces the other.
     */
    private var errorCountDownTimer: CountDownTimer? = null

    /**
     * Cached resend deadline in Unix seconds, where 0 means unset; keeping it lets onResume
     * restart the same deadline, and finishCountdownTimer resets it.
     */
    private var expireShort: Long = 0

    /**
     * Comes from the arguments on a first load, or from the response of a successful resend.
     */
    private var codeData: PinCodeConfirmData? = null
    /**
     * Non-null while an entry-limit lockout is running; onResume resumes the lockout instead of
     * the resend countdown.
     */
    private var limitRefreshData: ErrorData? = null

    /**
     * Keeps the automatic resend in onViewCreated to a single request per fragment instance.
     */
    private var resendRequested = false

    private val phoneNumber: String?
        get() = arguments?.getString(EXTRA_PHONE_NUMBER)

    /**
     * Bundle.getString with a default yields an empty string when the pin was absent or stored as
     * null.
     */
    private val pinCode: String?
        get() = arguments?.getString(EXTRA_PIN_CODE, "")

    /**
     * Null only when there are no arguments at all; newInstance always stores a value.
     */
    private val resendSmsCode: Boolean?
        get() = arguments?.getBoolean(EXTRA_RESEND_SMS_CODE)

    /**
     * Binds the host as the Listener when it implements the interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    /**
     * Drops the receiver too, so a later onCreate builds a fresh one.
     */
    override fun onDetach() {
        super.onDetach()

        stopErrorTimer()
        errorCountDownTimer = null
        listener = null
        receiver = null
    }

    /**
     * Cancels the timer because its ticks write to view binding; the ticks also check view before
     * touching it.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        stopErrorTimer()
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    /**
     * Starts the consent flow before any view exists, so an SMS can be caught as soon as the
     * fragment resumes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createSmsRetriever()
        startSmsRetriever()
    }

    private fun createSmsRetriever() {
        receiver = SmsBroadcastReceiver().apply { setListener(this@ConfirmCodeFragment) }
    }

    /**
     * startSmsUserConsent with a null sender accepts a one-time-code SMS from any number, and its
     * broadcast is delivered to the receiver registered in onResume.
     */
    private fun startSmsRetriever() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        val client = SmsRetriever.getClient(requireContext())

        client.startSmsUserConsent(null)
            .addOnSuccessListener {
                // Successfully started retriever, expect broadcast intent
            }
            .addOnFailureListener {
                // Failed to start retriever
            }
    }

    /**
     * The receiver passes the consent intent and its own request code, so the dialog result comes
     * back through onActivityResult.
     */
    override fun onIntentReceive(intent: Intent?, codeIntentConsent: Int) {
        // Убираем клавиатуру перед показом системного диалога
        UtilWithoutContext.hideKeyboardFromFragment(this)

        // With no intent there is no dialog to show.
        if(intent == null) return

        // Start activity to show consent dialog to user
        startActivityForResult(intent, codeIntentConsent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns the consent result to the receiver, which issued the request code in
        // onIntentReceive.
        receiver?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()

        // Balances the registration in onResume; the timer is stopped, but its deadline survives
        // in expireShort or limitRefreshData.
        context?.unregisterReceiver(receiver)

        stopErrorTimer()
    }

    /**
     * Re-registers the receiver, then resumes an active lockout if limitRefreshData is set,
     * otherwise the resend countdown.
     */
    override fun onResume() {
        super.onResume()

        // SEND_PERMISSION limits senders to holders of that permission, and RECEIVER_EXPORTED lets
        // Play services, outside this app, deliver the broadcast.
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )

        // запускаем таймер ошибки
        limitRefreshData?.let { setLimitRefreshError(it) } ?: startCountDownTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendPopupView(block =  viewBinding.root.block)

        // получили запрос на повторную отправку смс кода
        if(resendSmsCode == true) {
            // With resendSmsCode set, codeData is not read from the arguments. A new code and its
            // expiry come from the response. The request is sent only once per fragment.
            if (savedInstanceState == null && !resendRequested) {
                // The flag is set before the request so a recreated view in the same instance does
                // not send it again, and the savedInstanceState check skips restored fragments.
                resendRequested = true
                // With resendSmsCode true, refreshCode asks the server to exclude the SMS
                // provider.
                refreshCode(resendSmsCode, null, null)
            }
        }
        // первичная загрузка экрана
        else {
            codeData = arguments?.let {
                // Android 13 and newer use the typed getParcelable; older versions fall back to
                // the deprecated call and a safe cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(EXTRA_CODE_DATA, PinCodeConfirmData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(EXTRA_CODE_DATA) as? PinCodeConfirmData
                }
            }
        }

        // Runs after codeData is set, because initView starts the countdown and that reads
        // codeData's expiry.
        initView()
    }

    private fun initView() {
        // кнопка закрытия выполняет системный возврат назад
        with(viewBinding.header) {
            closeButton.setOnClickListener { _ -> activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        with(viewBinding.mainLayout) {
            txtSubtitle.text = ValidationUitls.formatPhoneNumberForSettings(phoneNumber.orEmpty())

            // The validator returns a bit mask of ValidationResult flags, which checkCode tests.
            codeInput.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(input: CodeConfirmEditText?): Int {
                    return ValidationUitls.checkConfirmCode(input?.text.toString())
                }
            })
            // Any edit clears the shown error, including text set by onSmsReceived.
            codeInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // скрываем ошибки
                    setError(null)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            })
            // Posted so focus and keyboard are requested once the input is attached and laid out.
            codeInput.post { codeInput.focusAndShowKeyboard() }

            confirmCodeButton.setOnClickListener { validateMainClick() }

            // Reuses the screen's resendSmsCode flag, so in resend mode every repeat also excludes
            // SMS.
            refreshCodeButton.setOnClickListener { refreshCode(resendSmsCode, null, null) }

            warningBlock.headlineText.visibility = View.GONE
            warningBlock.paragraphText.text = localizationHelper.getStringByResId(R.string.auth_missing_phone_warning_block_headline)
        }

        // onResume runs after this and restarts the timer with the same cached deadline.
        startCountDownTimer()

        // обработка результата ввода капчи
        viewModel.captchaData.observe(viewLifecycleOwner) { data ->
            data?.let {
                refreshCode(resendSmsCode, it.code, it.key)
            }
        }

    }

    /**
     * Clears focus, validates locally, and only then sends the confirmation request.
     */
    private fun validateMainClick() {
        clearFocusTextField()

        with(viewBinding.mainLayout) {

            // если все проверки прошли, отправляем запрос на подтверждение пин-кода
            if (checkCode()) {
                val code = codeInput.text.toString()

                // Each tap creates a new LiveData and an observer tied to the view lifecycle.
                val response = viewModel.postPinOtpConfirm(pinCode, phoneNumber, code)
                response.observe(viewLifecycleOwner) { pinCodeOtpRes ->
                    if (pinCodeOtpRes.type == EnumServerResponse.Valid) {
                        analytics.sendPinCodeCreate(LoggerableUtils.getElementBlock(view))
                        listener?.onPinCreate()
                    } else {
                        fillResponseError(pinCodeOtpRes.type, pinCodeOtpRes.error)
                    }
                }
            }
        }
    }

    /**
     * Tests the Valid bit first. If the mask has none of the three known flags, the error is
     * cleared and true is returned; for example, a mask with only the TooShort bit shows an error
     * and returns false.
     */
    private fun checkCode(): Boolean {
        val validateRes = viewBinding.mainLayout.codeInput.validate()
        if (validateRes and ValidationResult.Valid > 0) {
            setError(null)
            return true
        } else if (validateRes and ValidationResult.TooShort > 0) {
            setError(R.string.error_input_text_captcha_too_long)
            return false
        } else if (validateRes and ValidationResult.IsEmpty > 0) {
            setError(R.string.error_input_text_captcha_too_long)
            return false
        }
        setError(null)
        return true
    }

    /**
     * Maps a failed confirmation response to an inline error, a lockout or a toast.
     */
    private fun fillResponseError(result: EnumServerResponse, error: ErrorData?) {
        when (result) {
            EnumServerResponse.ACCOUNT_NOT_FOUND,
            EnumServerResponse.PIN_ALREADY_EXISTS -> {
                setError(result.resId)
            }

            EnumServerResponse.CODE_NOT_FOUND -> {
                setError(R.string.error_auth_email_phone_code_not_found)
            }

            // Stores the limit message resource, then starts a lockout that runs until
            // error.expired.
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                pinLimitRes = result.resId

                setLimitRefreshError(error)
            }

            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            }

            else -> {
                setError(result.resId)
            }
        }
    }

    /**
     * Null clears the input's error; a resource id shows that string and also sends it to
     * analytics.
     */
    private fun setError(errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        with(viewBinding.mainLayout.codeInput) {
            error = if (errorId != null) {
                localizationHelper.getStringByResId(resId = errorId)
            } else {
                null
            }
        }
    }

    /**
     * Requests a new code. On success it stores codeData and restarts the countdown, which reads
     * the new expiry only while expireShort is 0; finishCountdownTimer sets it to 0 when the
     * resend button appears.
     */
    private fun refreshCode(resendSmsCode: Boolean?, captcha: String?, key: String?) {
        clearFocusTextField()

        // A null exclusion list is passed unless this is a resend request.
        val exceptProviderPinOtp = if (resendSmsCode == true) {
            listOf(PinManager.ProvidersPinOtp.SMS)
        } else {
            null
        }
        val response = viewModel.postPinCodeOtp(phoneNumber, pinCode, captcha, key, exceptProviderPinOtp)
        response.observe(viewLifecycleOwner) { pinCodeRes ->
            hideRefreshErrors()
            if (pinCodeRes.type == EnumServerResponse.Valid) {
                viewModel.setCaptchaData(null, null)
                codeData = pinCodeRes.data
                startCountDownTimer()
            } else {
                fillRefreshError(
                    response = pinCodeRes.type,
                    data = pinCodeRes.error
                )
            }
        }
    }

    /**
     * Focus is cleared only when some code has been typed.
     */
    private fun clearFocusTextField() {
        with(viewBinding.mainLayout) {
            if (codeInput.text?.isNotEmpty() == true) {
                codeInput.clearFocus()
            }
        }
    }

    private fun hideRefreshErrors() {
        stopErrorTimer()
    }

    /**
     * Only server error, captcha and SMS-limit responses are acted on; captcha and limit screens
     * are opened by the host through Listener.
     */
    private fun fillRefreshError(response: EnumServerResponse, data: ErrorData?) {
        when (response) {
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            }

            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(data, response)
            }

            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                listener?.onSwitchToSmsLimitScreen(phoneNumber, pinCode, data, response)
            }

            else -> {
                // остальные ошибки не обрабатываются
            }
        }
    }

    /**
     * Hides the keyboard as well, so the toast is not covered.
     */
    private fun showToast(message: String) {
        UtilWithoutContext.showAppToast(requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }
    
    /**
     * Keeps the error so onResume can resume the lockout; a missing expired value becomes 0, and
     * the lockout then ends at once.
     */
    private fun setLimitRefreshError(error: ErrorData?) {
        limitRefreshData = error

        val expiredTime: Number = error?.expired ?: 0 // время до которого скрываем ошибку
        stopErrorTimer()
        startRefreshErrorTimer(expiredTime.toLong())
    }

    private fun startRefreshErrorTimer(expire: Long) {
        // expired is in seconds: for expire 1,700,000,060 at 1,700,000,000,000 ms the timer runs
        // 60,000 ms, ticking each second.
        val diffTime = expire * 1000 - System.currentTimeMillis()

        if (diffTime <= 0) {
            finishRefreshErrorTimer()
            return
        }

        errorCountDownTimer?.cancel()

        errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can arrive after the view is gone, and binding must not be read then.
                if (!isAdded || view == null) return
                with(viewBinding.mainLayout) {
                    smsLimitLayout.visibility = View.VISIBLE
                    smsLimitText.setTextColor(
                        ResourcesCompat.getColor(
                            smsLimitLayout.resources,
                            R.color.textIconSecondary,
                            smsLimitLayout.context?.theme
                        )
                    )

                    val codeText = buildCodeText(pinLimitRes ?: 0, millisUntilFinished)
                    smsLimitText.text = codeText

                    // Confirmation stays disabled and resending hidden until the lockout ends.
                    viewBinding.mainLayout.confirmCodeButton.isEnabled = false
                    refreshCodeButton.visibility = View.GONE
                    refreshCodeText.visibility = View.GONE
                }
            }

            override fun onFinish() {
                finishRefreshErrorTimer()
            }
        }.start()
    }

    /**
     * Ends the lockout: confirm is enabled again and the resend button replaces the countdown
     * text.
     */
    private fun finishRefreshErrorTimer() {
        limitRefreshData = null

        with(viewBinding.mainLayout) {
            confirmCodeButton.isEnabled = true
            refreshCodeText.visibility = View.GONE
            refreshCodeButton.visibility = View.VISIBLE
        }
        stopErrorTimer()
    }

    private fun startCountDownTimer() {
        // Picks the cached deadline, then codeData's expiry, then 0; with 0 the difference is
        // negative, so the resend button shows at once.
        val expire = expireShort.takeIf { it > 0 } ?: codeData?.getExpireShort() ?: 0L
        // Cache only when empty, so later calls keep the first deadline even after codeData
        // changes.
        if(expireShort == 0L) expireShort = expire

        // Converts seconds to milliseconds before taking the difference from the current time.
        val diffTime = expire * 1000 - System.currentTimeMillis()

        if (diffTime <= 0) {
            finishCountdownTimer()
            return
        }

        errorCountDownTimer?.cancel()

        errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isAdded || view == null) return
                with(viewBinding.mainLayout) {
                    refreshCodeText.visibility = View.VISIBLE
                    refreshCodeText.setTextColor(
                        ResourcesCompat.getColor(
                            refreshCodeText.resources,
                            R.color.textIconSecondary,
                            refreshCodeText.context?.theme
                        )
                    )

                    val codeText = buildCodeText(R.string.registration_phone_confirm_repeat_text_new, millisUntilFinished)
                    refreshCodeText.text = codeText

                    refreshCodeButton.visibility = View.GONE
                }
            }

            override fun onFinish() {
                finishCountdownTimer()
            }
        }.start()
    }

    private fun finishCountdownTimer() {
        // Called from onFinish, which can fire after the view is destroyed; in that case
        // expireShort is left unchanged.
        if (!isAdded || view == null) return

        expireShort = 0
        with(viewBinding.mainLayout) {
            refreshCodeText.visibility = View.GONE
            refreshCodeButton.visibility = View.VISIBLE
        }
        stopErrorTimer()
    }

    /**
     * Only cancels; the reference stays so the next start can cancel it again.
     */
    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    private fun buildCodeText(textResId: Int, diffTime: Long): SpannableStringBuilder {
        // Whole seconds remain: 65,000 ms gives 65, which is formatted and put into the string
        // resource.
        val durationText = UtilWithoutContext.durationToString(diffTime / 1000)
        val code = localizationHelper.getStringByResId(textResId, durationText).orEmpty()
        val start = code.indexOf(durationText)
        val end = start + durationText.length

        val spannable = SpannableStringBuilder(code)

        // Falls back to white when the fragment has no context.
        val color = context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: Color.WHITE
        val colorSpan = ColoredSpan(color)

        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard and drops focus when the screen stops being visible.
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.mainLayout.codeInput.clearFocus()
    }

    /**
     * Срабатывает, когда приходит смс, в которой можно выделить код.
     */
    override fun onSmsReceived(message: String) {
        // Fills the code and submits it at once, then starts consent again for a further message.
        viewBinding.mainLayout.codeInput.setText(message)
        validateMainClick()
        startSmsRetriever()
    }

    override fun onSmsTimeOut() {

    }

    /**
     * Implemented by the host activity to react to captcha, SMS limit and successful PIN creation.
     */
    interface Listener {
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
        fun onSwitchToSmsLimitScreen(phone: String?, pin: String?, data: ErrorData?, response: EnumServerResponse?)
        fun onPinCreate()
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        private const val EXTRA_PIN_CODE = "EXTRA_PIN_CODE"
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"
        private const val EXTRA_RESEND_SMS_CODE = "EXTRA_RESEND_SMS_CODE"

        /**
         * Packs all inputs into arguments so they survive fragment recreation and are read back
         * through the getters.
         */
        fun newInstance(
            phoneNumber: String?,
            codeData: PinCodeConfirmData?,
            pin: String?,
            resendSmsCode: Boolean
        ): ConfirmCodeFragment = ConfirmCodeFragment().apply {
            arguments = bundleOf(
                EXTRA_PHONE_NUMBER to phoneNumber,
                EXTRA_PIN_CODE to pin,
                EXTRA_CODE_DATA to codeData,
                EXTRA_RESEND_SMS_CODE to resendSmsCode,
            )
        }
    }
}
