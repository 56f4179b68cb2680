/*
 * Shows the email that is about to be verified and asks the server to start verifying it, sending
 * the request when the continue button is tapped or when a captcha result arrives. The captcha
 * result comes through the activity-scoped ActivitySettingsViewModel. postEmailChangeByEmail
 * observes each reply. A valid reply goes to the host's ISettingsOtpListener, and every reply type
 * is then routed through fillResponseError to an inline message, a toast, the captcha screen or a
 * countdown. While a send limit is active, a self-reposting Runnable ticks once per second,
 * keeping continue disabled and showing the time left. Closing, by button or back press, clears
 * the shared captcha data before handing control back to the listener.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpWelcomeChangeEmailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult

/**
 * Also implements IValidationServerResult, so any response without its own branch in
 * fillResponseError is shown through onValidationResult.
 */
class OtpVerificationEmailWelcomeFragment : FragmentLoggerable(R.layout.fragment_otp_welcome_change_email),
    IValidationServerResult<EnumServerResponse> {

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the
     * superclass constructor; it does not inflate a new one.
     */
    private val viewBinding: FragmentOtpWelcomeChangeEmailBinding by viewBinding<FragmentOtpWelcomeChangeEmailBinding>(CreateMethod.BIND)
    /**
     * Scoped to the activity, so captchaData set by the captcha screen is seen here.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Set only when the host context implements ISettingsOtpListener; otherwise it stays null and
     * every listener call below does nothing.
     */
    private var listener: ISettingsOtpListener? = null

    /**
     * Keeps the current countdown Runnable so a new countdown can cancel the old one before
     * starting.
     */
    private var repeatCallback: Runnable? = null

    override fun initScreenInfo() {
        // Assigns the screenInfo field inherited from FragmentLoggerable.
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.SETTINGS_CHANGE_EMAIL)
    }

    /**
     * Read from arguments on every access; null when newInstance received null.
     */
    private val email: String?
        get() = arguments?.getString(EXTRA_EMAIL)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsOtpListener) {
            this.listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.closeButton.setOnClickListener { closeFragment() }
        // Registered with viewLifecycleOwner, so it is removed with the view; back presses then go
        // through closeFragment and clear the captcha data.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeFragment()
                }
            })
        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_verification_email_title)
        viewBinding.mainLayout.txtSubtitle.text = email
        viewBinding.mainLayout.continueButton.setOnClickListener { mainClick() }
        // The refresh button is reused as a change-email link, with secondary text colour and its
        // own title.
        viewBinding.mainLayout.refreshCodeButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textIconSecondary
            )
        )
        viewBinding.mainLayout.refreshCodeButton.setText(R.string.settings_otp_verification_change_email_title)
        viewBinding.mainLayout.refreshCodeButton.setOnClickListener {
            listener?.onNewEmailUnavailableEmail()
        }

        // For each non-null value, its code and key are resent as captchaKey and key; a null value
        // only hides the keyboard.
        viewModel.captchaData.observe(viewLifecycleOwner) { data ->
            UtilWithoutContext.hideKeyboardFromFragment(this)
            data?.run {
                postEmailChangeByEmail(captchaKey = code, key = key)
            }
        }
    }

    private fun mainClick() {
        // Clears the previous inline error before a new attempt.
        setError(viewBinding.mainLayout.txtErrorWarning, null)
        postEmailChangeByEmail()
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // Resets the shared captcha data so a later observer of captchaData has no stale captcha
        // to resend.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    private fun postEmailChangeByEmail(captchaKey: String? = null, key: String? = null) {
        // A null or empty email sends nothing, and no loader is shown.
        if ((email?.length ?: 0) > 0) {
            viewBinding.mainLayout.continueButton.showLoader()

            // Each call registers a new observer on the object returned by postEmailVerification,
            // tied to the view lifecycle.
            viewModel.postEmailVerification(captchaKey, key)
                .observe(viewLifecycleOwner) {
                    viewBinding.mainLayout.continueButton.hideLoader()
                    // On Valid, the listener receives the response data and the captcha data is
                    // cleared; execution then still reaches fillResponseError, where Valid falls
                    // into the else branch.
                    if (it?.type == EnumServerResponse.Valid) {
                        UtilWithoutContext.hideKeyboard(requireContext())
                        listener?.onOldEmailVerification(it.data)
                        viewModel.setCaptchaData(null, null)
                    }
                    // A null reply or null type only hides the loader.
                    it?.type?.let { type ->
                        fillResponseError(
                            response = type,
                            data = it.data,
                            captcha = it.error
                        )
                    }
                }
        }
    }

    private fun fillResponseError(
        response: EnumServerResponse,
        data: ResponseAuthEmail?,
        captcha: ErrorData?
    ) = with(viewBinding.mainLayout) {
        when (response) {
            // Hands off to the captcha screen with the current header title and the error data;
            // the solved captcha comes back through captchaData.
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(
                    viewBinding.header.headerTitleView.text.toString(),
                    captcha,
                    response
                )
            }
            EnumServerResponse.PHONE_ALREADY_USED -> {
                setError(txtErrorWarning, R.string.error_phone_already_exist)
            }
            EnumServerResponse.INVALID_PHONE,
            EnumServerResponse.Phonenumberisinvalid,
            EnumServerResponse.PHONE_NOT_FOUND -> {
                setError(txtErrorWarning, R.string.settings_otp_something_wrong_title)
            }
            EnumServerResponse.USER_PHONE_EXISTS -> {
                setError(txtErrorWarning, R.string.auth_missing_phone_already_exist_error)
            }
            // Uses the expired value in the error data as the countdown deadline.
            EnumServerResponse.SMS_LIMIT_EXCEEDED,
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
            }
            // Shown as a toast rather than in txtErrorWarning.
            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                setUnknownError()
            }
            EnumServerResponse.Unknown -> {
                setError(txtErrorWarning, R.string.auth_login_other_method_google_error_title)
            }
            EnumServerResponse.EMAIL_IS_CONFIRMED -> {
                setError(txtErrorWarning, R.string.error_text_change_email_already_verificate)
            }
            EnumServerResponse.EMAIL_NOT_EXISTS -> {
                setError(txtErrorWarning, R.string.settings_otp_error_email_not_found)
            }
            EnumServerResponse.USER_NOT_FOUND -> {
                setError(txtErrorWarning, R.string.settings_otp_something_wrong_title)
            }
            EnumServerResponse.INVALID_EMAIL -> {
                setError(txtErrorWarning, R.string.settings_otp_something_wrong_title)
            }
            else -> {
                // Falls back to the response's own resId.
                onValidationResult(response)
            }
        }
    }

    private fun setUnknownError() {
        // If the fragment has no activity, no toast is shown.
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }

    override fun onValidationResult(result: EnumServerResponse) {
        setError(viewBinding.mainLayout.txtErrorWarning, result.resId)
    }

    /**
     * Visibility is toggled on txtErrorWarning itself while the text goes to input; every caller
     * here passes txtErrorWarning. A null resId hides the field and clears its text.
     */
    private fun setError(input: TextViewCustomLocalized, @StringRes resId: Int?) {
        viewBinding.mainLayout.txtErrorWarning.isVisible = resId != null
        activity?.runOnUiThread {
            input.text = resId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    // Ticks once per second until the limit expires, keeping the continue button disabled meanwhile
    private fun updateConfirmView(
        captcha: ErrorData?,
        @StringRes errorResId: Int
    ) {
        // Cancels a running countdown so two chains never tick together.
        view?.removeCallbacks(repeatCallback)
        // Captured once, so the one-minute fallback deadline stays fixed across ticks.
        val startTime = System.currentTimeMillis() / 1000
        repeatCallback = Runnable {
            try {
                // Server expiry is read as epoch seconds, so "now" is taken in seconds too; with
                // no expiry given, the block is assumed to last one minute from when the
                // countdown started.
                val currentTime = System.currentTimeMillis() / 1000
                // Holds an absolute deadline. Example: with startTime 1000 and no expiry, the
                // deadline is 1060, so at now 1000 the text shows 60 seconds left; with expired
                // 1030 it shows 30.
                val timeLeft = captcha?.expired?.toLong()
                    ?: (startTime + TimeUnit.MINUTES.toSeconds(1))

                // Because of >=, the tick where the difference is 0 still shows and reschedules;
                // the next tick re-enables continue. An expiry already in the past re-enables it
                // on the first tick.
                if (timeLeft >= currentTime) {
                    viewBinding.mainLayout.continueButton.isEnabled = false
                    viewBinding.mainLayout.refreshCodeText.isVisible = true
                    val diffTime = timeLeft - currentTime
                    viewBinding.mainLayout.refreshCodeText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.textIconSecondary,
                            context?.theme
                        )
                    )
                    viewBinding.mainLayout.refreshCodeText.text =
                        buildCodeText(diffTime, errorResId)
                    // Reposts itself on the view; the chain stops once view is null.
                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    viewBinding.mainLayout.continueButton.isEnabled = true
                    viewBinding.mainLayout.refreshCodeText.isVisible = false
                }
            } catch (e: Exception) {
            }
        }
        // Runs the first tick through the view's queue; with no view, no countdown starts.
        view?.post(repeatCallback)
    }

    private fun buildCodeText(diffTime: Long, @StringRes errorResId: Int): SpannableStringBuilder {
        val timeText = UtilWithoutContext.durationToString(diffTime)
        // Falls back to the limit-reached string, and then to an empty message.
        val message =
            localizationHelper.getStringByResId(errorResId, timeText) ?: localizationHelper
                .getStringByResId(R.string.auth_missing_phone_limit_reach_error, timeText) ?: ""
        // The span covers the first occurrence of the formatted time in the message.
        val timeIndexStart = message.indexOf(timeText)
        val timeIndexEnd = timeIndexStart + timeText.length
        return SpannableStringBuilder(message).apply {
            setSpan(
                ColoredSpan(
                    context?.let {
                        ContextCompat.getColor(
                            it,
                            R.color.textIconError
                        )
                    } ?: Color.WHITE
                ),
                timeIndexStart,
                timeIndexEnd,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {

        /**
         * The email goes into the arguments, which the framework restores on recreation; the email
         * getter reads it back from them.
         */
        fun newInstance(email: String?): OtpVerificationEmailWelcomeFragment {
            return OtpVerificationEmailWelcomeFragment().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_EMAIL, email)
                }
            }
        }

        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
    }
}
