package ru.zallalin.androidmobile.pin.fragments.create_pin

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentConfirmTelegramCodeForPinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.dialogs.PinTelegramLimitBottomDialog
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.activities.utils.openBottomDialog
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

/**
 * Creating a PIN: confirming it with the code sent through Telegram. The code can be asked for
 * again by Telegram or SMS (the "no code?" dialog); too many wrong codes lock the input until the
 * limit expires.
 */
class CreateTelegramCodeFragment : Fragment(R.layout.fragment_confirm_telegram_code_for_pin),
    PinTelegramLimitBottomDialog.IAuthPhoneLimit {

    internal val viewBinding: FragmentConfirmTelegramCodeForPinBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PinViewModel by activityViewModels()

    private var listener: Listener? = null
    private var refreshErrorTimer: RefreshErrorCountDownTimer? = null

    private val phoneNumber: String?
        get() = arguments?.getString(EXTRA_PHONE_NUMBER)

    private val pinCode: String?
        get() = arguments?.getString(EXTRA_PIN_CODE)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        refreshErrorTimer?.cancel()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)

        viewBinding.header.closeButton.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        with(viewBinding.mainLayout) {
            txtSubtitle.text = ValidationUitls.formatPhoneNumberForSettings(phoneNumber.orEmpty())
            codeInput.setValidator(object : Validator<CodeConfirmEditText>() {
                override fun validate(input: CodeConfirmEditText?): Int {
                    return ValidationUitls.checkConfirmCode(input?.text.toString())
                }
            })
            codeInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    setError(null)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            })
            confirmCodeButton.setOnClickListener { confirmCode() }
            refreshCodeButton.setOnClickListener { openBottomDialog(this@CreateTelegramCodeFragment, PinTelegramLimitBottomDialog.newInstance()) }
        }
        viewModel.captchaData.observe(viewLifecycleOwner) { data ->
            data?.let { requestSmsCode(it.code, it.key) }
        }
    }

    private fun confirmCode() {
        val result = viewBinding.mainLayout.codeInput.validate()
        if (result and ValidationResult.Valid == 0 && (result and ValidationResult.TooShort > 0 || result and ValidationResult.IsEmpty > 0)) {
            setError(R.string.error_input_text_captcha_too_long)
            return
        }
        val code = viewBinding.mainLayout.codeInput.text.toString()
        viewModel.postPinOtpConfirm(pinCode, phoneNumber, code).observe(viewLifecycleOwner) { response ->
            when (response.type) {
                EnumServerResponse.Valid -> listener?.onPinCreate()
                EnumServerResponse.CODE_NOT_FOUND -> setError(R.string.error_auth_email_phone_code_not_found)
                EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> startRefreshErrorTimer(response.error)
                EnumServerResponse.INTERNAL_SERVER_ERROR -> showToast(
                    localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title)
                )
                else -> setError(response.type.resId)
            }
        }
    }

    /** Asks for the code again, by SMS (Telegram left out); the SMS screen takes over. */
    private fun requestSmsCode(captcha: String? = null, key: String? = null) {
        viewModel.postPinCodeOtp(phoneNumber, pinCode, captcha, key, listOf(PinManager.ProvidersPinOtp.SMS))
            .observe(viewLifecycleOwner) { response ->
                when (response.type) {
                    EnumServerResponse.Valid -> {
                        viewModel.setCaptchaData(null, null)
                        listener?.onSwitchToSmsConfirm(phoneNumber, response.data, pinCode)
                    }
                    EnumServerResponse.CAPTCHA_IS_NEEDED,
                    EnumServerResponse.CAPTCHA_IS_WRONG -> listener?.onOpenCaptchaScreen(response.error, response.type)
                    EnumServerResponse.SMS_LIMIT_EXCEEDED ->
                        listener?.onSwitchToSmsLimitScreen(phoneNumber, pinCode, response.error, response.type)
                    else -> showToast(
                        localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title)
                    )
                }
            }
    }

    override fun onClickSMSCodeResend() = requestSmsCode()

    /** Asks for the code again by Telegram alone; a phone Telegram does not reach gets the Telegram-unavailable screen. */
    override fun onClickTelegramCodeResend() {
        viewModel.postPinCodeOtp(phoneNumber, pinCode, null, null, listOf(PinManager.ProvidersPinOtp.TELEGRAM))
            .observe(viewLifecycleOwner) { response ->
                when (response.type) {
                    EnumServerResponse.Valid -> viewModel.setLimitData(response.type, System.currentTimeMillis() / 1000 + 60)
                    EnumServerResponse.TELEGRAM_USER_NOT_FOUND,
                    EnumServerResponse.TELEGRAM_EXCEPTION -> listener?.onSwitchToTelegramErrorUnavailable(phoneNumber, pinCode)
                    else -> viewModel.setLimitData(response.type, response.error?.expired?.toLong())
                }
            }
    }

    private fun startRefreshErrorTimer(error: ErrorData?) {
        // expired is in epoch seconds, as for the SMS code's limit.
        val diffTime = (error?.expired ?: 0).toLong() * 1000 - System.currentTimeMillis()
        refreshErrorTimer?.cancel()
        if (diffTime <= 0) {
            finishRefreshErrorTimer()
            return
        }
        refreshErrorTimer = RefreshErrorCountDownTimer(diffTime, this).also { it.start() }
    }

    internal fun finishRefreshErrorTimer() {
        refreshErrorTimer?.cancel()
        refreshErrorTimer = null
        if (!isAdded || view == null) return
        with(viewBinding.mainLayout) {
            confirmCodeButton.isEnabled = true
            refreshCodeText.visibility = View.GONE
            refreshCodeButton.visibility = View.VISIBLE
        }
    }

    internal fun buildCodeText(textResId: Int, diffTime: Long): SpannableStringBuilder {
        val durationText = UtilWithoutContext.durationToString(diffTime / 1000)
        val code = localizationHelper.getStringByResId(textResId, durationText).orEmpty()
        val start = code.indexOf(durationText)
        val spannable = SpannableStringBuilder(code)
        if (start >= 0) {
            val color = context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: Color.WHITE
            spannable.setSpan(ColoredSpan(color), start, start + durationText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun setError(errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        viewBinding.mainLayout.codeInput.error = errorId?.let { localizationHelper.getStringByResId(resId = it) }
    }

    private fun showToast(message: String?) {
        UtilWithoutContext.showAppToast(requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    interface Listener {
        fun onSwitchToSmsConfirm(phone: String?, codeData: PinCodeConfirmData?, pin: String?)
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
        fun onSwitchToSmsLimitScreen(phone: String?, pin: String?, data: ErrorData?, response: EnumServerResponse?)
        fun onPinCreate()
        fun onSwitchToTelegramErrorUnavailable(phone: String?, pin: String?)
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        private const val EXTRA_PIN_CODE = "EXTRA_PIN_CODE"

        fun newInstance(phoneNumber: String?, pin: String?): CreateTelegramCodeFragment =
            CreateTelegramCodeFragment().apply {
                arguments = bundleOf(EXTRA_PHONE_NUMBER to phoneNumber, EXTRA_PIN_CODE to pin)
            }
    }
}
