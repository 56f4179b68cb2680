/*
 * Drives the settings step where the user types the emailed code to add an email, then reports the
 * outcome to the host activity through ISettingsOtpListener. The email comes from the arguments as
 * ResponseAuthEmail, is shown as the subtitle, and is sent with the code through the
 * activity-scoped view model; each request returns LiveData observed on the view lifecycle.
 * Resends start from the refresh button or from captcha data arriving in the view model. Server
 * errors go through fillResponseError into field errors, a toast, a captcha request or a new
 * countdown. The countdown is a self-reposting Runnable in repeatCallback, which updateConfirmView
 * replaces on each call.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsEmailCodeSendBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class OtpAddEmailConfirmFragment : FragmentLoggerable(R.layout.fragment_otp_settings_email_code_send),
    IValidationServerResult<EnumServerResponse> {
    companion object {
        /**
         * Bundle key under which newInstance stores the email data and onViewCreated reads it
         * back.
         */
        private const val EXTRA_EMAIL_SET_DATA = "EXTRA_EMAIL_SET_DATA"

        /**
         * A null argument is stored as is; then the subtitle stays empty and both the confirm and
         * resend paths return early because there is no email.
         */
        fun newInstance(data: ResponseAuthEmail?): OtpAddEmailConfirmFragment {
            return OtpAddEmailConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_EMAIL_SET_DATA, data)
                }
            }
        }
    }

    /**
     * Set only when the host activity implements ISettingsOtpListener; every call goes through ?.
     * so other hosts get no callbacks.
     */
    private var listener: ISettingsOtpListener? = null
    /**
     * BIND attaches to the view the fragment inflates from its layout, so the binding is only
     * usable while that view exists.
     */
    private val viewBinding: FragmentOtpSettingsEmailCodeSendBinding by viewBinding(CreateMethod.BIND)
    /**
     * Activity-scoped, so the captcha LiveData and request calls are shared with other fragments
     * of the same activity.
     */
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()
    /**
     * Keeps the email from the arguments so confirm and resend use it even after a resend replaces
     * the subtitle text.
     */
    private var originData: ResponseAuthEmail? = null
    /**
     * Held so the next updateConfirmView can remove the pending tick of the previous countdown
     * before starting a new one.
     */
    private var repeatCallback: Runnable? = null
    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.CODE_EMAIL)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsOtpListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.let {
            // From API 33 the typed getParcelable overload is used; older versions use the untyped
            // call, where the safe cast yields null for a value of another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_EMAIL_SET_DATA, ResponseAuthEmail::class.java)
            } else {
                it.getParcelable(EXTRA_EMAIL_SET_DATA) as? ResponseAuthEmail
            }
        }
        originData = data
        initView(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initView(data: ResponseAuthEmail?) {
        viewBinding.header.headerTitleView.text =
            localizationHelper.getStringByResId(R.string.settings_otp_email_add_title_header)
        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }
        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed; while
        // active it sends back presses through the same closeFragment path as the close button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })
        viewBinding.mainLayout.let { layout ->
            layout.codeInput.setValidator(
                CodeConfirmEditTextValidator()
            )
            layout.codeInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Any edit clears the shown error, so a message never outlives the code it was
                // about.
                override fun afterTextChanged(s: Editable) {
                    setError(layout.codeInput, null)
                }
            })
            layout.codeInput.focusAndShowKeyboard()
            layout.txtSubtitle.text = data?.email
            // Local validation gates the request; a code rejected by checkCodeConfirm never
            // reaches the server.
            layout.confirmCodeButton.setOnClickListener {
                layout.codeInput.clearFocus()
                UtilWithoutContext.hideKeyboardFromFragment(this@OtpAddEmailConfirmFragment)
                if (checkCodeConfirm()) {
                    val email = originData?.email
                    val code = "${layout.codeInput.text}"
                    postEmailConfirm(email, code)
                }
            }

            // The refresh button stays hidden until the first countdown ends, because
            // updateConfirmView swaps it with the countdown text.
            val grayColor = ContextCompat.getColor(requireContext(), R.color.textIconSecondary)
            layout.refreshCodeButton.setTextColor(grayColor)
            layout.refreshCodeButton.setOnClickListener {
                runEmailSetAgain()
            }
            // Starts the first countdown with no ErrorData, so the resend button appears one
            // minute after the view is created.
            updateConfirmView(
                null,
                R.string.registration_phone_confirm_repeat_text_new
            )
        }

        // Any non-null captcha value triggers a resend with its code and key. LiveData gives its
        // current value to a new observer, so a stale value would resend at once; closeFragment
        // and a successful resend clear it for that reason.
        val dataCaptcha = viewModel.captchaData
        dataCaptcha.observe(viewLifecycleOwner) {
            if (it != null) {
                runEmailSetAgain(
                    it.code, it.key
                )
            }
        }
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // Clears the shared captcha data so another instance observing it does not resend with an
        // old captcha.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    private fun postEmailConfirm(email: String?, code: String?) {
        if (email == null || code == null) return
        viewBinding.mainLayout.confirmCodeButton.showLoader()
        // Each tap makes a new request and a new observer that lives until the view is destroyed.
        val data = viewModel.postEmailSetConfirm(email, code)
        data.observe(viewLifecycleOwner) {
            viewBinding.mainLayout.confirmCodeButton.hideLoader()
            if (it.type == EnumServerResponse.Valid) {
                UtilWithoutContext.showAppToast(
                    requireContext(),
                    localizationHelper.getStringByResId(
                        R.string.settings_otp_email_add_success_title_toast,
                        email
                    )
                )
                onConfirmSuccess()
            } else {
                fillResponseError(it.type, it.error)
            }
        }
    }

    /**
     * With the default nulls this is a plain resend; the captcha observer passes the solved code
     * and key.
     */
    private fun runEmailSetAgain(captcha: String? = null, key: String? = null) {
        val originalData = originData ?: return
        val email = originalData.email ?: return
        val data = viewModel.postEmailSet(email, captcha, key)
        data.observe(viewLifecycleOwner) {
            val type = it.type
            val data = it.data
            if (type == EnumServerResponse.Valid) {
                if (data != null) {
                    // A successful resend shows the new response's email and restarts the
                    // countdown. Clearing the captcha data afterwards keeps the
                    // observer from sending again.
                    viewBinding.mainLayout.txtSubtitle.text = data.email
                    updateConfirmView(
                        null,
                        R.string.registration_phone_confirm_repeat_text_new
                    )
                    viewModel.setCaptchaData(
                        null, null
                    )
                }
            } else {
                fillResponseError(type, it.error)
            }
        }
    }


    /**
     * The ErrorData parameter carries the server's expiry time for the countdown cases and is
     * passed on to the captcha screen; codes not listed here fall through to onValidationResult,
     * whose last branch shows a generic error.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?) {
        viewBinding.mainLayout.let { layout ->
            when (response) {
                // Both captcha codes ask the host to open the captcha screen with the current
                // header title; the result comes back through viewModel.captchaData.
                EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                    listener?.onOpenCaptchaScreen(
                        viewBinding.header.headerTitleView.text.toString(),
                        captcha,
                        response
                    )
                }

                EnumServerResponse.INTERNAL_SERVER_ERROR -> setUnknownError()
                // Restarts the countdown using the server's expiry, so the resend button stays
                // hidden until the limit lifts.
                EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                    updateConfirmView(
                        captcha, R.string.auth_missing_phone_code_entry_limit_reached_error
                    )
                }

                EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                    updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
                }

                EnumServerResponse.EMAIL_ALREADY_IN_USE, EnumServerResponse.EMAIL_ALREADY_USED -> {
                    setError(
                        layout.codeInput, R.string.error_text_change_email_already_exists
                    )
                }
                EnumServerResponse.USER_ALREADY_LOGGED_IN -> setError(
                    layout.codeInput, R.string.email_register_user_already_logged_in_title
                )

                EnumServerResponse.CODE_NOT_FOUND -> setError(
                    layout.codeInput, R.string.error_registration_phone_code_not_found
                )

                EnumServerResponse.Emailhaswrongformat -> setError(
                    layout.codeInput, R.string.error_email_is_not_valid
                )

                EnumServerResponse.EMAIL_NOT_CHANGED -> setError(
                    layout.codeInput,
                    R.string.error_text_change_email_up_to_date
                )

                EnumServerResponse.EMAIL_ALREADY_EXISTS -> setError(
                    layout.codeInput,
                    R.string.settings_otp_email_already_exist_title
                )

                EnumServerResponse.INVALID_EMAIL -> setError(
                    layout.codeInput,
                    R.string.settings_otp_error_email_not_found
                )

                EnumServerResponse.Unknown -> setError(
                    layout.codeInput,
                    R.string.settings_otp_phone_invalid_error_title
                )

                else -> onValidationResult(response)
            }
        }
    }

    /**
     * Maps the same field errors as fillResponseError to the same messages; any other code shows
     * the generic error string instead of being dropped.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        viewBinding.mainLayout.let { layout ->
            when (result) {
                EnumServerResponse.EMAIL_ALREADY_IN_USE, EnumServerResponse.EMAIL_ALREADY_USED -> {
                    setError(
                        layout.codeInput, R.string.error_text_change_email_already_exists
                    )
                }
                EnumServerResponse.USER_ALREADY_LOGGED_IN -> setError(
                    layout.codeInput, R.string.email_register_user_already_logged_in_title
                )

                EnumServerResponse.CODE_NOT_FOUND -> setError(
                    layout.codeInput, R.string.error_registration_phone_code_not_found
                )

                EnumServerResponse.Emailhaswrongformat -> setError(
                    layout.codeInput, R.string.error_email_is_not_valid
                )

                EnumServerResponse.EMAIL_NOT_CHANGED -> setError(
                    layout.codeInput,
                    R.string.error_text_change_email_up_to_date
                )

                EnumServerResponse.EMAIL_ALREADY_EXISTS -> setError(
                    layout.codeInput,
                    R.string.settings_otp_email_already_exist_title
                )

                EnumServerResponse.INVALID_EMAIL -> setError(
                    layout.codeInput,
                    R.string.settings_otp_error_email_not_found
                )

                EnumServerResponse.Unknown -> setError(
                    layout.codeInput,
                    R.string.settings_otp_phone_invalid_error_title
                )

                else -> {
                    setError(
                        layout.codeInput,
                        R.string.auth_login_other_method_google_error_title
                    )
                }
            }
        }
    }

    /**
     * Builds a countdown to targetTimeSec and starts it at once. With no data and now = 1000, the
     * target is 1060: the tick at 1000 shows 60 seconds left, the tick at 1060 still shows 0
     * because of >=, and the tick at 1061 shows the refresh button and stops.
     */
    private fun updateConfirmView(data: ErrorData?, errorId: Int) {
        view?.removeCallbacks(repeatCallback)
        val nowTimeSec: Long = System.currentTimeMillis() / 1000
        // The server's expired value is read as Unix time in seconds, the same unit as nowTimeSec.
        val targetTimeSec: Long = data?.expired?.toLong() ?: (nowTimeSec + TimeUnit.MINUTES.toSeconds(1))
        // Re-posts itself every second until the resend time is reached
        repeatCallback = Runnable {
            // Any exception, such as from reading resources once the fragment is detached, ends
            // the loop without reposting.
            try {
                val curTimeSec: Long = System.currentTimeMillis() / 1000
                viewBinding.mainLayout.let { layout ->
                    if (targetTimeSec >= curTimeSec) {
                        layout.refreshCodeButton.visibility = View.GONE
                        layout.refreshCodeText.visibility = View.VISIBLE
                        val diffTime = targetTimeSec - curTimeSec
                        layout.refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources, R.color.textIconSecondary, context?.theme
                            )
                        )
                        layout.refreshCodeText.text = buildCodeText(diffTime, errorId)
                        // Reposts whatever is in repeatCallback when it runs; if the view is gone,
                        // view is null and the loop ends.
                        view?.postDelayed(
                            repeatCallback, TimeUnit.SECONDS.toMillis(1)
                        )
                    } else {
                        layout.refreshCodeButton.visibility = View.VISIBLE
                        layout.refreshCodeText.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                return@Runnable
            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Inserts the formatted time left into the localized message and colors the first place where
     * the time appears. It falls back to the limit-reached text, then to an empty string; when the
     * time text cannot be found, as in the empty case, no span is added.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int): SpannableStringBuilder {
        val minutesString = UtilWithoutContext.durationToString(diffTime)
        val refreshString = localizationHelper.getStringByResId(errorId, minutesString)
            ?: localizationHelper.getStringByResId(
                R.string.auth_missing_phone_limit_reach_error,
                minutesString
            ) ?: ""
        // indexOf returns -1 when the template does not contain the time text, which the start >=
        // 0 check below catches.
        val start = refreshString.indexOf(minutesString, startIndex = 0, ignoreCase = false)
        val end = start + minutesString.length
        val spannable = SpannableStringBuilder(refreshString)
        val color = context?.let {
            ContextCompat.getColor(it, R.color.textIconError)
        } ?: Color.WHITE
        if (start >= 0) {
            spannable.setSpan(
                ColoredSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * The validator returns bit flags, tested in order: Valid wins first, TooShort and IsEmpty
     * both show the six-digit message, and a result with none of these flags is let through as
     * valid.
     */
    private fun checkCodeConfirm(): Boolean {
        viewBinding.mainLayout.let { layout ->
            val verificationResultCode = layout.codeInput.validate()
            if (verificationResultCode and ValidationResult.Valid > 0) {
                setError(layout.codeInput, null)
                return true
            } else if (verificationResultCode and ValidationResult.TooShort > 0) {
                setError(layout.codeInput, R.string.auth_missing_phone_six_number_code_error)
                return false
            } else if (verificationResultCode and ValidationResult.IsEmpty > 0) {
                setError(layout.codeInput, R.string.auth_missing_phone_six_number_code_error)
                return false
            } else {
                setError(layout.codeInput, null)
                return true
            }
        }
    }

    /**
     * A null errorId clears the field error; a non-null one is also sent to analytics. If the
     * activity is gone, analytics is still sent but the field is not updated.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        errorId?.let {
            analytics.sendError(localizationHelper.getStringByResId(it))
        }
        activity?.runOnUiThread {
            input?.error = errorId?.let {
                localizationHelper.getStringByResId(it)
            }
        }
    }

    private fun setUnknownError() {
        // Logged as an auth error with the "registration" context even though this is the settings
        // screen; the toast shows a general unknown-error text.
        analytics.sendAuthError(localizationHelper.getStringByResId(R.string.error_internal), "registration")
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(), localizationHelper.getStringByResId(
                    R.string.auth_enter_or_register_unknown_error
                )
            )
        }
    }

    /**
     * Leaves closing or moving to the next screen to the host activity.
     */
    private fun onConfirmSuccess() {
        listener?.onEmailAdded()
    }
}
