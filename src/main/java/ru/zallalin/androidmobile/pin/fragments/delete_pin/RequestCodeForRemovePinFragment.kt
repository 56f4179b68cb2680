/*
 * Requests a one-time code for removing a PIN on the phone number held in the fragment arguments,
 * and passes the server's answer to a host Listener. The confirm button sends a first request
 * without captcha. The activity-scoped PinViewModel's captchaData LiveData sends the request again
 * with the code and key once a captcha is solved. Each response clears the loader and earlier
 * errors. A valid response that carries data hands off to Telegram or SMS confirmation. Failures
 * show inline text or a toast, or are passed to the listener, whose calls are skipped when no host
 * implements it.
 */
package ru.zallalin.androidmobile.pin.fragments.delete_pin

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.databinding.FragmentRequestCodeForRemovePinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class RequestCodeForRemovePinFragment :
    Fragment(R.layout.fragment_request_code_for_remove_pin) {

    private val viewBinding: FragmentRequestCodeForRemovePinBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PinViewModel by activityViewModels()
    private var errorData: ErrorData? = null
    /**
     * Read from the arguments on every access, so it is null when no arguments were set;
     * newInstance is what stores the value.
     */
    private val phoneNumber: String?
        get() = arguments?.getString(EXTRA_PHONE_NUMBER, "")

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so it wins when both it and the parent fragment implement
        // Listener; if neither does, listener stays null.
        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as? Listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from calling a host it is no longer attached
        // to.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // send popup view
        analytics.sendPopupView(viewBinding.root.block)

        initHeader()
        fillBody()

        // The view model is shared with the activity, so a captcha value already stored is
        // delivered as soon as the view observes it and sends a request at once; a null value is
        // ignored.
        viewModel.captchaData.observe(viewLifecycleOwner) { data ->
            data?.let {
                confirmOtpCode(it.code, it.key)
            }
        }
    }

    //region Init
    private fun initHeader() {
        with(viewBinding.header) {
            closeButton.setOnClickListener {
                // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry on the
                // activity's back stack, closing the whole flow rather than just this screen.
                requireActivity().supportFragmentManager.popBackStack(
                    null, FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun fillBody() {
        val bViewBinding = viewBinding.baseLayout

        bViewBinding.textPhone.text = ValidationUitls.formatPhoneNumberForSettings(
            phoneNumber.orEmpty()
        )

        bViewBinding.confirmButton.setOnClickListener {
            bViewBinding.confirmButton.showLoader()
            // The first attempt goes out without captcha; if the server asks for one, the result
            // comes back through captchaData above.
            confirmOtpCode(null, null)
        }
    }
    //endregion

    //region Confirm
    private fun confirmOtpCode(captchaCode: String?, captchaKey: String?) {
        val bViewBinding = viewBinding.baseLayout
        // Each call makes a new LiveData and attaches a new observer, both bound to the view
        // lifecycle.
        val responseLiveData: LiveData<ServerResponse<PinCodeConfirmData>> =
            viewModel.postPinRemoveOtp(phoneNumber, captchaCode, captchaKey)
        responseLiveData.observe(viewLifecycleOwner) { response: ServerResponse<PinCodeConfirmData> ->
            bViewBinding.confirmButton.hideLoader()
            hideErrors()
            if (response.type == EnumServerResponse.Valid && response.data != null) {
                // Telegram delivery clears the stored captcha and starts a 60-second resend window
                // before handing off; SMS delivery clears the stored captcha and hands off.
                if (response.data.provider == PinManager.ProvidersPinOtp.TELEGRAM.type) {
                    // Clearing the stored captcha stops the captchaData observer from sending the
                    // request again when this view is created anew.
                    viewModel.setCaptchaData(null, null)
                    // Seconds since the epoch plus one minute; for example 5_000_000 ms gives
                    // 5_000 s, and adding 60 gives a finish time of 5_060.
                    val finishTime =
                        System.currentTimeMillis() / 1000 + TimeUnit.MINUTES.toSeconds(1)
                    viewModel.setLimitData(EnumServerResponse.Valid, finishTime)

                    listener?.onSwitchToTelegramConfirmForDelete(
                        phoneNumber,
                        response.data
                    )
                } else {
                    // Any provider other than Telegram is handled as SMS.
                    viewModel.setCaptchaData(null, null)
                    listener?.onSwitchToSmsConfirmForDelete(
                        phoneNumber,
                        response.data
                    )
                }
            } else {
                // A Valid type with null data also ends up here and falls through to the else
                // branch below.
                fillResponseError(response.type, response.error)
            }
        }
    }

    private fun fillResponseError(response: EnumServerResponse, error: ErrorData?) {
        when (response) {
            EnumServerResponse.ACCOUNT_NOT_FOUND,
            EnumServerResponse.PIN_ALREADY_EXISTS -> {
                errorData = null
                setError(response.resId)
            }

            EnumServerResponse.PHONE_ALREADY_USED -> {
                errorData = null
                setError(R.string.pin_phone_already_use_error)
            }

            // Telegram failures go to the listener with a null pin argument, and no inline error
            // is set.
            EnumServerResponse.TELEGRAM_USER_NOT_FOUND,
            EnumServerResponse.TELEGRAM_EXCEPTION -> {
                listener?.onSwitchToTelegramErrorUnavailable(phoneNumber, null)
            }

            // Both captcha cases pass the server error data and the type through, so the captcha
            // screen can tell a missing captcha from a wrong one.
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                // если капча неверная или её нужно отправить
                listener?.onOpenCaptchaScreen(error, response)
            }

            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                // если превышен лимит смс
                listener?.onSwitchToSmsLimitForDelete(phoneNumber, null, error, response)
            }

            // Server failures show a toast instead of inline text.
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                errorData = null
                showToast(
                    localizationHelper
                        .getString(R.string.auth_login_other_method_google_error_title)
                )
            }

            else -> {
                errorData = null
                setError(response.resId)
            }
        }
    }

    private fun showToast(text: String) {
        // The keyboard is hidden together with the toast so the message is not covered.
        UtilWithoutContext.showAppToast(requireContext(), text)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun hideErrors() {
        errorData = null
        setError(null)
    }

    /**
     * Null hides the error line. Any other id shows the localized text and reports that same text
     * to analytics.
     */
    private fun setError(@StringRes resId: Int?) {
        val bViewBinding = viewBinding.baseLayout

        if (resId == null) {
            bViewBinding.errorText.visibility = View.GONE
            return
        }

        val errorMessage = localizationHelper.getStringByResId(resId)

        bViewBinding.errorText.visibility = View.VISIBLE
        bViewBinding.errorText.text = errorMessage

        // send errors
        analytics.sendError(localizationHelper.getStringByResId(resId))
    }
    //endregion

    interface Listener {
        fun onSwitchToSmsConfirmForDelete(phone: String?, codeData: PinCodeConfirmData?)
        fun onSwitchToTelegramConfirmForDelete(phone: String?, codeData: PinCodeConfirmData?)
        fun onSwitchToTelegramErrorUnavailable(phone: String?, pin: String?)
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
        fun onSwitchToSmsLimitForDelete(
            phone: String?, pin: String?,
            data: ErrorData?, response: EnumServerResponse?
        )
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        /**
         * The phone is put in the arguments bundle so it survives when the fragment is recreated.
         */
        fun newInstance(phoneNumber: String): RequestCodeForRemovePinFragment {
            return RequestCodeForRemovePinFragment().apply {
                arguments = bundleOf(EXTRA_PHONE_NUMBER to phoneNumber)
            }
        }
    }
}
