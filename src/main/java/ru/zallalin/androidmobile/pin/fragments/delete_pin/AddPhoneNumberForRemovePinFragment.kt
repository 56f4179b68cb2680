/*
 * Collects a phone number, validates it and asks the shared PinViewModel for a one-time code that
 * confirms PIN removal. On success the number and returned code data go to the host Listener,
 * which opens either the Telegram or the SMS confirmation step; error responses become inline
 * messages, a toast, a captcha screen or a Telegram-unavailable screen. A captcha answer posted to
 * the view model's captchaData resends the same request with its code and key. An SMS-limit error
 * starts a countdown to its expiry that disables the confirm button until it ends, and the
 * countdown is cancelled when the view is destroyed.
 */
package ru.zallalin.androidmobile.pin.fragments.delete_pin

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAddPhoneNumberForRemovePinBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class AddPhoneNumberForRemovePinFragment : Fragment(R.layout.fragment_add_phone_number_for_remove_pin) {

    companion object {
        fun newInstance() = AddPhoneNumberForRemovePinFragment()
    }

    /**
     * Implemented by the hosting activity or the parent fragment; every navigation step out of
     * this screen goes through it.
     */
    interface Listener {
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
        fun onSwitchToSmsConfirmForDelete(phone: String?, codeData: PinCodeConfirmData?)
        fun onSwitchToTelegramConfirmForDelete(phone: String?, codeData: PinCodeConfirmData?)
        fun onSwitchToTelegramErrorUnavailable(phone: String?, pin: String?)
    }

    private var listener: Listener? = null

    /**
     * The activity wins if both it and the parent fragment implement Listener; if neither does,
     * listener stays null and all navigation callbacks are skipped silently.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as Listener?
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private val viewBinding: FragmentAddPhoneNumberForRemovePinBinding by viewBinding()
    private val viewModel: PinViewModel by activityViewModels()

    /**
     * Only ever cleared here, never set to a non-null value by this code.
     */
    private var errorData: ErrorData? = null
    /**
     * Survives view recreation while the fragment instance lives, so onViewCreated can restart the
     * countdown for the new view.
     */
    private var limitErrorData: ErrorData? = null
    private var errorCountDownTimer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.sendPopupView(viewBinding.root.block)

        initHeader()

        fillBody()

        // A limit countdown stopped with the previous view resumes from its expiry.
        limitErrorData?.let { setLimitError(it) }

        // The captcha screen reports its result through the activity-scoped view model; a non-null
        // value triggers a retry with that captcha.
        viewModel.captchaData.observe(viewLifecycleOwner) {
            if (it != null) {
                refreshCode(it.code, it.key)
            }
        }
    }

    /**
     * Cancelled before the view goes away so onTick no longer writes into the old binding.
     */
    override fun onDestroyView() {
        stopErrorTimer()
        super.onDestroyView()
    }

    private fun initHeader() {
        viewBinding.header.run {
            // Inclusive pop with a null name clears the whole back stack, closing the flow rather
            // than just this step.
            closeButton.setOnClickListener { requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }

    private fun fillBody() = with(viewBinding.baseLayout) {
        editTextPhone.focusAndShowKeyboard()
        confirmButton.setOnClickListener {
            validationMainClick()
        }

        // The formatter inserts spaces into the number; refreshCode strips them before sending.
        editTextPhone.run {
            setFormatter(PhoneFormatter())
            setValidator(object : Validator<InputCustomLoggerable>() {
                override fun validate(view: InputCustomLoggerable?): Int {
                    return ValidationUitls.checkPhoneAuth(view?.text)
                }
            })
        }
    }

    /**
     * The previous field error is cleared first, so a valid number never keeps a stale message.
     */
    private fun validationMainClick() {
        viewBinding.baseLayout.editTextPhone.setError(null)
        if (checkPhone()) {
            refreshCode(null, null)
        }
    }

    private fun checkPhone(): Boolean {
        val input = viewBinding.baseLayout.editTextPhone
        // validate() returns a set of bit flags; bit 1 means the number is valid
        val result = input.validate()
        when {
            (result and ValidationResult.Valid) > 0 -> {
                setInputError(input, null)
                return true
            }
            (result and ValidationResult.IsEmpty) > 0 -> {
                setInputError(input, R.string.error_phone_is_not_valid)
                return false
            }
            (result and ValidationResult.InvalidFormat) > 0 -> {
                setInputError(input, R.string.error_phone_is_not_valid)
                return false
            }
        }
        // A result with none of the three flags set also counts as valid.
        setInputError(input, null)
        return true
    }

    private fun refreshCode(captcha: String?, key: String?) {
        val baseBinding = viewBinding.baseLayout
        // Example: a formatted "999 123 45 67" is sent as "9991234567".
        val phoneNumber = baseBinding.editTextPhone.text.replace(" ", "")

        // Each call observes a new LiveData, so every confirm click or captcha answer produces its
        // own request and result.
        viewModel.postPinRemoveOtp(phoneNumber, captcha, key).observe(viewLifecycleOwner) {
            baseBinding.confirmButton.hideLoader()

            hideErrors()
            if (it.type == EnumServerResponse.Valid) {
                // Any provider other than the Telegram type, including a null data or provider,
                // takes the SMS path.
                if (it.data?.provider == PinManager.ProvidersPinOtp.TELEGRAM.type) {
                    // The captcha is reset so the observer in onViewCreated does not resend it.
                    viewModel.setCaptchaData(null, null)
                    // Epoch seconds: if now is 1000, limitTime is 1060, one minute ahead.
                    val limitTime = System.currentTimeMillis() / 1000 + (TimeUnit.MINUTES.toSeconds(1)) //чтобы сработал таймер для блокировки следующего запроса кода
                    viewModel.setLimitData(EnumServerResponse.Valid, limitTime)

                    listener?.onSwitchToTelegramConfirmForDelete(phoneNumber, it.data)
                } else {
                    viewModel.setCaptchaData(null, null)
                    listener?.onSwitchToSmsConfirmForDelete(phoneNumber, it.data)
                }
                return@observe
            }

            fillResponseError(it.type, it.error, phoneNumber)
        }
    }


    private fun hideErrors() {
        errorData = null

        setError(null)
        stopErrorTimer()
    }

    /**
     * Errors not listed fall to the else branch and show the server type's own message text.
     */
    private fun fillResponseError(
        type: EnumServerResponse,
        error: ErrorData?,
        phoneNumber: String,
    ) = when (type) {
        EnumServerResponse.ACCOUNT_NOT_FOUND, EnumServerResponse.PIN_ALREADY_EXISTS -> {
            errorData = null
            setError(type.resId)
        }
        EnumServerResponse.PHONE_ALREADY_USED -> {
            errorData = null
            setInputError(viewBinding.baseLayout.editTextPhone, R.string.pin_phone_already_use_error)
        }
        EnumServerResponse.INTERNAL_SERVER_ERROR -> {
            errorData = null
            showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
        }
        // Does not reset errorData; the limit state lives in limitErrorData instead.
        EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
            setLimitError(error)
        }
        // Navigation only; the answer comes back through viewModel.captchaData and calls
        // refreshCode again.
        EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
            listener?.onOpenCaptchaScreen(error, type)
        }
        // The pin argument is always null from this screen.
        EnumServerResponse.TELEGRAM_USER_NOT_FOUND, EnumServerResponse.TELEGRAM_EXCEPTION -> {
            listener?.onSwitchToTelegramErrorUnavailable(phoneNumber, null)
        }
        else -> {
            errorData = null
            setError(type.resId)
        }
    }

    private fun showToast(message: String) {
        val context = requireContext()
        UtilWithoutContext.showAppToast(context, message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }


    /**
     * Any running countdown is cancelled before a new one starts, so only one timer updates the
     * view.
     */
    private fun setLimitError(error: ErrorData?) {
        limitErrorData = error

        // A missing error or expiry becomes 0, which startErrorTimer treats as already expired and
        // unlocks at once.
        val expireTime = error?.expired?.toLong() ?: 0L
        stopErrorTimer()
        startErrorTimer(expireTime)
    }

    /**
     * expire is an absolute time in epoch seconds.
     */
    private fun startErrorTimer(expire: Long) {
        // Converted to milliseconds: an expiry 90 s after now gives 90000, so the timer runs for
        // 90 s with a tick each second.
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000

        if (diffTime <= 0L) {
            finishLimitError()
            return
        }

        errorCountDownTimer?.cancel()
        errorCountDownTimer = null

        errorCountDownTimer = object : CountDownTimer(diffTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can arrive after the fragment loses its view; touching viewBinding then
                // would fail, so they are ignored.
                if (!isAdded || view == null) return

                val textView = viewBinding.baseLayout.refreshCodeText

                textView.visibility = View.VISIBLE
                // The colour and visibility are reapplied on every tick, not only at the start.
                textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.textIconSecondary, textView.context?.theme))
                textView.text = buildCodeText(millisUntilFinished)

                with(viewBinding.baseLayout) {
                    confirmButton.isEnabled = false
                }
            }

            override fun onFinish() {
                finishLimitError()
            }
        }
        errorCountDownTimer?.start()
    }

    /**
     * The argument is milliseconds remaining; it is divided down to seconds before formatting.
     */
    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val minutesAndSecondsOfResignationString: String = UtilWithoutContext.durationToString(diffTime / 1000)
        val rawText = localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, minutesAndSecondsOfResignationString) ?: ""
        // The formatted duration is located inside the localized sentence so only that part gets
        // the accent colour.
        val startIndexOfTimer = rawText.indexOf(minutesAndSecondsOfResignationString)
        val endIndexOfSpan = startIndexOfTimer + minutesAndSecondsOfResignationString.length

        val spannableStringBuilder = SpannableStringBuilder(rawText)
        // Falls back to white when the fragment has no context.
        val colorText = if (context != null) {
            ContextCompat.getColor(requireContext(), R.color.textIconAccent)
        } else {
            Color.WHITE
        }
        spannableStringBuilder.setSpan(ColoredSpan(colorText), startIndexOfTimer, endIndexOfSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableStringBuilder
    }

    /**
     * Also runs from onFinish and for an expiry already in the past, so the button is re-enabled
     * on either path.
     */
    private fun finishLimitError() {
        limitErrorData = null

        viewBinding.baseLayout.refreshCodeText.visibility = View.GONE

        viewBinding.baseLayout.confirmButton.isEnabled = true

        stopErrorTimer()
    }

    /**
     * Cancels without clearing the reference; startErrorTimer replaces it before starting the next
     * timer.
     */
    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    /**
     * Non-null ids are also reported to analytics before being shown; null hides the error line.
     */
    private fun setError(@StringRes errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        val searchLayout = viewBinding.baseLayout
        if (errorId == null) {
            searchLayout.errorText.visibility = View.GONE
        } else {
            val message = localizationHelper.getStringByResId(errorId)
            searchLayout.errorText.visibility = View.VISIBLE
            searchLayout.errorText.text = message
        }
    }

    /**
     * Sets the message on the input field itself rather than the shared error line below the form.
     */
    private fun setInputError(input: InputCustomLoggerable?, @StringRes errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        // Skipped entirely when the fragment is not attached to an activity.
        activity?.runOnUiThread {
            input?.setError(if (errorId != null) localizationHelper.getStringByResId(errorId) else null)
        }
    }
}
