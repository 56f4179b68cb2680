/*
 * Screen that asks the server to start restoring a PIN code for the phone number held in its
 * arguments, then routes the result. Tapping confirm, or a captcha arriving through the
 * activity-scoped PinViewModel, calls postPinRemindPhone and observes the returned LiveData. A
 * valid response with data is passed to the host Listener, and captcha responses ask the host to
 * open the captcha screen. Limit responses start a countdown that disables the confirm button
 * until the server's expiry time, and other errors show localized text. Each new response first
 * clears the error text and cancels any running countdown.
 */
package ru.zallalin.androidmobile.pin.fragments.enter_pin

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentRestorePinCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.viewmodels.PinViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class RestorePinCodePhoneFragment : Fragment(R.layout.fragment_restore_pin_code) {
    private val viewBinding: FragmentRestorePinCodeBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: PinViewModel by activityViewModels()
    /**
     * Only one countdown is kept: startErrorTimer cancels and replaces any previous timer before
     * creating a new one.
     */
    private var errorCountDownTimer: CountDownTimer? = null
    /**
     * Set by setLimitError and reset to null by finishLimitError when the countdown ends or is
     * already past.
     */
    private var limitErrorData: ErrorData? = null
    private var listener: Listener? = null
    private var errorData: ErrorData? = null

    /**
     * Read from the arguments on every access, so it is null when the fragment was created without
     * newInstance.
     */
    private val phone: String?
        get() = arguments?.getString(EXTRA_PHONE)

    interface Listener {
        fun onSwitchToConfirmPhoneRestorePin(phone: String?, data: PinCodeConfirmData?)
        fun onOpenCaptchaScreen(data: ErrorData?, response: EnumServerResponse)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment; if neither implements Listener, the
        // current value is kept.
        listener = when {
            context is Listener -> context
            parentFragment is Listener -> parentFragment as? Listener
            else -> listener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach every listener?. call below does nothing, so results arriving late reach no
        // old host.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.container.setBlock(BlockType.POPUP, BlockAttribute.REMIND_PIN_BY_PHONE, null)
        initHeader()
        fillBody()

        // A non-null captcha resends the request with its code and key. The observer is tied to
        // the view lifecycle, so it stops when the view is destroyed.
        viewModel.captchaData.observe(viewLifecycleOwner) { captcha ->
            if (captcha != null) {
                confirmCode(captcha.code, captcha.key)
            }
        }
    }

    private fun initHeader() {
        viewBinding.header.apply {
            backButton.setOnClickListener {
                // Going through the dispatcher lets any registered back callbacks handle the
                // press, while close finishes the whole activity.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            closeButton.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    private fun fillBody() {
        viewBinding.mainLayout.apply {
            // A null phone is formatted as an empty string.
            txtSubtitle.text = ValidationUitls.formatPhoneNumberForSettings(phone.orEmpty())
            txtTitle.text =
                localizationHelper.getStringByResId(R.string.restore_pin_code_phone_title)
            // The first attempt is sent without captcha values; they are added only when
            // captchaData delivers them.
            confirmButton.setOnClickListener { confirmCode(null, null) }
        }
    }

    private fun confirmCode(captcha: String?, captchaKey: String?) {
        viewBinding.mainLayout.apply {
            // Each call starts a fresh request and observes its own LiveData for as long as the
            // view lives.
            viewModel.postPinRemindPhone(
                phone,
                captcha,
                captchaKey
            ).observe(viewLifecycleOwner) { response ->
                hideErrors()
                // A Valid type with null data is not treated as success; it falls to
                // fillResponseError and ends in the else branch, showing Valid's resId.
                if (response.type == EnumServerResponse.Valid && response.data != null) {
                    listener?.onSwitchToConfirmPhoneRestorePin(
                        phone = phone,
                        data = response.data
                    )
                } else {
                    fillResponseError(response.type, response.error)
                }
            }
        }
    }

    private fun fillResponseError(type: EnumServerResponse, error: ErrorData?) {
        when (type) {
            EnumServerResponse.INTERNAL_SERVER_ERROR -> showToast(
                localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title)
            )

            // These three types show their own message resource, while USER_NOT_FOUND below reuses
            // the account-not-found text.
            EnumServerResponse.ACCOUNT_NOT_FOUND, EnumServerResponse.NEED_DELETE, EnumServerResponse.PIN_NOT_FOUND -> {
                setError(type.resId)
            }

            EnumServerResponse.USER_NOT_FOUND -> {
                setError(R.string.error_account_not_found)
            }

            EnumServerResponse.SMS_LIMIT_EXCEEDED, EnumServerResponse.CODE_ENTRY_LIMIT_REACHED, EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                setLimitError(error)
            }

            EnumServerResponse.CAPTCHA_IS_WRONG, EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                listener?.onOpenCaptchaScreen(error, type)
            }

            else -> setError(type.resId)
        }
    }

    private fun showToast(text: String?) {
        UtilWithoutContext.showAppToast(requireContext(), text)
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun setLimitError(error: ErrorData?) {
        limitErrorData = error
        // expired is read as Unix seconds; when the error or its expired field is missing, 0 is
        // passed and the countdown ends at once.
        val expiredTime = limitErrorData?.expired?.toLong() ?: 0L
        stopErrorTimer()
        startErrorTimer(expiredTime)
    }

    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    // expiredTime is a Unix timestamp in seconds
    private fun startErrorTimer(expiredTime: Long) {
        // Seconds left times 1000: with expired 90 seconds after the current time, millisInFuture
        // is 90 000 and onTick fires about once per second.
        val millisInFuture =
            (expiredTime - System.currentTimeMillis() / 1000).times(1000)
        if (millisInFuture <= 0) {
            finishLimitError()
        } else {
            errorCountDownTimer?.apply {
                cancel()
                errorCountDownTimer = null
            }
            errorCountDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                override fun onTick(diff: Long) {
                    // A tick can arrive after the view is gone, so the binding is touched only
                    // while the fragment is added and still has its view.
                    if (!isAdded || view == null) return

                    viewBinding.mainLayout.refreshCodeText.apply {
                        visibility = View.VISIBLE
                        setTextColor(
                            ResourcesCompat.getColor(
                                this.resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        text = buildCodeText(diff)
                    }
                    // The button is disabled on every tick and enabled again only in
                    // finishLimitError.
                    viewBinding.mainLayout.confirmButton.isEnabled = false
                }

                override fun onFinish() {
                    finishLimitError()
                }
            }
            errorCountDownTimer?.start()
        }
    }

    private fun finishLimitError() {
        limitErrorData = null
        viewBinding.mainLayout.refreshCodeText.visibility = View.GONE
        viewBinding.mainLayout.confirmButton.isEnabled = true
        stopErrorTimer()
    }

    /**
     * diffTime is in milliseconds; integer division turns 65 999 into 65 whole seconds before
     * formatting.
     */
    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val time = UtilWithoutContext.durationToString(diffTime / 1000)

        val string = localizationHelper.getStringByResId(R.string.pin_limit_exceeded_error, time)
            ?: ""

        // The span covers only the first place where the formatted time appears in the localized
        // sentence.
        val startIndex = string.indexOf(time)
        val endIndex = startIndex + time.length
        return SpannableStringBuilder(string).apply {
            setSpan(
                ColoredSpan(context?.let { ContextCompat.getColor(it, R.color.textIconAccent) } ?: -1),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * null hides the error line; otherwise the localized message is shown and the same text is
     * sent to analytics.
     */
    private fun setError(error: Int?) {
        viewBinding.mainLayout.apply {
            if (error == null) {
                errorText.visibility = View.GONE
            } else {
                val errorMessage = localizationHelper.getStringByResId(error)
                errorText.visibility = View.VISIBLE
                errorText.text = errorMessage
                analytics.sendError(localizationHelper.getStringByResId(error))
            }
        }
    }

    /**
     * Runs before each response is handled, so old error text and the countdown do not carry over
     * to the next result.
     */
    private fun hideErrors() {
        errorData = null
        setError(null)
        stopErrorTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps the timer from ticking after the view is destroyed.
        stopErrorTimer()
        UtilWithoutContext.hideKeyboard(requireContext());
    }

    companion object {
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        /**
         * The phone is stored in the arguments, which the system restores together with the
         * fragment.
         */
        fun newInstance(phone: String?) = RestorePinCodePhoneFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_PHONE, phone)
            }
        }
    }
}
