/*
 * Runs the SMS code confirmation step of a login or registration flow. It reads the phone data and
 * a login flag from its arguments, counts down to the code's expiry and sends the typed code to
 * the view model shared with the activity. Two captcha states are kept apart: captchaCodeData goes
 * with the confirm request and captchaRefreshData with the request for a new code, and both drive
 * the same captcha block through refreshCaptcha. A successful confirm is reported to the host
 * through IMegafonEnterListener, set in onAttach, and server errors are shown on the fields
 * through setError.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import java.util.Locale
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.toCaptchaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.CaptchaFragmentLayoutForMfBinding
import ru.zallalin.androidmobile.databinding.FragmentMfPhoneCodeConfirmBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IMegafonEnterListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.MegafonAllViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.CodeConfirmValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class MegafonAllPhoneCodeConfirmFragment :
    FragmentLoggerable(R.layout.fragment_mf_phone_code_confirm) {
    /**
     * activityViewModels scopes the view model to the host activity, so postMFLogin and postMFCode
     * reach the instance that the activity's other fragments use.
     */
    private val viewModel: MegafonAllViewModel by activityViewModels()
    /**
     * Stays null when the host context does not implement the interface, and then a successful
     * confirm is not reported to anyone.
     */
    private var listener: IMegafonEnterListener? = null

    private val viewBinding: FragmentMfPhoneCodeConfirmBinding by viewBinding(CreateMethod.BIND)

    /**
     * Phone number and expiry taken from the arguments. Both the confirm request and the new-code
     * request read the phone from here.
     */
    private var originData: PhoneCodeConfirmData? = null

    /**
     * Captcha data sent with the confirm request. It is non-null only after a CAPTCHA_IS_NEEDED or
     * CAPTCHA_IS_WRONG reply to postMFLogin.
     */
    private var captchaCodeData: CaptchaData? = null
    /**
     * Captcha data for the new-code request. checkCaptcha checks the captcha field only while this
     * is non-null.
     */
    private var captchaRefreshData: CaptchaData? = null

    /**
     * The pending countdown runnable, kept so that updateCodeView can remove it before posting a
     * new one and two timers never tick at once.
     */
    private var repeatCallback: Runnable? = null

    /**
     * Nullable copy of EXTRA_IS_LOGIN, passed on to postMFCode. Only an explicit false switches
     * the main button to the registration text.
     */
    private var fromLogin: Boolean? = null

    companion object {
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"
        private const val EXTRA_IS_LOGIN = "EXTRA_IS_LOGIN"

        /**
         * Puts the phone data and the flag into the arguments Bundle, which survives fragment
         * recreation. initScreenInfo and onViewCreated read them back under these keys.
         */
        fun newInstance(phone: PhoneCodeConfirmData, isLogin: Boolean): MegafonAllPhoneCodeConfirmFragment {
            val fragment = MegafonAllPhoneCodeConfirmFragment()
            val arguments = Bundle()
            arguments.putParcelable(EXTRA_CODE_DATA, phone)
            arguments.putBoolean(EXTRA_IS_LOGIN, isLogin)
            fragment.arguments = arguments
            return fragment
        }

    }

    override fun initScreenInfo() {
        // Both a missing arguments bundle and a false flag give REGISTRATION.
        val screenType =
            if (arguments?.getBoolean(EXTRA_IS_LOGIN) == true) ScreenInfo.ScreenType.LOGIN else ScreenInfo.ScreenType.REGISTRATION
        val screenAttribute = ScreenInfo.ScreenAttribute.MEGAFON_OTP_SMS
        val screenInfo = ScreenInfo(screenType, screenAttribute)
        this.screenInfo = screenInfo
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fromLogin = arguments?.getBoolean(EXTRA_IS_LOGIN)

        viewBinding.header.backButton.setOnClickListener { activity?.onBackPressed() }

        originData = arguments?.getParcelable(EXTRA_CODE_DATA)

        val baseLayout = viewBinding.baseLayout

        // A null flag, which happens with no arguments, keeps the default login text.
        if (fromLogin == false) {
            baseLayout.mainButton.text =
                localizationHelper.getStringByResId(R.string.registration_phone_confirm_button)
            baseLayout.mainButton.element.updateParams(
                attribute = ElementAttribute.CONFIRM,
                text = localizationHelper.getStringByResId(R.string.registration_phone_confirm_button)
            )
        }

        // Formats using the device locale's country code. A null phone in originData is passed
        // through as is.
        baseLayout.phoneNumber.text = PhoneNumberUtils.formatNumber(
            originData?.phone,
            Locale.getDefault().country
        )

        baseLayout.tilcCodeConfirm.setValidator(CodeConfirmValidator())
        baseLayout.captchaCodeLayout.tilcCaptcha.setValidator(CaptchaValidator())

        baseLayout.mainButton.setOnClickListener {
            validateMainClick()
        }

        baseLayout.refreshCodeButton.setOnClickListener {
            refreshCode()
        }

        // Starts the countdown from the expiry that came in the arguments.
        updateCodeView(originData)
        UtilWithoutContext.hideKeyboardFromFragment(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the host does not implement the
        // listener.
        listener = context as? IMegafonEnterListener
    }

    private fun validateMainClick() {
        clearFocusTextField()
        val baseLayout = viewBinding.baseLayout
        val captchaCodeLayout = baseLayout.captchaCodeLayout
        val captchaCode = captchaCodeLayout.tilcCaptcha
        val code = baseLayout.tilcCodeConfirm

        // Clears the old captcha error first so that it does not linger beside a new code error.
        captchaCode.error = null

        if (!checkCode())
            return

        val codeText = code.text
        // An empty captcha field is sent as null rather than as empty text.
        val captchaText = if (captchaCode.text.isEmpty()) null else captchaCode.text
        val captchaKey = captchaCodeData?.key
        val phone = originData?.phone

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Each click
        // starts a new request and adds a new observer.
        viewModel.postMFLogin(phone, codeText, captchaText, captchaKey).observe(viewLifecycleOwner) {
            when (it.type) {
                EnumServerResponse.Valid -> {
                    listener?.onMegafonAuthSuccess()
                    // After a success both captcha states are dropped, so no old key is reused.
                    captchaCodeData = null
                    captchaRefreshData = null
                }

                else -> {
                    // The login captcha is kept only when the server asks for one. refreshCaptcha
                    // below shows it, or empties and hides the captcha block when it is null.
                    captchaCodeData =
                        if (it.type == EnumServerResponse.CAPTCHA_IS_NEEDED || it.type == EnumServerResponse.CAPTCHA_IS_WRONG)
                            it.error?.toCaptchaData() else null
                    captchaRefreshData = null
                    // USER_NOT_FOUND gets its own message, falling back to an empty string if the
                    // lookup returns null. Every other type shows the message from its own resId.
                    if (it.type == EnumServerResponse.USER_NOT_FOUND) {
                        setError(
                            code,
                            localizationHelper.getStringByResId(R.string.error_registration_phone_code_not_found)
                                ?: ""
                        )
                    } else {
                        setError(code, it.type.resId)
                    }
                    refreshCaptcha(captchaCodeData, captchaCodeLayout)
                }
            }
        }
    }

    private fun clearFocusTextField() {
        val baseLayout = viewBinding.baseLayout
        // Focus is cleared only from fields that hold text.
        if (baseLayout.tilcCodeConfirm.text.length > 0) {
            baseLayout.tilcCodeConfirm.clearFocus()
        }
        if (baseLayout.captchaCodeLayout.tilcCaptcha.text.length > 0) {
            baseLayout.captchaCodeLayout.tilcCaptcha.clearFocus()
        }
    }

    /**
     * Returns true without touching the field when no captcha is pending. Otherwise the Valid flag
     * passes and the IsEmpty flag fails with an error. Any other combination passes with the error
     * cleared, so a flags value that has only IsEmpty shows the missing message and returns false.
     */
    private fun checkCaptcha(data: CaptchaData?, captchaLayout: CaptchaFragmentLayoutForMfBinding): Boolean {
        val captchaCode = captchaLayout.tilcCaptcha
        if (data == null) {
            return true
        }

        val flags = captchaCode.validate()
        return if ((flags and ValidationResult.Valid) > 0) {
            setError(captchaCode, null)
            true
        } else if ((flags and ValidationResult.IsEmpty) > 0) {
            setError(captchaCode, R.string.megafon_number_missing_error)
            false
        } else {
            setError(captchaCode, null)
            true
        }
    }

    /**
     * Resets the code field and the refresh error before asking for a new code. The captcha
     * field's error text is set to the captcha hint.
     */
    private fun refreshCode() {
        clearFocusTextField()

        val baseLayout = viewBinding.baseLayout
        val captchaCodeLayout = baseLayout.captchaCodeLayout
        val code = baseLayout.tilcCodeConfirm
        code.text = null
        code.error = null
        val errorText = baseLayout.refreshCodeButtonErrorText
        errorText.visibility = View.GONE

        val captcha = captchaCodeLayout.tilcCaptcha
        captcha.error =
            localizationHelper.getStringByResId(R.string.captcha_hint)

        val phone = originData?.phone
        val captchaText = if (captcha.text.isEmpty()) null else captcha.text
        val captchaKey = captchaRefreshData?.key

        // The request stops here if a pending captcha is left empty or the phone is missing, but
        // the fields above have already been reset.
        if (!checkCaptcha(captchaRefreshData, captchaCodeLayout) || phone == null)
            return

        // On Valid, the returned data restarts the countdown through updateCodeView with the new
        // expiry.
        viewModel.postMFCode(phone, captchaText, captchaKey, fromLogin).observe(viewLifecycleOwner) {
            val code = it.type
            val data = it.data
            when (code) {
                EnumServerResponse.Valid -> {
                    captchaRefreshData = null
                    updateCodeView(data)
                }

                // CAPTCHA_IS_NEEDED stores the captcha without an error, and CAPTCHA_IS_WRONG also
                // marks the field. Any other type drops the captcha and shows its message under
                // the refresh button.
                EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                    captchaRefreshData = it.error?.toCaptchaData()

                }

                EnumServerResponse.CAPTCHA_IS_WRONG -> {
                    captchaRefreshData = it.error?.toCaptchaData()
                    setError(captcha, code.resId)
                }

                else -> {
                    captchaRefreshData = null
                    errorText.visibility = View.VISIBLE
                    errorText.setText(code.resId)
                }
            }
            // Runs for every response type, so the captcha block is shown or hidden to match
            // captchaRefreshData, and any typed captcha is cleared.
            refreshCaptcha(captchaRefreshData, captchaCodeLayout)
        }
    }

    /**
     * The Valid flag passes first. Otherwise the error is picked in the order IsEmpty, TooShort,
     * TooLong, InvalidFormat, and the first flag that is set wins, so TooShort together with
     * InvalidFormat shows the too-short message. No known flag counts as a pass.
     */
    private fun checkCode(): Boolean {
        val code = viewBinding.baseLayout.tilcCodeConfirm

        val flags = code.validate()
        if ((flags and ValidationResult.Valid) > 0) {
            setError(code, null)
            return true
        } else {
            if ((flags and ValidationResult.IsEmpty) > 0) {
                setError(code, R.string.error_sms_code_is_empty)
            } else if ((flags and ValidationResult.TooShort) > 0) {
                setError(code, R.string.error_registration_phone_code_too_short)
            } else if ((flags and ValidationResult.TooLong) > 0) {
                setError(code, R.string.error_megafon_phone_code_too_long)
            } else if ((flags and ValidationResult.InvalidFormat) > 0) {
                setError(code, R.string.error_megafon_phone_code_invalid)
            } else {
                setError(code, null)
                return true
            }
            return false
        }
    }

    private fun updateCodeView(data: PhoneCodeConfirmData?) {
        // Removes the previous runnable so that an earlier expiry cannot keep posting updates.
        view?.removeCallbacks(repeatCallback)
        // Re-posts itself every second while the code is still valid, then shows the refresh button
        repeatCallback = Runnable {
            try {
                // Seconds since the epoch, so expireLong is compared as seconds. With expiry 1000
                // and now 940 the text shows 60 seconds and reposts. At 1001 the refresh button
                // appears instead. Null data gives 0, which shows the button at once.
                val currentTime = System.currentTimeMillis() / 1000
                val expireTime = data?.expireLong ?: 0L
                val baseLayout = viewBinding.baseLayout
                if (expireTime >= currentTime) {
                    baseLayout.refreshCodeButtonLayout.visibility = View.GONE
                    baseLayout.refreshCodeText.visibility = View.VISIBLE
                    baseLayout.refreshCodeText.text = buildCodeText(expireTime - currentTime)
                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    baseLayout.refreshCodeButtonLayout.visibility = View.VISIBLE
                    baseLayout.refreshCodeButtonErrorText.visibility = View.GONE
                    baseLayout.refreshCodeText.visibility = View.GONE
                }
            } catch (ignore: Exception) {
            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Fills the localized template with the formatted remaining time and colours that part of the
     * text. The variable length holds the span's end index, which is start plus the duration's
     * length.
     */
    private fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val duration = UtilWithoutContext.durationToString(diffTime)
        val string = localizationHelper.getStringByResId(R.string.registration_phone_confirm_repeat_text, duration) ?: ""
        val startIndex = string.indexOf(duration)
        val length = startIndex + duration.length
        val str = SpannableStringBuilder(string)
        // Falls back to white when the fragment has no context.
        val textColor = context?.let { ContextCompat.getColor(it, R.color.colorAccent)} ?: Color.WHITE
        str.setSpan(ColoredSpan(textColor), startIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return str
    }

    /**
     * A null captcha empties the field and hides the block. Otherwise it shows the block, clears
     * the typed text and loads getImage(true) into the image view with Glide.
     */
    private fun refreshCaptcha(captcha: CaptchaData?, captchaLayout: CaptchaFragmentLayoutForMfBinding) {
        if (captcha == null) {
            captchaLayout.tilcCaptcha.text = null
            captchaLayout.root.visibility = View.GONE
        } else {
            captchaLayout.root.visibility = View.VISIBLE
            val captchaImage = captchaLayout.captchaImageView
            val captchaRefresh = captchaLayout.captchaRefreshButton
            val captchaCodeText = captchaLayout.tilcCaptcha

            captchaCodeText.text = null

            // The refresh button reloads the same CaptchaData object through this method, which
            // also clears the typed text.
            captchaRefresh.setOnClickListener {
                refreshCaptcha(captcha, captchaLayout)
            }

            val image = captcha.getImage(true)

            Glide.with(captchaImage)
                .load(image)
                .into(captchaImage)
        }
    }

    private fun setError(input: TextInputLoggerable?, errorId: Int?) {
        // If the fragment has no activity, nothing is set.
        activity?.runOnUiThread {
            // A null id clears the field's error.
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    private fun setError(input: TextInputLoggerable?, errorText: String) {
        activity?.runOnUiThread {
            input?.error = errorText
        }
    }
}
