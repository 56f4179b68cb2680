package ru.zallalin.androidmobile.pin.fragments.delete_pin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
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
 * Removing the PIN: confirming it with the code sent through Telegram, or asking for it again by
 * Telegram or SMS (the "no code?" dialog).
 */
class DeleteTelegramCodeFragment : Fragment(R.layout.fragment_confirm_telegram_code_for_pin),
    PinTelegramLimitBottomDialog.IAuthPhoneLimit {

    private val viewBinding: FragmentConfirmTelegramCodeForPinBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PinViewModel by activityViewModels()

    private var listener: Listener? = null

    private val phoneNumber: String?
        get() = arguments?.getString(EXTRA_PHONE_NUMBER)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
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
            refreshCodeButton.setOnClickListener { openBottomDialog(this@DeleteTelegramCodeFragment, PinTelegramLimitBottomDialog.newInstance()) }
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
        viewModel.postPinRemoveOtpConfirm(phoneNumber, code).observe(viewLifecycleOwner) { response ->
            when (response.type) {
                EnumServerResponse.Valid -> listener?.onPinDeleteSuccess()
                EnumServerResponse.CODE_NOT_FOUND -> setError(R.string.error_auth_email_phone_code_not_found)
                EnumServerResponse.INTERNAL_SERVER_ERROR -> showToast(
                    localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title)
                )
                else -> setError(response.type.resId)
            }
        }
    }

    /** Asks for the code again, by SMS (Telegram left out); the SMS screen takes over. */
    private fun requestSmsCode(captcha: String? = null, key: String? = null) {
        viewModel.postPinRemoveOtp(phoneNumber, captcha, key, listOf(PinManager.ProvidersPinOtp.SMS))
            .observe(viewLifecycleOwner) { response ->
                when (response.type) {
                    EnumServerResponse.Valid -> {
                        viewModel.setCaptchaData(null, null)
                        listener?.onSwitchToSmsConfirmForDelete(phoneNumber, response.data)
                    }
                    EnumServerResponse.CAPTCHA_IS_NEEDED,
                    EnumServerResponse.CAPTCHA_IS_WRONG -> listener?.onOpenCaptchaScreen(response.error, response.type)
                    EnumServerResponse.SMS_LIMIT_EXCEEDED ->
                        listener?.onSwitchToSmsLimitForDelete(phoneNumber, null, response.error, response.type)
                    else -> showToast(
                        localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title)
                    )
                }
            }
    }

    override fun onClickSMSCodeResend() = requestSmsCode()

    /** Asks for the code again by Telegram alone; a phone Telegram does not reach gets the Telegram-unavailable screen. */
    override fun onClickTelegramCodeResend() {
        viewModel.postPinRemoveOtp(phoneNumber, null, null, listOf(PinManager.ProvidersPinOtp.TELEGRAM))
            .observe(viewLifecycleOwner) { response ->
                when (response.type) {
                    EnumServerResponse.Valid -> viewModel.setLimitData(response.type, System.currentTimeMillis() / 1000 + 60)
                    EnumServerResponse.TELEGRAM_USER_NOT_FOUND,
                    EnumServerResponse.TELEGRAM_EXCEPTION -> listener?.onSwitchToTelegramErrorUnavailable(phoneNumber, null)
                    else -> viewModel.setLimitData(response.type, response.error?.expired?.toLong())
                }
            }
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
        fun onSwitchToSmsConfirmForDelete(phone: String?, codeData: PinCodeConfirmData?)
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
        fun onSwitchToSmsLimitForDelete(phone: String?, pin: String?, data: ErrorData?, response: EnumServerResponse?)
        fun onPinDeleteSuccess()
        fun onSwitchToTelegramErrorUnavailable(phone: String?, pin: String?)
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        fun newInstance(phoneNumber: String?): DeleteTelegramCodeFragment =
            DeleteTelegramCodeFragment().apply {
                arguments = bundleOf(EXTRA_PHONE_NUMBER to phoneNumber)
            }
    }
}
