/*
 * Runs the login screen that asks the server to send a one-time code to an email address, with
 * captcha and rate-limit handling. The main button validates any visible captcha, posts the
 * request through the activity-scoped LoginViewModel, and routes the response either to the host
 * listener or to error display. errorData holds the captcha challenge that later requests must
 * answer, and limitErrorData holds the send-limit expiry that drives a countdown. Each response
 * first clears all errors, then fills them from the result, and only then shows or hides the
 * captcha block.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthorizationOtpCodePreviewBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.LoginViewModel
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.android.coloredspan.ColoredSpan

/**
 * The host activity must implement ILoginListener for navigation; otherwise close and success
 * callbacks are silently dropped.
 */
class AuthorizationEmailOtpCodePreviewFragment :
    FragmentLoggerable(R.layout.fragment_authorization_otp_code_preview) {

    companion object {
        private const val EXTRA_EMAIL = "EXTRA_PHONE"

        /**
         * The email travels in the fragment arguments, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(email: String?): AuthorizationEmailOtpCodePreviewFragment {
            val fragment = AuthorizationEmailOtpCodePreviewFragment()
            val arguments = Bundle()
            arguments.putString(EXTRA_EMAIL, email)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.SEND_CODE_EMAIL)
    }

    private val viewBinding: FragmentAuthorizationOtpCodePreviewBinding by viewBinding(
        FragmentAuthorizationOtpCodePreviewBinding::class.java,
        CreateMethod.BIND
    )
    /**
     * Scoped to the activity, so the other login fragments share this view model instance.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    private var listener: ILoginListener? = null
    private var errorCountDownTimer: CountDownTimer? = null

    /**
     * Non-null only while the server demands a captcha; its key goes with the next request and its
     * image is shown to the user.
     */
    private var errorData: ErrorData? = null
    /**
     * Kept so that onResume can restart the limit countdown after onPause has cancelled it.
     */
    private var limitErrorData: ErrorData? = null

    private val email: String?
        get() = arguments?.getString(EXTRA_EMAIL)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ILoginListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        errorCountDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        // The expiry is an absolute timestamp, so time spent off-screen is subtracted; if it
        // passed meanwhile, the limit is cleared at once.
        limitErrorData?.let(::setLimitError)
    }

    override fun onPause() {
        super.onPause()
        stopErrorTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Sets the analytics parameters for the main button.
        viewBinding.mainLayout.mainButton.element.updateParams(
            null,
            ElementAttribute.SEND_EMAIL,
            null,
            localizationHelper.getStringByResId(R.string.email_login_code_preview_button)
        )

        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboard(requireContext())
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener {
            listener?.onClose()
        }
        val view = viewBinding.mainLayout
        view.txtTitle.setText(localizationHelper.getStringByResId(R.string.email_login_sms_title))
        view.txtSubtitle.text = email
        view.mainButton.setText(R.string.email_login_code_preview_button)
        view.mainButton.setOnClickListener {
            // The loader is hidden in the response observer, or at once if checkCaptcha fails and
            // no request is sent.
            view.mainButton.showLoader()
            validateMainClick()
        }
    }

    /**
     * When checkCaptcha fails, no request is sent and the inline captcha error stays visible.
     */
    private fun validateMainClick() {
        val view = viewBinding.mainLayout
        if (checkCaptcha()) {
            // An empty captcha field becomes null, so no empty answer is posted.
            val captcha = view.captchaLayout.tilcCaptcha.text?.toString()?.takeIf { it.isNotEmpty() }
            viewModel.postAuthEmailLogin(email, captcha, errorData?.key).observe(viewLifecycleOwner) { response ->
                view.mainButton.hideLoader()
                // Clears errorData and every error view before the response is read;
                // fillResponseError sets a new captcha challenge if one is needed.
                hideErrors()
                // Success needs both a Valid type and a payload; a Valid type with null data is
                // handled as an error.
                if (response.type == EnumServerResponse.Valid && response.data != null) {
                    listener?.onSwitchToCodeConfirm(email, response.data)
                } else {
                    fillResponseError(response.type, response.error)
                }
            }
        } else {
            view.mainButton.hideLoader()
        }
    }

    /**
     * Each call with a challenge clears the typed answer and reloads the image from errorData; the
     * refresh button calls this again.
     */
    private fun refreshCaptcha() {
        val view = viewBinding.mainLayout.captchaLayout
        if (errorData == null) {
            view.root.visibility = View.GONE
        } else {
            view.root.visibility = View.VISIBLE
            view.tilcCaptcha.setText(null)
            view.captchaRefreshButton.setOnClickListener { refreshCaptcha() }
            Glide.with(view.captchaImageView)
                .load(errorData?.getImage())
                .into(view.captchaImageView)
        }
    }

    /**
     * Passes with no check when no captcha is active. The result from validate is a bit set, so
     * each case tests its own flag; the first matching case wins, in the order Valid, IsEmpty,
     * length.
     */
    private fun checkCaptcha(): Boolean {
        if (errorData == null) return true
        val tilcCaptcha = viewBinding.mainLayout.captchaLayout.tilcCaptcha
        val validate = tilcCaptcha.validate()
        return when {
            (validate and ValidationResult.Valid) > 0 -> {
                setCaptchaError(null)
                true
            }
            (validate and ValidationResult.IsEmpty) > 0 -> {
                setCaptchaError(R.string.error_captcha_is_empty)
                false
            }
            (validate and ValidationResult.TooLong) > 0 || (validate and ValidationResult.TooShort) > 0 -> {
                setCaptchaError(R.string.error_input_text_captcha_too_long)
                false
            }
            else -> {
                setCaptchaError(null)
                true
            }
        }
    }

    private fun hideErrors() {
        errorData = null
        setCaptchaError(null)
        setError(null)
        stopErrorTimer()
    }

    /**
     * Captcha cases store the new challenge; every other case drops it, so refreshCaptcha then
     * hides the captcha block. It runs last because setCaptchaError(null) in hideErrors hid the
     * block.
     */
    private fun fillResponseError(response: EnumServerResponse, error: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                errorData = error
                setCaptchaError(response.resId)
            }
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                errorData = error
                setCaptchaError(R.string.megafon_number_missing_error)
            }
            // errorData stays null here, so refreshCaptcha hides the captcha block while the limit
            // countdown runs.
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                setLimitError(error)
            }
            EnumServerResponse.Mustbevolidemail -> {
                errorData = null
                setError(response.resId)
            }
            EnumServerResponse.USER_NOT_FOUND -> {
                errorData = null
                setError(R.string.error_user_not_found_from_sms)
            }
            else -> {
                errorData = null
                setError(response.resId)
            }
        }
        refreshCaptcha()
    }

    /**
     * Null hides the text; otherwise the localized message is reported to analytics and then
     * shown.
     */
    private fun setError(errorId: Int?) {
        val view = viewBinding.mainLayout
        if (errorId == null) {
            view.errorText.visibility = View.GONE
        } else {
            val error = localizationHelper.getStringByResId(errorId)
            analytics.sendError(error)
            view.errorText.visibility = View.VISIBLE
            view.errorText.text = error
        }
    }

    private fun setLimitError(error: ErrorData?) {
        limitErrorData = error
        // expired is taken as epoch seconds; when it is missing it becomes 0, which is always in
        // the past, so the limit is cleared at once.
        val expired = error?.expired?.toLong() ?: 0L
        stopErrorTimer()
        startErrorTimer(expired)
    }

    /**
     * Undoes the limit state: hides the countdown text, enables the button again and stops the
     * timer.
     */
    internal fun finishLimitError() {
        val view = viewBinding.mainLayout
        limitErrorData = null
        view.refreshCodeText.visibility = View.GONE
        view.mainButton.isEnabled = true
        stopErrorTimer()
    }

    /**
     * For example, with expire at now plus 90 seconds, diffTime is 90 and the timer runs 90000 ms,
     * ticking once per second.
     */
    private fun startErrorTimer(expire: Long) {
        val diffTime = expire - System.currentTimeMillis() / 1000
        val millis = diffTime * 1000
        if (diffTime <= 0) {
            finishLimitError()
        } else {
            // Cancels any running timer first so that two countdowns never write to the same view.
            errorCountDownTimer?.apply {
                cancel()
                errorCountDownTimer = null
            }
            object : CountDownTimer(millis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Ticks can arrive after the view is destroyed; this guard keeps them from
                    // touching the binding then.
                    if (isAdded && view != null) {
                        viewBinding.mainLayout.refreshCodeText.apply {
                            visibility = View.VISIBLE
                            setTextColor(ResourcesCompat.getColor(resources, R.color.textIconSecondary, context?.theme))
                            text = buildCodeText(millisUntilFinished)
                        }
                        // The button stays disabled for the whole countdown and is enabled again
                        // only by finishLimitError.
                        viewBinding.mainLayout.mainButton.isEnabled = false
                    }
                }

                override fun onFinish() {
                    finishLimitError()
                }
            }.apply {
                start()
                errorCountDownTimer = this
            }
        }
    }

    /**
     * Cancels the timer but keeps the reference; startErrorTimer replaces it.
     */
    private fun stopErrorTimer() {
        errorCountDownTimer?.cancel()
    }

    /**
     * Takes milliseconds; with 65000 it formats 65 seconds through durationToString and colors
     * that substring inside the localized limit message.
     */
    internal fun buildCodeText(diffTime: Long): SpannableStringBuilder {
        val errorTime = UtilWithoutContext.durationToString(diffTime / 1000)
        val codeLimitText = localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, errorTime) ?: ""
        // The span covers the first place where the formatted time appears in the message.
        val errorRange = codeLimitText.indexOf(errorTime)
        val errorLength = errorRange + errorTime.length
        val res = SpannableStringBuilder(codeLimitText)
        // Without an attached context the highlight falls back to white.
        val color = context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: Color.WHITE
        res.setSpan(ColoredSpan(color), errorRange, errorLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return res
    }
    /**
     * Null hides the whole captcha block; otherwise the message is sent to analytics and set as
     * the field error, and the block is shown.
     */
    private fun setCaptchaError(errorId: Int?) {
        val view = viewBinding.mainLayout
        if (errorId == null) {
            view.captchaLayout.root.visibility = View.GONE
        } else {
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId))
            view.captchaLayout.root.visibility = View.VISIBLE
            view.captchaLayout.tilcCaptcha.setError(localizationHelper.getStringByResId(errorId))
        }
    }
}
