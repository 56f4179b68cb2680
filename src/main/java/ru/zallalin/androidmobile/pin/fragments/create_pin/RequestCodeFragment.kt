/*
 * Requests a one-time code for setting a PIN, using the phone number and PIN passed in the
 * fragment's arguments. The confirm button or a new captcha value in the activity-scoped
 * PinViewModel calls postPinCodeOtp, and the fragment observes the result. On success it clears
 * the captcha and hands the returned confirm data to its Listener, which opens the Telegram or SMS
 * confirm step. On failure it stores limit data in the view model, then sends the user to another
 * screen through the Listener or shows a toast or inline error.
 */
package ru.zallalin.androidmobile.pin.fragments.create_pin

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentRequestCodeForPinBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class RequestCodeFragment : Fragment(R.layout.fragment_request_code_for_pin) {

    private val viewBinding: FragmentRequestCodeForPinBinding by viewBinding()

    /**
     * Scoped to the activity, so captcha and limit data set here can be read by other fragments of
     * the same activity.
     */
    private val viewModel: PinViewModel by activityViewModels()

    /**
     * Read from the arguments on each access. Bundle.getString returns the "" default when the key
     * is missing or holds null, so this is null only when there is no arguments bundle.
     */
    private val phoneNumber: String? get() = arguments?.getString(EXTRA_PHONE_NUMBER, "")

    /**
     * newInstance may store a null code, but that comes back as "" for the same reason.
     */
    private val pinCode: String? get() = arguments?.getString(EXTRA_PIN_CODE, "")

    private var listener: Listener? = null

    /**
     * An activity that implements Listener is chosen before a parent fragment. If neither
     * implements it, listener stays null and every navigation call below is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when {
            context is Listener -> listener = context
            parentFragment is Listener -> listener = parentFragment as? Listener
        }
    }

    /**
     * Dropped here so the detached fragment holds no reference to its host.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The host performs all navigation. Phone and pin are passed on unchanged from the arguments.
     */
    interface Listener {
        fun onSwitchToSmsConfirm(phone: String?, codeData: PinCodeConfirmData?, pin: String?)
        fun onSwitchToTelegramConfirm(phone: String?, codeData: PinCodeConfirmData?, pin: String?)
        fun onSwitchToTelegramErrorUnavailable(phone: String?, pin: String?)
        fun onSwitchToSmsLimitScreen(
            phone: String?,
            pin: String?,
            data: ErrorData?,
            response: EnumServerResponse?
        )
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendPopupView(viewBinding.root.block)

        initHeader()

        fillBody()

        // LiveData delivers its current value on subscription, so a captcha already stored
        // triggers a request as soon as the view is created. Null values are ignored.
        viewModel.captchaData.observe(viewLifecycleOwner) { value ->
            if (value != null) confirmOtpCode(value)
        }
    }

    private fun initHeader() {
        viewBinding.header.closeButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun fillBody() {
        val baseLayout = viewBinding.baseLayout

        baseLayout.textPhone.text = ValidationUitls.formatPhoneNumberForSettings(phoneNumber.orEmpty())

        // Only this path shows the loader. The captcha path still reaches hideLoader in the
        // response observer.
        baseLayout.confirmButton.setOnClickListener {
            baseLayout.confirmButton.showLoader()
            confirmOtpCode(null)
        }
    }

    /**
     * Each call observes a new LiveData tied to the view lifecycle. With null captchaData, both
     * the captcha code and key are sent as null.
     */
    private fun confirmOtpCode(captchaData: PinViewModel.CaptchaData?) {
        val baseLayout = viewBinding.baseLayout

        viewModel.postPinCodeOtp(
            phoneNumber,
            pinCode,
            captchaData?.code,
            captchaData?.key,
        ).observe(viewLifecycleOwner) { response ->
            baseLayout.confirmButton.hideLoader()
            hideErrors()
            // A Valid type with null data falls through to the error branch.
            if (response.type == EnumServerResponse.Valid && response.data != null) {
                if (response.data?.provider == PinManager.ProvidersPinOtp.TELEGRAM.type) {
                    // Clearing the captcha keeps the observer in onViewCreated from sending the
                    // request again.
                    viewModel.setCaptchaData(null, null)
                    // Telegram code can be requested again after one minute
                    val limit = System.currentTimeMillis() / 1000 + TimeUnit.MINUTES.toSeconds(1)
                    viewModel.setLimitData(EnumServerResponse.Valid, limit)
                    listener?.onSwitchToTelegramConfirm(phoneNumber, response.data, pinCode)
                } else {
                    viewModel.setCaptchaData(null, null)
                    listener?.onSwitchToSmsConfirm(phoneNumber, response.data, pinCode)
                }
            } else {
                // expired is null when the error or its field is absent. The limit is stored for
                // every failure type, not only for limit errors.
                viewModel.setLimitData(response.type, response.error?.expired?.toLong())
                fillResponseError(response.type, response.error)
            }
        }
    }

    /**
     * Routes each failure type to a screen through the Listener, a toast or an inline error. Types
     * not listed use the enum's own resId.
     */
    private fun fillResponseError(response: EnumServerResponse, error: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_WRONG,
            EnumServerResponse.CAPTCHA_IS_NEEDED ->
                listener?.onOpenCaptchaScreen(error, response)

            EnumServerResponse.SMS_LIMIT_EXCEEDED ->
                listener?.onSwitchToSmsLimitScreen(phoneNumber, pinCode, error, response)

            EnumServerResponse.TELEGRAM_USER_NOT_FOUND,
            EnumServerResponse.TELEGRAM_EXCEPTION ->
                listener?.onSwitchToTelegramErrorUnavailable(phoneNumber, pinCode)

            // Shows a toast, which also hides the keyboard, instead of the inline error.
            EnumServerResponse.INTERNAL_SERVER_ERROR ->
                showToast(localizationHelper.getString(R.string.auth_login_other_method_google_error_title))

            EnumServerResponse.PIN_ALREADY_EXISTS,
            EnumServerResponse.ACCOUNT_NOT_FOUND ->
                setError(response.resId)

            // Uses a screen-specific string instead of the enum's resId.
            EnumServerResponse.PHONE_ALREADY_USED ->
                setError(R.string.pin_phone_already_use_error)

            else ->
                setError(response.resId)
        }
    }

    private fun showToast(message: String) {
        UtilWithoutContext.showAppToast(requireContext(), message)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun hideErrors() {
        setError(null)
    }

    /**
     * Null hides the error view. A resource id is resolved through localizationHelper and shown.
     */
    private fun setError(@StringRes message: Int?) {
        message?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        val baseLayout = viewBinding.baseLayout
        if (message == null) {
            baseLayout.errorText.visibility = View.GONE
            return
        }
        val messageText = localizationHelper.getStringByResId(message)
        baseLayout.errorText.visibility = View.VISIBLE
        baseLayout.errorText.text = messageText
        analytics.sendError(localizationHelper.getStringByResId(message))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard is hidden when the view is destroyed, whichever way the user leaves.
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    companion object {
        private const val EXTRA_PIN_CODE = "EXTRA_PIN_CODE"
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        /**
         * The code may be null, but the phone number is required here.
         */
        fun newInstance(code: String?, phoneNumber: String): RequestCodeFragment {
            return RequestCodeFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PIN_CODE, code)
                    putString(EXTRA_PHONE_NUMBER, phoneNumber)
                }
            }
        }
    }
}
