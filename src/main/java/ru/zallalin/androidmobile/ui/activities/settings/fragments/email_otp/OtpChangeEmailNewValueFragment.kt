/*
 * Collects a new email address on the settings screen, checks it locally, and posts it with the
 * change token taken from the fragment arguments. A valid response with data goes to the host
 * listener as confirmation data. Any other response becomes one of: a field error, a captcha
 * screen request, a toast, or a ticking limit message. The continue button and the activity-scoped
 * captcha data both lead into postChangeByEmail; only the captcha path supplies a code and key.
 * The stored captcha data is reset on success and on close.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.TimeUnit
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.databinding.FragmentOtpSettingsAddEmailBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.EmailInputCustomValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult

class OtpChangeEmailNewValueFragment :
    FragmentLoggerable(R.layout.fragment_otp_settings_add_email), IValidationServerResult<EnumServerResponse>
{
    protected val viewBinding: FragmentOtpSettingsAddEmailBinding by viewBinding(CreateMethod.BIND)
    private val viewModel by activityViewModels<ActivitySettingsViewModel>()
    /**
     * Read once, on first use, from the arguments. On API 33+ the typed getParcelable is used;
     * older versions cast the untyped result with as?, so a value of the wrong type also gives
     * null. A null token is passed on to the request as null.
     */
    private val login by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable(EXTRA_DATA_CHANGE_TOKEN, ResponseAuthChangeToken::class.java)
            else
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(EXTRA_DATA_CHANGE_TOKEN) as? ResponseAuthChangeToken
        }
    }
    /**
     * Computed when the fragment is constructed. It is also passed to the captcha screen as its
     * title.
     */
    private val headerTitle =
        localizationHelper.getStringByResId(R.string.settings_otp_email_edit_title_header)
    private var listener: ISettingsOtpListener? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(
            ScreenInfo.ScreenType.SETTINGS,
            ScreenInfo.ScreenAttribute.SETTINGS_ADD_NEW_EMAIL
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements ISettingsOtpListener. Otherwise every
        // listener?. call in this class does nothing.
        if (context is ISettingsOtpListener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle and created enabled, so back press always runs closeFragment
        // instead of the default back handling. The close button does the same thing.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })
        viewBinding.header.closeButton.setOnClickListener {
            closeFragment()
        }
        val binding = viewBinding.mainLayout

        binding.tilcEmail.focusAndShowKeyboard()
        binding.continueButton.setOnClickListener {
            validateMainClick()
        }
        binding.tilcEmail.setValidator(EmailInputCustomValidator())
        binding.refreshCodeText.visibility = View.GONE
        binding.refreshCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconSecondary))

        viewBinding.header.headerTitleView.text = headerTitle
        viewBinding.mainLayout.txtTitle.text =
            localizationHelper.getStringByResId(R.string.settings_edit_email_otp_hint_placeholder)
        // Only a non-null value triggers a request, so setCaptchaData(null, null) is what keeps
        // the same code and key from being sent again. The email is re-read from the field at that
        // moment, not from the earlier attempt.
        viewModel.captchaData.observe(viewLifecycleOwner) { result ->
            result?.let {
                postChangeByEmail(
                    viewBinding.mainLayout.tilcEmail.text,
                    login?.auth_change_token,
                    it.code,
                    it.key
                )
            }
        }
        hideTextErrors()
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this@OtpChangeEmailNewValueFragment)
        // Clears the stored captcha data so a later screen observing it does not resend it.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    private fun validateMainClick() {
        authChangeByEmail()
    }

    private fun authChangeByEmail() {
        val binding = viewBinding.mainLayout
        hideTextErrors()
        // A first attempt carries no captcha; the server can answer CAPTCHA_IS_NEEDED, which opens
        // the captcha screen through fillResponseError.
        postChangeByEmail(binding.tilcEmail.text, login?.auth_change_token)
    }

    private fun postChangeByEmail(
        email: String,
        authChangeToken: String?,
        captcha: String? = null,
        key: String? = null,
    ) {
        val binding = viewBinding.mainLayout
        // Every request, including a captcha resend, must pass local validation first. On failure,
        // checkEmail has already shown the error, and no loader is started.
        if (!checkEmail()) return
        binding.continueButton.showLoader()
        // Each call observes a fresh result from the view model. The loader is hidden on any
        // response before the result is examined.
        viewModel.postChangeEmail(
            email, authChangeToken, captcha, key
        ).observe(viewLifecycleOwner) { response ->
            binding.continueButton.hideLoader()
            fun onResult(result: ServerResponse<EmailCodeConfirmData>) {
                val type = result.type
                val data = result.data
                // Success needs both the Valid type and non-null data. Valid with null data falls
                // through to fillResponseError. The return leaves onResult from inside the inline
                // run block, which skips the error handling.
                if (type == EnumServerResponse.Valid && data != null) kotlin.run {
                    clearFocusTextField()
                    UtilWithoutContext.hideKeyboard(context)
                    listener?.onNewEmailConfirm(data, authChangeToken)
                    viewModel.setCaptchaData(null, null)
                    return
                }
                fillResponseError(result.type, result.error)
            }
            onResult(response)
        }
    }

    private fun clearFocusTextField() {
        val binding = viewBinding.mainLayout
        // Focus is cleared only when the field has text.
        if (binding.tilcEmail.text.length > 0) {
            binding.tilcEmail.clearFocus()
        }
    }

    /**
     * The bits are tested in a fixed order, and the first match wins. For example, a mask with
     * both IsEmpty and InvalidFormat set shows only the empty-field message. TooLong reuses the
     * invalid-format message. A mask with none of the three bits clears the error and returns
     * true.
     */
    private fun checkEmail(): Boolean {
        val tilcEmail = viewBinding.mainLayout.tilcEmail
        // validate() returns a bit mask of validation errors
        tilcEmail.validate().let { validate ->
            if (validate and ValidationResult.IsEmpty > 0) {
                setError(tilcEmail, R.string.error_email_is_empty)
                return false
            }
            if (validate and ValidationResult.InvalidFormat > 0) {
                setError(tilcEmail, R.string.error_email_is_not_valid)
                return false
            }
            if (validate and ValidationResult.TooLong > 0) {
                setError(tilcEmail, R.string.error_email_is_not_valid)
                return false
            }
            setError(tilcEmail, null)
            return true
        }
    }

    /**
     * Analytics gets an event only for a non-null errorId, so clearing an error (null) logs
     * nothing. The field update is posted to the UI thread and is skipped when the fragment has no
     * activity.
     */
    private fun setError(input: InputCustomLoggerable?, errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    /**
     * Unlike setError, the message goes to refreshCodeText below the form instead of onto the
     * email field.
     */
    private fun setErrorAlreadyLogged(errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            viewBinding.mainLayout.refreshCodeText.visibility = View.VISIBLE
            viewBinding.mainLayout.refreshCodeText.text =
                errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    private fun setCaptchaError(input: InputCustomLoggerable?, errorId: Int?) {
        errorId?.let { analytics.sendErrorCaptcha(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    private fun setUnknownError() {
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

    private fun hideTextErrors() {
        setError(viewBinding.mainLayout.tilcEmail, null)
    }

    /**
     * The ErrorData is forwarded either to the captcha screen or to the countdown as its expiry
     * source. Types not listed here are mapped by onValidationResult.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED,
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(headerTitle, captcha, response)
            }
            EnumServerResponse.EMAIL_LIMIT_EXCEEDED ->
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED ->
                updateConfirmView(captcha, R.string.auth_missing_phone_code_entry_limit_reached_error)
            EnumServerResponse.SMS_LIMIT_EXCEEDED ->
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
            EnumServerResponse.INTERNAL_SERVER_ERROR ->
                setUnknownError()
            else ->
                onValidationResult(response)
        }
    }

    /**
     * Kept so that a new countdown can cancel the pending tick of the previous one.
     */
    private var repeatCallback: Runnable? = null

    private fun updateConfirmView(data: ErrorData?,errorId: Int) {
        // Cancels any countdown already running, so two runnables never update the same text.
        view?.removeCallbacks(repeatCallback)
        // All times are in whole epoch seconds. The end defaults to one minute from now, and
        // expired replaces it when the server sends one. Example: at second 1000 with no expired,
        // endTime is 1060. The ticks show 60 down to 0 (the comparison includes equality), and the
        // tick at 1061 hides the text.
        val currentTime = System.currentTimeMillis().let { TimeUnit.MILLISECONDS.toSeconds(it) }
        var endTime = currentTime + TimeUnit.MINUTES.toSeconds(1)
        data?.expired?.let { expired -> endTime = expired.toLong() }

        // Countdown updated every second until the limit expires
        repeatCallback = Runnable {
            // The next tick is posted only at the end of the try block. A tick that throws
            // therefore ends the countdown.
            try {
                val newCurrentTime = System.currentTimeMillis().let { TimeUnit.MILLISECONDS.toSeconds(it) }
                val updateViewBinding = viewBinding.mainLayout
                if (endTime >= newCurrentTime) {
                    updateViewBinding.refreshCodeText.visibility = View.VISIBLE
                    val diffCurrentTime = endTime - newCurrentTime
                    updateViewBinding.refreshCodeText.setTextColor(ResourcesCompat.getColor(resources, R.color.grey60, context?.theme))
                    updateViewBinding.refreshCodeText.text = buildCodeText(diffCurrentTime,errorId)
                    // Reposts itself through the field, so it ticks once per second until the end
                    // time passes or a new countdown replaces it.
                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    updateViewBinding.refreshCodeText.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }
        view?.post(repeatCallback)
    }

    /**
     * Formats the remaining seconds with durationToString and puts them into the errorId text. If
     * that lookup gives null, the phone-limit text is used, then an empty string. Only the first
     * occurrence of the time text is colored.
     */
    private fun buildCodeText(diffTime: Long,errorId: Int): SpannableStringBuilder {
        val timeString = UtilWithoutContext.durationToString(diffTime)
        val text = localizationHelper.getStringByResId(errorId, timeString)
            ?: localizationHelper.getStringByResId(
                R.string.auth_missing_phone_limit_reach_error,
                timeString
            ) ?: String()

        val startIndex = text.indexOf(timeString)
        val endIndex = startIndex + timeString.length

        val timePartSpannable = SpannableStringBuilder(text).apply {
            setSpan(
                ColoredSpan(context?.let { ContextCompat.getColor(it, R.color.textIconError) } ?: -1),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return timePartSpannable
    }

    /**
     * Maps the remaining server types to messages, mostly on the email field.
     * USER_ALREADY_LOGGED_IN uses the text below the form instead. Any type not listed falls back
     * to the message in its own resId.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        val binding = this.viewBinding.mainLayout
        when (result) {
            EnumServerResponse.INTERNAL_SERVER_ERROR -> setUnknownError()
            EnumServerResponse.EMAIL_ALREADY_IN_USE -> setError(binding.tilcEmail, R.string.error_text_change_email_already_exists)
            EnumServerResponse.USER_ALREADY_LOGGED_IN ->
                setErrorAlreadyLogged(R.string.email_register_user_already_logged_in_title)
            EnumServerResponse.Unknown -> setError(binding.tilcEmail, R.string.settings_otp_phone_invalid_error_title)
            EnumServerResponse.INVALID_TOKEN ->
                setError(binding.tilcEmail, R.string.settings_otp_phone_invalid_token_title)
            EnumServerResponse.Invalidemailorpassword,
            EnumServerResponse.EMAIL_NOT_FOUND ->
                setError(binding.tilcEmail, R.string.settings_otp_something_wrong_title)
            EnumServerResponse.INVALID_EMAIL -> setError(binding.tilcEmail, R.string.settings_otp_error_email_not_found)
            EnumServerResponse.CODE_NOT_FOUND -> setError(binding.tilcEmail, R.string.error_registration_phone_code_not_found)
            else -> setError(binding.tilcEmail, result.resId)
        }
    }

    companion object {
        private const val EXTRA_DATA_CHANGE_TOKEN = "EXTRA_DATA_CHANGE_TOKEN"
        /**
         * Stores the token, possibly null, under the same key that login reads back.
         */
        fun newInstance(data: ResponseAuthChangeToken?) = OtpChangeEmailNewValueFragment().apply {
            arguments = bundleOf(EXTRA_DATA_CHANGE_TOKEN to data)
        }
    }
}
