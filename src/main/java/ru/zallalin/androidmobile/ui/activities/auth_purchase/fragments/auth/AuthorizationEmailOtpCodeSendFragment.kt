/*
 * Drives the screen where a user types the one-time code sent to their email. It validates the
 * code and submits it through the shared LoginViewModel, and it can request a fresh code, adding a
 * captcha when the server asks for one. Success or closing is reported to the host activity
 * through ILoginListener. Three countdowns share the single errorCountDownTimer field, so starting
 * one cancels whichever was running: the wait before a new code may be requested, a code-entry
 * lockout and an email-send lockout. Each is computed from an absolute expiry in epoch seconds, so
 * onPause can stop the timer and onResume can restart the right one with the correct remaining
 * time.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthorizationOtpCodeSendBinding
import ru.zallalin.androidmobile.databinding.FragmentOtpAuthCodeSendBaseBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.LoginViewModel
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator
import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText

class AuthorizationEmailOtpCodeSendFragment : FragmentLoggerable(R.layout.fragment_authorization_otp_code_send) {
    private var listener: ILoginListener? = null

    private val viewBinding: FragmentAuthorizationOtpCodeSendBinding by viewBinding(createMethod = CreateMethod.BIND)
    private val viewModel by activityViewModels<LoginViewModel>()

    /**
     * Holds expireShort, the epoch second after which a new code may be requested; set from
     * arguments in onViewCreated and replaced by each successful refreshCode response.
     */
    private var codeData: PhoneCodeConfirmData? = null
    /**
     * One timer slot shared by all three countdowns; stopErrorTimer cancels it without clearing
     * it, and only onDetach sets it to null.
     */
    private var errorCountDownTimer: CountDownTimer? = null
    /**
     * Non-null while the server demands a captcha for resending; its key goes with the next resend
     * request, and it decides whether the captcha block is shown and checked.
     */
    private var errorData: ErrorData? = null
    /**
     * Kept while a code-entry lockout is active so onResume can restart its timer; cleared in
     * finishLimitErrorTimer.
     */
    private var limitErrorData: ErrorData? = null
    /**
     * Plays the same role for the email-send limit; cleared in finishRefreshErrorTimer.
     */
    private var limitRefreshData: ErrorData? = null

    /**
     * Read from arguments on every access; null if newInstance received null.
     */
    private val email: String? get() = arguments?.getString(EXTRA_EMAIL)

    companion object {
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        private const val EXTRA_CODE_DATA = "EXTRA_CODE_DATA"

        // Both values go into the arguments bundle so they survive the fragment being recreated;
        // onViewCreated reads codeData back as a Parcelable.
        fun newInstance(email: String?, codeData: PhoneCodeConfirmData?): AuthorizationEmailOtpCodeSendFragment {
            val fragment = AuthorizationEmailOtpCodeSendFragment()
            fragment.arguments = bundleOf(
                EXTRA_EMAIL to email,
                EXTRA_CODE_DATA to codeData
            )
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements ILoginListener; otherwise success and
        // close events are dropped by the safe calls.
        if (context is ILoginListener) {
            listener = context
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.CODE_EMAIL)
    }

    override fun onDetach() {
        super.onDetach()

        // The timer is cancelled before the listener is cleared, so no pending tick runs against a
        // detached fragment.
        stopErrorTimer()
        errorCountDownTimer = null

        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Ticks stop while the screen is not in the foreground; onResume rebuilds the right timer
        // from the stored expiries.
        stopErrorTimer()
    }

    override fun onResume() {
        super.onResume()

        // This order sets priority: a code-entry lockout wins over a send-limit lockout, and the
        // normal resend countdown runs only when neither is stored. On the first resume this
        // repeats the call made in initView, and startCountDownTimer cancels the running timer
        // before creating the new one.
        if (limitErrorData != null) {
            setLimitError(limitErrorData)
        } else if (limitRefreshData != null) {
            setLimitRefreshError(limitRefreshData)
        } else {
            startCountDownTimer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because this runs on every view creation, a recreated view resets codeData to the
        // argument value, replacing any value a successful refresh had stored.
        codeData = arguments?.getParcelable(EXTRA_CODE_DATA)

        initView()
    }

    private fun initView() {
        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }

        val mainLayout = viewBinding.mainLayout
        mainLayout.txtSubtitle.text = email
        mainLayout.txtTitle.text = localizationHelper.getStringByResId(R.string.email_login_code_confirm_title)
        mainLayout.txtSpamWarning.isVisible = true

        mainLayout.codeInput.setValidator(object : Validator<CodeConfirmEditText>() {
            override fun validate(view: CodeConfirmEditText?): Int {
                return ValidationUitls.checkConfirmCode(view?.text.toString())
            }
        })
        mainLayout.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Any edit clears the code error, so a server error disappears as soon as the user
            // types again.
            override fun afterTextChanged(s: Editable) {
                setError(null)
            }
        })
        // The focus and keyboard request is posted so it runs after the input is laid out and
        // attached.
        mainLayout.codeInput.post {
            mainLayout.codeInput.focusAndShowKeyboard()
        }

        mainLayout.captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

        mainLayout.confirmCodeButton.setOnClickListener { validateMainClick() }
        mainLayout.refreshCodeButton.setOnClickListener { refreshCode() }

        // Starts the resend countdown from codeData's expiry; onResume may replace this timer
        // right away.
        startCountDownTimer()
    }

    /**
     * Nothing is sent when checkCode fails. Otherwise the button shows a loader until the LiveData
     * from postAuthEmailLoginConfirm emits. A Valid result reports login to the listener, and any
     * other result becomes an inline error through fillResponseError. Observing with
     * viewLifecycleOwner stops delivery once the view is destroyed.
     */
    private fun validateMainClick() {
        clearFocusTextField()

        val mainLayout = viewBinding.mainLayout
        val isValid = checkCode()
        if (isValid) {
            mainLayout.confirmCodeButton.showLoader()
            val code = mainLayout.codeInput.text.toString()
            UtilWithoutContext.hideKeyboardFromFragment(this)
            viewModel.postAuthEmailLoginConfirm(email, code).observe(viewLifecycleOwner) {
                mainLayout.confirmCodeButton.hideLoader()
                if (it.type == EnumServerResponse.Valid) {
                    listener?.onLoginSuccess()
                } else {
                    fillResponseError(it.type, it.error)
                }
            }
        }
    }

    /**
     * Reads the validator's bit mask and tests its flags in order: a set Valid bit passes, while
     * TooShort or IsEmpty set an error and fail. A mask with none of these bits also passes, with
     * no error. Example: a mask with only TooShort set fails at the second test.
     */
    private fun checkCode(): Boolean {
        val validationMask = viewBinding.mainLayout.codeInput.validate()
        // Infix and binds tighter than >, so each test reads as (mask and flag) > 0.
        if (validationMask and ValidationResult.Valid > 0) {
            setError(null)
            return true
        } else if (validationMask and ValidationResult.TooShort > 0) {
            setError(R.string.error_input_text_captcha_too_long)
            return false
        } else if (validationMask and ValidationResult.IsEmpty > 0) {
            setError(R.string.error_input_text_captcha_too_long)
            return false
        }
        setError(null)
        return true
    }

    /**
     * A few responses get a dedicated message. CODE_ENTRY_LIMIT_REACHED starts the lockout timer
     * from the expiry in error instead of showing text. Every other response falls back to the
     * string resource carried by the enum value itself.
     */
    private fun fillResponseError(result: EnumServerResponse, error: ErrorData?) {
        when (result) {
            EnumServerResponse.USER_NOT_FOUND -> {
                setError(R.string.error_user_not_found_from_sms)
                return
            }
            EnumServerResponse.Mustbevolidemail -> {
                setError(result.resId)
                return
            }
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                setLimitError(error)
                return
            }
            EnumServerResponse.CODE_NOT_FOUND -> {
                setError(R.string.error_code_not_found_from_sms)
                return
            }
            else -> setError(result.resId)
        }
    }

    /**
     * A non-null id is both reported to analytics and shown on the code input; null only clears
     * the input's error and sends no analytics event.
     */
    private fun setError(@StringRes errorStringId: Int?) {
        errorStringId?.let {
            analytics.sendError(localizationHelper.getStringByResId(errorStringId))
        }
        viewBinding.mainLayout.codeInput.error = errorStringId?.let { localizationHelper.getStringByResId(it) }
    }

    /**
     * Only a failing captcha check blocks a resend, and that check passes outright when no captcha
     * is required. An empty captcha field is sent as null, and errorData's key goes with it.
     */
    private fun refreshCode() {
        clearFocusTextField()

        val mainLayout = viewBinding.mainLayout

        val checkCaptcha = checkCaptcha()

        if (checkCaptcha) {
            val captcha = mainLayout.captchaLayout.tilcCaptcha.text
                .ifEmpty { null }?.toString()
            viewModel.postAuthEmailLogin(email, captcha, errorData?.key)
                .observe(viewLifecycleOwner) {
                    // Earlier captcha state and the running timer are cleared before the result is
                    // handled, so the captcha returns only if fillRefreshError stores new captcha
                    // data.
                    hideRefreshErrors()
                    if (it.type == EnumServerResponse.Valid) {
                        // The new expiry from the response restarts the resend countdown.
                        codeData = it.data
                        startCountDownTimer()
                    } else {
                        fillRefreshError(it.type, it.error)
                    }
                }
        }
    }

    /**
     * Visibility follows errorData alone. When the captcha is shown, its input is emptied and
     * Glide loads the image from errorData; the refresh button calls this method again, reloading
     * from the same errorData.
     */
    private fun refreshCaptcha() {
        val captchaVisible = errorData != null

        val captchaLayout = viewBinding.mainLayout.captchaLayout

        if (captchaVisible) {
            captchaLayout.root.visibility = View.VISIBLE

            captchaLayout.tilcCaptcha.setText(null)
            captchaLayout.captchaRefreshButton.setOnClickListener { refreshCaptcha() }
            Glide.with(captchaLayout.captchaImageView).load(errorData?.getImage())
                .into(captchaLayout.captchaImageView)
        } else {
            captchaLayout.root.visibility = View.GONE
        }
    }

    /**
     * Returns true at once when no captcha is required. An empty field and a length problem fail
     * with different messages; a Valid bit, or a mask matching none of the tested flags, passes.
     */
    private fun checkCaptcha(): Boolean {
        if (errorData != null) {
            val mask = viewBinding.mainLayout.captchaLayout.tilcCaptcha.validate()
            if (mask and ValidationResult.Valid > 0) {
                setCaptchaError(null)
                return true
            } else if (mask and ValidationResult.IsEmpty > 0) {
                setCaptchaError(R.string.error_captcha_is_empty)
                return false
            } else if (mask and ValidationResult.TooLong > 0 || mask and ValidationResult.TooShort > 0) {
                setCaptchaError(R.string.error_input_text_captcha_too_long)
                return false
            }
            setCaptchaError(null)
        }

        return true
    }

    /**
     * This stops whichever timer is running, so a caller that needs a countdown must start one
     * afterwards, as refreshCode does on success.
     */
    private fun hideRefreshErrors() {
        errorData = null
        setCaptchaError(null)

        stopErrorTimer()
    }

    /**
     * Focus is cleared only from fields that hold text; an empty focused field keeps focus.
     */
    private fun clearFocusTextField() {
        val mainLayout = viewBinding.mainLayout
        if (mainLayout.codeInput.text?.isNotEmpty() == true) {
            mainLayout.codeInput.clearFocus()
        }

        if (mainLayout.captchaLayout.tilcCaptcha.text.isNotEmpty()) {
            mainLayout.captchaLayout.tilcCaptcha.clearFocus()
        }
    }

    /**
     * Captcha responses store the returned error data, whose key and image feed the next request
     * and the captcha block. Other responses leave errorData null, as hideRefreshErrors set it, so
     * the captcha is hidden. refreshCaptcha runs last so the layout that setCaptchaError just
     * showed is reset to match errorData.
     */
    private fun fillRefreshError(response: EnumServerResponse, error: ErrorData?) {
        when (response) {
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                setLimitRefreshError(error)
            }
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                errorData = error
                setCaptchaError(R.string.megafon_number_missing_error)
            }
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                errorData = error
                setCaptchaError(response.resId)
            }
            else -> {
                errorData = null
            }
        }

        refreshCaptcha()
    }

    /**
     * Storing the data lets onResume restore the lockout after a pause. A missing expiry becomes
     * 0, which lies in the past, so the lockout ends at once through finishLimitErrorTimer.
     */
    private fun setLimitError(error: ErrorData?) {
        limitErrorData = error
        val limit = error?.expired ?: 0L

        stopErrorTimer()

        startLimitErrorTimer(limit)
    }

    /**
     * Re-enables confirming and restarts the resend countdown. That countdown either ticks and
     * overwrites refreshCodeText or, if already expired, hides the text and shows the resend
     * button.
     */
    internal fun finishLimitErrorTimer() {
        limitErrorData = null
        viewBinding.mainLayout.confirmCodeButton.isEnabled = true
        startCountDownTimer()
    }

    /**
     * Stored for onResume like the code-entry lockout; a missing expiry also ends it at once.
     */
    private fun setLimitRefreshError(error: ErrorData?) {
        limitRefreshData = error
        val limit = error?.expired ?: 0L

        stopErrorTimer()
        startRefreshErrorTimer(limit)
    }

    private fun startLimitErrorTimer(expire: Long) {
        // expire is given in seconds, the timer runs in milliseconds
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000L

        // Example: an expire 90 seconds after the current epoch second gives diffTime 90000, a
        // countdown of 90 one-second ticks. An expiry at or before now skips the timer entirely.
        if (diffTime <= 0) {
            finishLimitErrorTimer()
            return
        }

        errorCountDownTimer?.cancel()
        errorCountDownTimer = null
        errorCountDownTimer = object : CountDownTimer(diffTime, 1000L) {
            override fun onTick(diffTime: Long) {
                // Ticks can arrive after the view is gone, so the UI is touched only while the
                // fragment is added and has a view. This diffTime is the remaining milliseconds
                // and shadows the outer value.
                if (isAdded && view != null) {
                    val mainLayout = viewBinding.mainLayout
                    mainLayout.refreshCodeText.isVisible = true
                    mainLayout.refreshCodeText.text =
                        buildCodeText(
                            R.string.auth_missing_phone_code_entry_limit_reached_error,
                            diffTime
                        )

                    // During the lockout neither confirming nor resending is available.
                    viewBinding.mainLayout.confirmCodeButton.isEnabled = false
                    viewBinding.mainLayout.refreshCodeButton.isVisible = false
                }
            }

            override fun onFinish() {
                // When the lockout ends, the screen returns to the normal resend countdown.
                finishLimitErrorTimer()
            }
        }.also { it.start() }
    }

    private fun startRefreshErrorTimer(expire: Long) {
        // Uses the same conversion from seconds to milliseconds as startLimitErrorTimer.
        val diffTime = (expire - System.currentTimeMillis() / 1000) * 1000L

        if (diffTime <= 0) {
            finishRefreshErrorTimer()
            return
        }

        errorCountDownTimer?.cancel()
        errorCountDownTimer = null
        errorCountDownTimer = object : CountDownTimer(diffTime, 1000L) {
            override fun onTick(diffTime: Long) {
                if (isAdded && view != null) {
                    val mainLayout = viewBinding.mainLayout
                    // This lockout uses smsLimitLayout rather than refreshCodeText, which is why
                    // finishRefreshErrorTimer hides both.
                    mainLayout.smsLimitLayout.isVisible = true

                    mainLayout.smsLimitText.setTextColor(
                        ResourcesCompat.getColor(
                            mainLayout.smsLimitLayout.resources,
                            R.color.textIconSecondary, mainLayout.smsLimitLayout.context?.theme
                        )
                    )
                    mainLayout.smsLimitText.text =
                        buildCodeText(R.string.auth_missing_phone_limit_reach_error, diffTime)

                    viewBinding.mainLayout.confirmCodeButton.isEnabled = false
                    mainLayout.refreshCodeButton.isVisible = false
                }
            }

            override fun onFinish() {
                finishRefreshErrorTimer()
            }
        }.also { it.start() }
    }

    /**
     * Restores the normal state: confirm enabled, both countdown texts hidden, the resend button
     * shown and the timer stopped. Unlike finishLimitErrorTimer, it does not start the resend
     * countdown.
     */
    internal fun finishRefreshErrorTimer() {
        limitRefreshData = null

        val mainLayout = viewBinding.mainLayout
        viewBinding.mainLayout.confirmCodeButton.isEnabled = true
        mainLayout.refreshCodeText.isVisible = false
        mainLayout.smsLimitLayout.isVisible = false
        mainLayout.refreshCodeButton.isVisible = true

        stopErrorTimer()
    }

    private fun startCountDownTimer() {
        // With no codeData the expiry is 0, which is in the past, so the resend button appears at
        // once.
        val limit = codeData?.expireShort ?: 0L
        val expire = (limit - System.currentTimeMillis() / 1000) * 1000L

        if (expire <= 0) {
            finishCountdownTimer()
            return
        }

        // Any running timer is cancelled first, because a single field holds whichever timer is
        // active.
        errorCountDownTimer?.cancel()
        errorCountDownTimer = object : CountDownTimer(expire, 1000L) {
            override fun onTick(diffTime: Long) {
                if (isAdded && view != null) {
                    val mainLayout = viewBinding.mainLayout
                    mainLayout.refreshCodeText.isVisible = true
                    mainLayout.refreshCodeText.setTextColor(
                        ResourcesCompat.getColor(
                            mainLayout.refreshCodeText.resources,
                            R.color.textIconSecondary, mainLayout.refreshCodeText.context?.theme
                        )
                    )

                    mainLayout.refreshCodeText.text =
                        buildCodeText(R.string.registration_phone_confirm_repeat_text_new, diffTime)

                    // The resend button stays hidden until this countdown finishes.
                    mainLayout.refreshCodeButton.isVisible = false
                }
            }

            override fun onFinish() {
                finishCountdownTimer()
            }
        }.also { it.start() }
    }

    internal fun finishCountdownTimer() {
        // This can be reached from a timer's onFinish after the view is gone, so the view is
        // touched only while attached.
        if (isAdded && view != null) {
            val mainLayout = viewBinding.mainLayout
            mainLayout.refreshCodeText.isVisible = false
            mainLayout.refreshCodeButton.isVisible = true

            stopErrorTimer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels the timer so no tick refers to the destroyed view binding.
        stopErrorTimer()
        UtilWithoutContext.hideKeyboard(requireContext())
    }

    private fun stopErrorTimer() {
        // cancel leaves the field set, so a later start replaces it; cancelling a timer that has
        // already been cancelled or has finished does nothing.
        errorCountDownTimer?.cancel()
    }

    /**
     * Formats the remaining time, inserts it into the localized string and colors that part.
     * diffTime arrives in milliseconds and is divided by 1000, so 90000 becomes 90 before
     * durationToString formats it. The span covers the first place the formatted duration appears,
     * and a null localized string becomes empty. Without a context, the span color is -1.
     */
    private fun buildCodeText(
        @StringRes textResId: Int,
        diffTime: Long
    ): SpannableStringBuilder {
        val diffString = UtilWithoutContext.durationToString(diffTime / 1000)

        var text = localizationHelper.getStringByResId(
            textResId,
            diffString
        )
        text = text ?: ""

        val startSpanPos = text.indexOf(diffString)
        val endSpanPos = diffString.length + startSpanPos

        val converter = SpannableStringBuilder(text)
        converter.setSpan(
            ColoredSpan(context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: -1),
            startSpanPos, endSpanPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return converter
    }

    /**
     * Null hides both the warning block and the captcha layout. A message id is sent to analytics
     * and shows the warning block with a fixed paragraph and no headline. It also reveals the
     * captcha layout and puts the message on the captcha field.
     */
    private fun setCaptchaError(@StringRes errorStringId: Int?) {
        val mainLayout = viewBinding.mainLayout
        if (errorStringId == null) {
            mainLayout.warningBlock.root.isVisible = false
            mainLayout.captchaLayout.root.isVisible = false
        } else {
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorStringId))
            mainLayout.warningBlock.headlineText.isVisible = false
            mainLayout.warningBlock.paragraphText.text =
                localizationHelper.getStringByResId(R.string.auth_missing_phone_warning_block_headline)
            mainLayout.warningBlock.root.isVisible = true

            mainLayout.captchaLayout.root.isVisible = true
            mainLayout.captchaLayout.tilcCaptcha.setError(
                localizationHelper.getStringByResId(errorStringId))
        }
    }

}
