/*
 * Runs the settings screen where the user types a confirmation code sent to an email address,
 * confirms it through the activity-scoped view model, and can ask for a new code once a countdown
 * ends. The email payload comes in as a parcelable argument from newInstance and is kept in
 * originData, which a successful resend replaces. Confirm and resend results arrive as LiveData;
 * every non-Valid type goes to fillResponseError, which shows an inline error on the code input, a
 * toast, a restarted countdown, or a captcha request to the host. Answers from the captcha screen
 * come back through viewModel.captchaData and start another resend. The countdown is one Runnable
 * reposted on the root view every second, and updateConfirmView removes the previous one before
 * starting a new one.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import java.util.concurrent.TimeUnit

import ru.zallalin.android.codeconfirmedittext.CodeConfirmEditText
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsEmailCodeSendBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

/**
 * The host activity must implement ISettingsOtpListener for close, success and captcha events to
 * reach it; otherwise listener stays null and those events are dropped.
 */
class OtpVerificationEmailConfirmFragment :
    FragmentLoggerable(R.layout.fragment_otp_settings_email_code_send) {

    private var listener: ISettingsOtpListener? = null

    /**
     * Starts as the argument payload and is overwritten by each Valid resend response; the safe
     * cast makes it null if that response's data is not a ResponseAuthEmail, and with no email no
     * further resend is sent.
     */
    private var originData: ResponseAuthEmail? = null
    private val viewBinding: FragmentOtpSettingsEmailCodeSendBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: ActivitySettingsViewModel by activityViewModels()
    /**
     * Held in a field so updateConfirmView can cancel the pending tick before it schedules a new
     * chain, which keeps two countdowns from updating the same views.
     */
    private var repeatCallback: Runnable? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.CODE_EMAIL)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement the listener leaves the field null.
        if (context is ISettingsOtpListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that late LiveData or click events do not call into a detached activity.
        listener = null
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the key written by newInstance; API 33 and later use the typed overload, while
        // older versions use the deprecated one with a safe cast, so a value of another type gives
        // null.
        val originData = arguments?.let { bundle ->
            UtilWithoutContext.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(EXTRA_PHONE_REG_DATA, ResponseAuthEmail::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable(EXTRA_PHONE_REG_DATA) as? ResponseAuthEmail
                }
            }
        }
        this.originData = originData

        initView(originData)
    }

    @SuppressLint("SetTextI18n")
    private fun initView(data: ResponseAuthEmail?) {
        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view, and back behaves
        // exactly like the close button.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        closeFragment()
                    }

                }
            )

        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_verification_email_title)

        viewBinding.mainLayout.run {
            codeInput.setValidator(CodeConfirmEditTextValidator())
            codeInput.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // do nothing
                }

                override fun afterTextChanged(s: Editable) {
                    // Any edit clears the shown error; a null resId makes setError send no
                    // analytics event.
                    setError(codeInput, null)
                }
            })

            codeInput.focusAndShowKeyboard()

            txtSubtitle.text = data?.email
            confirmCodeButton.setOnClickListener {
                // Focus is cleared and the keyboard hidden before the request so the loader and
                // any error are not hidden behind the keyboard.
                codeInput.clearFocus()

                UtilWithoutContext.hideKeyboardFromFragment(this@OtpVerificationEmailConfirmFragment)

                phoneEmailVerificationConfirm()
            }

            refreshCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconSecondary))
            refreshCodeButton.setOnClickListener {
                postEmailVerification()
            }
            // With null ErrorData the deadline defaults to one minute from now, so the refresh
            // button stays hidden for the first minute.
            updateConfirmView(null, R.string.registration_phone_confirm_repeat_text_new)


            // Fires for the current value and for later ones; the null check skips the null that
            // closeFragment and a successful resend store, so only a real captcha code and key
            // lead to a resend.
            viewModel.captchaData.observe(viewLifecycleOwner) {
                it?.let {
                    postEmailVerification(captcha = it.code, captchaKey = it.key)
                }
            }

        }
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this@OtpVerificationEmailConfirmFragment)

        // Captcha data is reset before the host is told to close.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    private fun postEmailVerification(captcha: String? = null, captchaKey: String? = null) {
        val email = originData?.email
        // No request is made when originData or its email is null or empty. Each call attaches a
        // new observer to the LiveData it gets back, tied to the view lifecycle.
        if (email != null && email.isNotEmpty()) {
            viewModel.postEmailVerification(
                captcha,
                captchaKey
            ).observe(viewLifecycleOwner) {
                // On Valid, the response's error data, if any, supplies the new deadline for the
                // countdown, and the captcha data is reset so it is not sent again.
                if (it?.type == EnumServerResponse.Valid) {
                    UtilWithoutContext.hideKeyboard(requireContext())

                    originData = (it.data as? ResponseAuthEmail)

                    updateConfirmView(it.error, R.string.registration_phone_confirm_repeat_text_new)

                    viewModel.setCaptchaData(null, null)
                }

                // Runs for every response type except Valid.
                it?.type?.takeIf { type -> type != EnumServerResponse.Valid }?.run {
                    fillResponseError(this, it.error)
                }
            }
        }
    }

    private fun phoneEmailVerificationConfirm() {
        val email = originData?.email
        val code = viewBinding.mainLayout.codeInput.text.toString()

        // The code is validated locally first; the loader is shown and the request sent only if
        // checkCodeConfirm passes.
        val isValid = checkCodeConfirm()

        if (isValid) {
            viewBinding.mainLayout.confirmCodeButton.showLoader()
            viewModel.postEmailVerificationConfirm(
                email,
                code
            ).observe(viewLifecycleOwner) {
                val responseType = it.type

                val data = it.data as? AuthData

                // The loader is hidden for every response type before branching.
                viewBinding.mainLayout.confirmCodeButton.hideLoader()

                if (responseType == EnumServerResponse.Valid) {
                    // Success needs both Valid and AuthData data; a Valid response with other data
                    // only hides the loader.
                    if (data != null) {
                        UtilWithoutContext.showAppToast(
                            requireContext(),
                            localizationHelper.getStringByResId(
                                R.string.settings_otp_verification_email_confirm_title,
                                email
                            )
                        )

                        listener?.onConfirmSuccess()
                    }
                } else {
                    fillResponseError(responseType, it.error)
                }
            }
        }
    }

    /**
     * The ErrorData argument is used two ways: as the source of the expiry deadline for the limit
     * cases, and as the payload passed to the captcha screen.
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        captcha: ErrorData?,
        data: ResponseAuthEmail? = null,
    ) {
        viewBinding.mainLayout.run {
            when (response) {
                EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                    setUnknownError()
                }

                EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                    setError(codeInput, R.string.error_text_change_email_already_exists)
                }

                EnumServerResponse.EMAIL_IS_CONFIRMED -> {
                    setError(codeInput, R.string.error_text_change_email_already_verificate)
                }

                EnumServerResponse.SMS_LIMIT_EXCEEDED,
                EnumServerResponse.EMAIL_LIMIT_EXCEEDED,
                -> {
                    // Limit responses restart the countdown with the server's expiry and a limit
                    // message in place of the resend button.
                    updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
                }

                EnumServerResponse.INVALID_EMAIL -> {
                    setError(codeInput, R.string.settings_otp_something_wrong_title)
                }

                EnumServerResponse.EMAIL_NOT_EXISTS -> {
                    setError(codeInput, R.string.settings_otp_error_email_not_found)
                }

                EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                    setError(codeInput, R.string.email_register_user_already_logged_in_title)
                }

                EnumServerResponse.CODE_NOT_FOUND -> {
                    setError(codeInput, R.string.error_registration_phone_code_not_found)
                }

                EnumServerResponse.USER_NOT_FOUND -> {
                    setError(codeInput, R.string.settings_otp_something_wrong_title)
                }

                EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                    updateConfirmView(captcha, R.string.auth_missing_phone_code_entry_limit_reached_error)
                }

                EnumServerResponse.CAPTCHA_IS_WRONG,
                EnumServerResponse.CAPTCHA_IS_NEEDED,
                -> {
                    // Captcha is handled by the host, which gets the current header title, the
                    // error data and which captcha case occurred.
                    listener?.onOpenCaptchaScreen(
                        viewBinding.header.headerTitleView.text.toString(),
                        captcha,
                        response
                    )
                }

                EnumServerResponse.Unknown -> {
                    setError(codeInput, R.string.auth_login_other_method_google_error_title)
                }

                else -> {
                    // Types without their own branch fall back to the message resource the enum
                    // value carries.
                    setError(codeInput, response.resId)
                }
            }
        }
    }

    /**
     * The name duration is misleading: it holds an absolute deadline in epoch seconds, taken from
     * ErrorData.expired, or now plus 60 when data or expired is null. Example: now 1000 gives
     * deadline 1060; the tick at 1000 shows 60, the tick at 1060 still shows 0, and at 1061 the
     * resend button comes back.
     */
    private fun updateConfirmView(data: ErrorData?, resId: Int) {
        view?.removeCallbacks(repeatCallback)

        val currentTimeStamp = System.currentTimeMillis() / 1000

        val duration =
            data?.let {
                it.expired?.toLong()
            } ?: (currentTimeStamp + TimeUnit.MINUTES.toSeconds(1))

        // Each tick reads the clock again, so the remaining time comes from the real time and not
        // from a count of ticks.
        repeatCallback = Runnable {
            try {
                val currentTimeStamp = System.currentTimeMillis() / 1000

                viewBinding.mainLayout.run {
                    // Because the test is >=, the tick at the deadline second still shows zero
                    // remaining.
                    if (duration >= currentTimeStamp) {
                        refreshCodeButton.visibility = View.GONE
                        refreshCodeText.visibility = View.VISIBLE

                        val diffTime = duration - currentTimeStamp

                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )

                        refreshCodeText.text = buildCodeText(diffTime, resId)

                        // The Runnable reposts itself; the chain ends only when the deadline
                        // passes, the callback is removed, or the view is null.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        refreshCodeButton.visibility = View.VISIBLE
                        refreshCodeText.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // do nothing
            }
        }

        // The first tick runs on a later pass of the view's message queue, not during this call.
        view?.post(repeatCallback)
    }

    /**
     * Puts the formatted remaining time into the string from resId and colors that part with the
     * error color.
     */
    private fun buildCodeText(diffTime: Long, resId: Int): SpannableStringBuilder {
        val totalTime =
            UtilWithoutContext.durationToString(diffTime)

        // If the string for resId comes back null, the limit-reached message is used with the same
        // time, and an empty string is used after that.
        val diffTimeStr = localizationHelper.getStringByResId(resId, totalTime) ?: localizationHelper.getStringByResId(
            R.string.auth_missing_phone_limit_reach_error, totalTime
        ).orEmpty()

        val totalTimeCount = totalTime.length

        // The span covers only the first match of the time text in the message.
        val startIndex = diffTimeStr.indexOf(totalTime)
        val endIndex = startIndex + totalTimeCount

        return SpannableStringBuilder(diffTimeStr).apply {
            setSpan(
                ColoredSpan(
                    context?.let {
                        ContextCompat.getColor(
                            it,
                            R.color.textIconError
                        )
                    }
                        ?: -1
                ), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Valid is checked first, so any result with the Valid flag passes; TooShort or IsEmpty fails
     * with the six-digit message; every other flag combination passes and clears the error.
     */
    private fun checkCodeConfirm(): Boolean {
        val viewCode = viewBinding.mainLayout.codeInput

        // validate() returns a set of bit flags
        val result = viewCode.validate()

        return when {
            (result and ValidationResult.Valid) > 0 -> {
                setError(
                    viewCode,
                    null
                )
                true
            }

            (result and ValidationResult.TooShort) > 0 || (result and ValidationResult.IsEmpty) > 0 -> {
                setError(
                    viewCode,
                    R.string.auth_missing_phone_six_number_code_error
                )
                false
            }

            else -> {
                setError(
                    viewCode,
                    null
                )
                true
            }
        }
    }

    /**
     * Works like setError, but the event goes through sendErrorCaptcha and the target is an
     * InputCustomLoggerable.
     */
    private fun setErrorCaptcha(input: InputCustomLoggerable?, resId: Int?) {
        resId?.run {
            analytics.sendErrorCaptcha(
                localizationHelper.getStringByResId(
                    this
                )
            )
        }
        activity?.runOnUiThread {
            input?.setError(resId?.let {
                localizationHelper.getStringByResId(it)
            })
        }
    }

    /**
     * A null resId only clears the error. A non-null one sends the localized text to analytics
     * right away and sets the error on the UI thread; without an activity, analytics is still sent
     * but nothing is shown.
     */
    private fun setError(input: CodeConfirmEditText?, resId: Int?) {
        resId?.run {
            analytics.sendError(
                localizationHelper.getStringByResId(
                    this
                )
            )
        }
        activity?.runOnUiThread {
            input?.setError(resId?.let {
                localizationHelper.getStringByResId(it)
            })
        }
    }

    /**
     * Logs the internal-error text with action "registration" and shows a generic unknown-error
     * toast, not an inline error.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(
            localizationHelper.getStringByResId(
                R.string.error_internal
            ),
            actionParameter = "registration"
        )
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(
                    R.string.auth_enter_or_register_unknown_error
                )
            )
        }
    }

    companion object {
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"

        /**
         * Stores the payload under the key onViewCreated reads; passing null gives a screen with
         * no email, on which resend sends nothing.
         */
        fun newInstance(
            data: ResponseAuthEmail?
        ): OtpVerificationEmailConfirmFragment =
            OtpVerificationEmailConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        EXTRA_PHONE_REG_DATA,
                        data
                    )
                }
            }
    }
}
