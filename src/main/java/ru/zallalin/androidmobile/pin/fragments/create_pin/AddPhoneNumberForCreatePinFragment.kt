/*
 * Collects a phone number while a PIN is being created, checks it locally, then sends it with the
 * PIN code to the activity-scoped PinViewModel to request a one-time code. The server reply either
 * hands off to the host through Listener (Telegram or SMS confirmation, captcha, SMS limit,
 * Telegram unavailable) or shows an inline, field or toast error. Captcha results come back
 * through the view model's captchaData, which re-sends the same request with the captcha code and
 * key. A countdown timer can lock the confirm button until a limit expires; it is cancelled when
 * errors are cleared and when the view is destroyed.
 */
package ru.zallalin.androidmobile.pin.fragments.create_pin

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.android.textinputlayoutcustom.formatter.PhoneFormatter
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAddPhoneNumberForCreatePinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class AddPhoneNumberForCreatePinFragment : Fragment(R.layout.fragment_add_phone_number_for_create_pin) {

    companion object {
        private const val EXTRA_PIN_CODE = "EXTRA_PIN_CODE"

        /**
         * Puts the code into the fragment arguments so that it survives fragment recreation. A
         * null code is stored as null.
         */
        fun newInstance(code: String?): AddPhoneNumberForCreatePinFragment {
            val fragment = AddPhoneNumberForCreatePinFragment()
            val bundle = Bundle()
            with(bundle) {
                putString(EXTRA_PIN_CODE, code)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewBinding: FragmentAddPhoneNumberForCreatePinBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: PinViewModel by activityViewModels()

    private var listener: Listener? = null

    /**
     * Bundle.getString with a default returns "" both when the key is absent and when null was
     * stored, so this is null only when there are no arguments at all.
     */
    private val pinCode: String?
        get() = arguments?.getString(EXTRA_PIN_CODE, "")

    private var errorCountDownTimer: CountDownTimer? = null

    /**
     * The activity takes precedence over the parent fragment. If neither implements Listener,
     * listener stays null and every hand-off below is skipped through the safe call.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when {
            context is Listener -> {
                listener = context
            }
            parentFragment is Listener -> {
                listener = parentFragment as? Listener
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The captcha subscription comes last, after the input and its validator have been set up,
     * because a captcha value can trigger a request straight away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)
        initHeader()
        fillBody()
        subscribeOnCapcthaData()
    }

    private fun initHeader() {
        viewBinding.header.closeButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    private fun fillBody() = with(viewBinding.baseLayout) {
        confirmButton.setOnClickListener { validationMainClick() }

        editTextPhone.setFormatter(PhoneFormatter())
        editTextPhone.requestFocus()

        // Focus is requested a second time if the first request did not take.
        if (!editTextPhone.hasFocus()) {
            editTextPhone.requestFocus()
        }

        // checkPhoneAuth returns bit flags, which checkPhone tests against ValidationResult.
        val phoneValidator: Validator<InputCustomLoggerable> = object : Validator<InputCustomLoggerable>() {
            override fun validate(view: InputCustomLoggerable?): Int {
                val phoneValue = view?.text
                return ValidationUitls.checkPhoneAuth(phoneValue)
            }
        }

        editTextPhone.setValidator(phoneValidator)
    }

    /**
     * Clears the old field error before validating. The first request is sent without captcha code
     * or key.
     */
    private fun validationMainClick() {
        viewBinding.baseLayout.editTextPhone.setError(null)
        if (checkPhone()) {
            onChangePhone(null, null)
        }
    }

    /**
     * Flags are tested in the order Valid, IsEmpty, InvalidFormat, so Valid wins when several bits
     * are set. A result with none of these bits counts as valid, and the field error is cleared.
     */
    private fun checkPhone(): Boolean {
        val phone = viewBinding.baseLayout.editTextPhone
        val value = phone.validate()
        when {
            value and ValidationResult.Valid > 0 -> {
                setInputError(phone, null)
                return true
            }
            value and ValidationResult.IsEmpty > 0 -> {
                setInputError(phone, R.string.error_phone_is_not_valid)
                return false
            }
            value and ValidationResult.InvalidFormat > 0 -> {
                setInputError(phone, R.string.error_phone_is_not_valid)
                return false
            }
            else -> {
                setInputError(phone, null)
                return true
            }
        }
    }

    /**
     * Spaces added by PhoneFormatter are stripped before sending, so "912 345" is sent as
     * "912345". Each call observes a new result from postPinCodeOtp.
     */
    private fun onChangePhone(captcha: String?, key: String?) = with(viewBinding.baseLayout) {
        val phone = editTextPhone.text.replace(" ", "")
        viewModel.postPinCodeOtp(phone, pinCode, captcha, key).observe(viewLifecycleOwner, { response ->
            confirmButton.hideLoader()
            hideErrors()
            // Success needs both a Valid type and non-null data. Any other combination goes to
            // fillResponseError.
            if (response.type == EnumServerResponse.Valid && response.data != null) {
                // next screen
                if (response.data.provider == PinManager.ProvidersPinOtp.TELEGRAM.type) {
                    // Captcha data is cleared so that the captcha observer does not send the
                    // request again.
                    viewModel.setCaptchaData(null, null)
                    // The expiry is in epoch seconds, one minute from now: with now at 1000 s it
                    // is 1060. It is stored in the view model as the limit for the Telegram step.
                    val expiredTime = System.currentTimeMillis() / 1000 + TimeUnit.MINUTES.toSeconds(1)
                    viewModel.setLimitData(EnumServerResponse.Valid, expiredTime)
                    listener?.onSwitchToTelegramConfirm(phone, response.data, pinCode)
                } else {
                    viewModel.setCaptchaData(null, null)
                    listener?.onSwitchToSmsConfirm(phone, response.data, pinCode)
                }
            } else {
                fillResponseError(response.type, response.error, phone)
            }
        })
    }

    private fun hideErrors() {
        setError(null)
        stopErrorTimer()
    }

    /**
     * Maps each server outcome to either a hand-off to the listener or a visible error. Unlisted
     * types fall back to the inline text from response.resId.
     */
    private fun fillResponseError(response: EnumServerResponse, error: ErrorData?, phoneNumber: String) {
        when (response) {
            EnumServerResponse.ACCOUNT_NOT_FOUND,
            EnumServerResponse.PIN_ALREADY_EXISTS -> {
                setError(response.resId)
            }
            EnumServerResponse.TELEGRAM_USER_NOT_FOUND,
            EnumServerResponse.TELEGRAM_EXCEPTION -> {
                listener?.onSwitchToTelegramErrorUnavailable(phoneNumber, pinCode)
            }
            EnumServerResponse.PHONE_ALREADY_USED -> {
                setInputError(viewBinding.baseLayout.editTextPhone, R.string.pin_phone_already_use_error)
            }
            EnumServerResponse.CAPTCHA_IS_WRONG,
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                listener?.onOpenCaptchaScreen(error, response)
            }
            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                listener?.onSwitchToSmsLimitScreen(phoneNumber, pinCode, error, response)
            }
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                // A server error shows a toast and hides the keyboard instead of using the inline
                // error text.
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))
            }
            else -> {
                setError(response.resId)
            }
        }
    }

    private fun showToast(message: String) {
        UtilWithoutContext.showAppToast(requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun subscribeOnCapcthaData() {
        viewModel.captchaData.observe(viewLifecycleOwner) { data ->
            data?.let {
                onChangePhone(it.code, it.key)
            }
        }
    }

    /**
     * A missing expiry becomes 0, so startErrorTimer computes a negative time and unlocks at once.
     */
    private fun setLimitError(error: ErrorData?) {
        val expiredTime = error?.expired?.toLong() ?: 0
        stopErrorTimer()
        startErrorTimer(expiredTime)
    }

    private fun startErrorTimer(expire: Long) {
        // Converts the epoch-second expiry into milliseconds left: with expire at 1090 and now at
        // 1000, time is 90000, so the timer ticks about 90 times.
        val time = ((expire - System.currentTimeMillis() / 1000) * 1000)
        if (time <= 0) {
            finishLimitError()
            return
        }

        // The previous timer is cancelled so that only one countdown updates the view.
        errorCountDownTimer?.cancel()
        errorCountDownTimer = null
        errorCountDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive after the fragment is detached or its view is gone are
                // ignored.
                if (!isAdded || view == null) return
                viewBinding.baseLayout.refreshCodeText.apply {
                    visibility = View.VISIBLE
                    setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.textIconSecondary,
                            context?.theme
                        )
                    )
                    text = buildCodeText(millisUntilFinished)
                }
                // The button stays disabled for as long as the countdown runs and is enabled again
                // only by finishLimitError.
                viewBinding.baseLayout.confirmButton.isEnabled = false
            }

            override fun onFinish() {
                finishLimitError()
            }
        }.also {
            it.start()
        }
    }

    /**
     * Turns the remaining milliseconds into whole seconds for durationToString and places the
     * result into the localized message. Only the time substring gets the accent colour, found by
     * searching the message for that text.
     */
    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val time = UtilWithoutContext.durationToString(diffTime / 1000)
        val timeText = localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, time).orEmpty()
        val timePosStart = timeText.indexOf(time)
        val timePosEnd = timePosStart + time.length
        return SpannableStringBuilder(timeText).apply {
            val timeColor = context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: -1
            this.setSpan(
                ColoredSpan(timeColor),
                timePosStart,
                timePosEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
    }

    /**
     * Hides the countdown, re-enables confirming and cancels any timer still running. It is used
     * both when the countdown ends and when the limit has already expired.
     */
    private fun finishLimitError() {
        viewBinding.baseLayout.refreshCodeText.visibility = View.GONE
        viewBinding.baseLayout.confirmButton.isEnabled = true
        stopErrorTimer()
    }

    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    /**
     * A null id hides the inline error. Otherwise the localized text is shown and also reported to
     * analytics.
     */
    private fun setError(
        @StringRes errorId: Int?,
    ) = with(viewBinding.baseLayout) {
        if (errorId == null) {
            errorText.visibility = View.GONE
            return
        }
        val error = localizationHelper.getStringByResId(errorId)
        errorText.visibility = View.VISIBLE
        errorText.text = error
        analytics.sendError(localizationHelper.getStringByResId(errorId))
    }

    /**
     * Only a non-null error is reported to analytics. A null id clears the field error. The field
     * update runs on the UI thread.
     */
    private fun setInputError(
        input: InputCustomLoggerable?,
        @StringRes errorId: Int?,
    ) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            input?.let { it.setError(errorId?.let { localizationHelper.getStringByResId(it) }) }
        }
    }

    /**
     * Implemented by the host activity or parent fragment. The phone passed on is the number
     * without spaces, and the pin is the code from the arguments.
     */
    interface Listener {
        fun onSwitchToTelegramErrorUnavailable(phoneNumber: String?, pin: String?)
        fun onSwitchToTelegramConfirm(phoneNumber: String?, codeData: PinCodeConfirmData?, pin: String?)
        fun onSwitchToSmsConfirm(phoneNumber: String?, codeData: PinCodeConfirmData?, pin: String?)

        fun onOpenCaptchaScreen(error: ErrorData?, type: EnumServerResponse)
        fun onSwitchToSmsLimitScreen(phoneNumber: String?, pin: String?, error: ErrorData?, type: EnumServerResponse?)
    }

    /**
     * The keyboard is hidden and focus removed whenever the screen stops being visible.
     */
    override fun onStop() {
        super.onStop()
        UtilWithoutContext.hideKeyboard(context)
        viewBinding.baseLayout.editTextPhone.clearFocus()
    }

    /**
     * Cancelling the timer here stops ticks from reaching a destroyed view binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopErrorTimer()
        UtilWithoutContext.hideKeyboard(requireContext())
    }
}
