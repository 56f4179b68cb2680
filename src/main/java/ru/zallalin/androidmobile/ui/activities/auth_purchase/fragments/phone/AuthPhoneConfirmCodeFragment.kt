/*
 * Runs the screen where the user types the one-time code sent to their phone, and can ask for a
 * new code once the old one expires. The origin data holds the phone number and the expiry time.
 * It comes in through the arguments bundle, and a successful resend replaces it. The countdown
 * timer and the resend button are both driven by that expiry. Code checks and resends go through
 * the activity-scoped AuthorizationViewModel. The outcome goes back to the host as a fragment
 * result under one request key: a success flag, or captcha data with the phone number.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.phone

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.zallalin.analytics.data.ScreenInfo
import ru.zallalin.analytics.fragments.AbstractLoggerableFragment
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.databinding.FragmentAuthPhoneConfirmCodeBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.androidmobile.ui.validation.CodeConfirmValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.viewmodels.AuthorizationViewModel
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.ServerResponse
import ru.zallalin.network.model.PhoneCodeConfirmData
import ru.zallalin.network.model.support.CaptchaData

/**
 * The constructor flag decides the analytics screen name and the title. Only the origin data
 * travels in the arguments bundle.
 */
class AuthPhoneConfirmCodeFragment(private val isMegafonPlus: Boolean) :
    AbstractLoggerableFragment(R.layout.fragment_auth_phone_confirm_code) {
    companion object {
        const val REQUEST_MEGAFON_CONFIRM_CODE = "REQUEST_MEGAFON_CONFIRM_CODE"
        private const val EXTRA_ORIGIN_DATA = "EXTRA_ORIGIN_DATA"

        @JvmField
        val EXTRA_CONFIRM_CODE_FAILURE_PHONE = "EXTRA_CONFIRM_CODE_FAILURE_PHONE"

        @JvmField
        val EXTRA_CONFIRM_CODE_FAILURE_DATA = "EXTRA_CONFIRM_CODE_FAILURE_DATA"

        @JvmField
        val EXTRA_CONFIRM_CODE_SUCCESS_DATA = "EXTRA_CONFIRM_CODE_SUCCESS_DATA"

        /**
         * Use this factory rather than the constructor alone, because onViewCreated reads the
         * origin data from the EXTRA_ORIGIN_DATA argument.
         */
        fun newInstance(originData: PhoneCodeConfirmData, isMegafonPlus: Boolean): AuthPhoneConfirmCodeFragment {
            val fragment = AuthPhoneConfirmCodeFragment(isMegafonPlus)

            fragment.arguments = Bundle().also {
                it.putParcelable(EXTRA_ORIGIN_DATA, originData)
            }

            return fragment
        }
    }

    private val viewModel by activityViewModels<AuthorizationViewModel>()
    private val viewBinding by viewBinding<FragmentAuthPhoneConfirmCodeBinding>()
    /**
     * Starts as the argument value. A successful resend replaces it, so the timer then counts down
     * to the new expiry.
     */
    private var originData: PhoneCodeConfirmData? = null
    /**
     * Holds the one countdown runnable currently posted, so that it can be removed before a new
     * one starts.
     */
    private var refreshCodeTimerCallback: Runnable? = null

    override fun createScreenInfo(): ScreenInfo =
        if(isMegafonPlus) ScreenInfo(ScreenInfo.ScreenType.LOGIN, "login_mf_sms")
        else ScreenInfo(ScreenInfo.ScreenType.LOGIN, "megafon_otp_sms")

    override fun onResume() {
        super.onResume()

        // The listener is set only while the fragment is resumed, and onPause clears it. It hides
        // the keyboard whenever the code field loses focus.
        viewBinding.tilcCode.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) UIHelper.hideKeyboard(view)
        }
    }

    override fun onPause() {
        super.onPause()

        viewBinding.tilcCode.setOnFocusChangeListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing, originData stays null. The phone label is then null, the
        // resend request gets a null phone, and the timer treats the expiry as 0 and shows the
        // resend button at once.
        originData = arguments?.getParcelable(EXTRA_ORIGIN_DATA)

        viewBinding.apply {
            title.setTextLocalized(if(isMegafonPlus) R.string.fragment_auth_login_phone_title_megafon_plus else R.string.fragment_auth_login_phone_title_megafon)
            tilcCode.setValidator(CodeConfirmValidator())
            tilcCode.requestFocus()

            mainButton.setOnClickListener {
                validateMainClick()
            }

            refreshCodeButton.setOnClickListener {
                refreshCode()
            }

            phoneLabel.text = convertPhone(originData?.phone)
        }

        // Starts the countdown for the expiry the screen was opened with.
        updateCodeView()
    }

    /**
     * Drops the first two characters, then groups the remaining digits 3-3-2-rest behind "+7". For
     * example, "+79161234567" becomes "9161234567" and then "+7 916 123-45-67". If fewer than nine
     * digits remain, the regex does not match and the shortened string comes back unchanged. The
     * input needs at least two characters.
     */
    private fun convertPhone(phone: String?): String? {
        return phone?.substring(2)?.replaceFirst("(\\d{3})(\\d{3})(\\d{2})(\\d+)".toRegex(), "+7 $1 $2-$3-$4")
    }

    override fun onDestroy() {
        super.onDestroy()

        view?.removeCallbacks(refreshCodeTimerCallback)
    }

    private fun refreshCode() {
        // Hides any earlier resend error before the new request.
        setRefreshError(null)

        val data = (viewModel as AuthorizationViewModel).getAuthPhoneCodeMegafon(isMegafonPlus, originData?.phone)

        data.observe(viewLifecycleOwner) { result ->
            when(result) {
                is AbstractNetworkClient.ResultWrapperSupport.Success -> {
                    originData = result.value
                    updateCodeView()
                }
                is AbstractNetworkClient.ResultWrapperSupport.GenericError -> {
                    // A missing HTTP code is mapped as 400 when the error message is turned into
                    // an enum value.
                    when (val code = EnumServerResponse.getEnumByMessage(result.error, result.code ?: 400)) {
                        // Both captcha cases are handed to the host through the fragment result
                        // instead of being shown on this screen.
                        EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                            val captchaData = result.error?.data
                            onNeedCaptcha(captchaData)
                        }

                        else -> setRefreshError(code)
                    }
                }
                else -> setRefreshError(EnumServerResponse.Unknown)
            }
        }
    }

    private fun updateCodeView() = viewBinding.run {
        // Removes the previous runnable first. Without this, a resend would leave two chains
        // ticking and flipping the same views.
        view?.removeCallbacks(refreshCodeTimerCallback)

        // Expiry and current time are both in epoch seconds. While time remains, the runnable
        // shows the countdown and reposts itself every second. For example, an expiry 65 s ahead
        // gives buildCodeText(65), then 64 a second later. Once past the expiry, it shows the
        // resend button and stops reposting. Any exception also ends the chain without a repost.
        refreshCodeTimerCallback = Runnable {
            try {
                val currentTime = System.currentTimeMillis() / 1000
                val expire = originData?.expireLong ?: 0L

                if (expire >= currentTime) {
                    refreshCodeButton.visibility = View.GONE
                    refreshCodeTimerLabel.visibility = View.VISIBLE
                    refreshCodeTimerLabel.text = buildCodeText(expire - currentTime)
                    view?.postDelayed(refreshCodeTimerCallback, 1000)
                } else {
                    refreshCodeButton.visibility = View.VISIBLE
                    refreshCodeTimerLabel.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }
        }

        view?.post(refreshCodeTimerCallback)
    }

    private fun buildCodeText(diffTime: Long) : SpannableStringBuilder {
        // Colours only the first place where the duration text appears inside the localized
        // sentence.
        val timeStr = UtilWithoutContext.durationToString(diffTime!!)
        val otpText = localizationHelper.getString(R.string.auth_phone_otp_time,timeStr)
        val startIndex = otpText.indexOf(timeStr)
        val endIndex = startIndex + timeStr.length
        val stringBuilder = SpannableStringBuilder(otpText)

        // Falls back to -0x1 when the fragment has no context.
        val colorId = context?.let {
            ContextCompat.getColor(
                it,
                R.color.colorAccent
            )
        } ?: -0x1
        stringBuilder.setSpan(ColoredSpan(colorId),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return stringBuilder
    }

    private fun setRefreshError(responseError : EnumServerResponse?) {
        viewBinding.apply {
            // The error is hidden first. Passing null returns before the final line, so null just
            // clears the error.
            refreshCodeError.visibility = View.GONE

            when(responseError) {
                null -> {
                    return
                }

                EnumServerResponse.PHONE_NOT_MF -> {
                    refreshCodeError.setTextLocalized(R.string.error_phone_not_mf)
                }

                EnumServerResponse.SMS_SEND_DISABLED -> {
                    refreshCodeError.setTextLocalized(R.string.error_sms_send_disabled)
                }

                EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                    refreshCodeError.setTextLocalized(R.string.error_sms_limit_exceeded)
                }

                EnumServerResponse.USER_NOT_FOUND -> {
                    refreshCodeError.setTextLocalized(R.string.error_user_phone_not_found)
                }

                else -> {
                    refreshCodeError.setTextLocalized(R.string.error_unknown)
                }
            }

            refreshCodeError.visibility = View.VISIBLE
        }
    }

    /**
     * A fresh server check runs only when local validation passes. The result replaces the field
     * error, or it is reported as success.
     */
    private fun validateMainClick() = viewBinding.also { binding ->
        setRefreshError(null)

        if (checkCode()) {
            val data = viewModel.loginPhoneMegafon(originData?.phone, binding.tilcCode.text, getScreenInfo(), isMegafonPlus)
            data.observe(viewLifecycleOwner) { response ->
                response.response.also {
                    if (it == ServerResponse.Valid) {
                        onSuccess()
                    } else {
                        setError(it)
                    }
                }
            }
        }
    }

    private fun checkCode(): Boolean {
        val validationState = viewBinding.tilcCode.validate()

        // The result is a set of bit flags. Valid is tested first, then empty, too short, too long
        // and bad format, in that order, so only the first matching message is shown. If no known
        // flag is set, the code counts as valid.
        if (validationState and ValidationResult.Valid > 0) {
            setErrorText(null)
            return true
        }
        else if (validationState and ValidationResult.IsEmpty > 0) {
            setErrorText(R.string.error_megafon_phone_code_is_empty)
        }
        else if (validationState and ValidationResult.TooShort > 0) {
            setErrorText(R.string.error_megafon_phone_code_too_short)
        }
        else if (validationState and ValidationResult.TooLong > 0) {
            setErrorText(R.string.error_megafon_phone_code_too_long)
        }
        else if (validationState and ValidationResult.InvalidFormat > 0) {
            setErrorText(R.string.error_megafon_phone_code_invalid)
        }
        else {
            setErrorText(null)
            return true
        }

        return false
    }

    private fun setErrorText(errorId: Int?) = viewBinding.let {
        // A null id clears the field error, and any other id is looked up as a localized string.
        it.tilcCode.error = errorId?.let {
            localizationHelper.getString(it)
        }
    }

    private fun setError(response: ServerResponse) {
        // User not found, code conflict and code not found all show the same "code not found"
        // message. Every other response shows the unknown-error text.
        when(response) {
            ServerResponse.USER_NOT_FOUND -> {
                setErrorText(R.string.error_code_not_found)
            }
            ServerResponse.CODE_CONFLICT -> {
                setErrorText(R.string.error_code_not_found)
            }
            ServerResponse.CODE_NOT_FOUND -> {
                setErrorText(R.string.error_code_not_found)
            }
            else -> {
                setErrorText(R.string.error_unknown)
            }
        }
    }

    /**
     * Lets the host show an error it handled itself, such as one after a captcha step, in the
     * resend error area.
     */
    fun handleExternalError(error: EnumServerResponse) {
        setRefreshError(error)
    }

    /**
     * The listener tells this result apart from success because it carries the failure extras and
     * no success flag.
     */
    private fun onNeedCaptcha(captchaData: CaptchaData?) {
        val result = Bundle()
        result.putParcelable(EXTRA_CONFIRM_CODE_FAILURE_DATA, captchaData)
        result.putString(EXTRA_CONFIRM_CODE_FAILURE_PHONE, originData?.phone)
        setFragmentResult(REQUEST_MEGAFON_CONFIRM_CODE, result)
    }

    /**
     * Sends the same request key as the captcha path, with only the success flag set to true.
     */
    private fun onSuccess() {
        val result = Bundle()
        result.putBoolean(EXTRA_CONFIRM_CODE_SUCCESS_DATA, true)
        setFragmentResult(REQUEST_MEGAFON_CONFIRM_CODE, result)
    }
}
