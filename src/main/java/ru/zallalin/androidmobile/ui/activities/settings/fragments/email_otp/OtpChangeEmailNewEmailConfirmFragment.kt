/*
 * Drives the screen where the user types the code sent to a new email address and confirms the
 * email change. Arguments from newInstance give the starting EmailCodeConfirmData and auth token;
 * onViewCreated reads them, builds the view and watches the activity-shared captcha data. The
 * confirm button validates the code and calls postChangeEmailConfirm, while the refresh button and
 * any captcha result resend the code through postChangeEmail. Every failed response goes through
 * fillResponseError, which shows a field error, a toast or the captcha screen, or restarts the
 * countdown. The countdown is one self-reposting Runnable kept in repeatCallback, and a successful
 * resend replaces originData.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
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
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.view_models.ActivitySettingsViewModel
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.settings.listeners.ISettingsOtpListener
import ru.zallalin.android.coloredspan.ColoredSpan
import ru.zallalin.androidmobile.ui.validation.CodeConfirmEditTextValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls

class OtpChangeEmailNewEmailConfirmFragment : FragmentLoggerable(R.layout.fragment_otp_settings_email_code_send) {

    companion object {
        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"
        private const val EXTRA_AUTH_TOKEN     = "EXTRA_AUTH_TOKEN"

        /**
         * Both values may be null. They are kept in the argument bundle so they survive fragment
         * recreation: the data is read once in onViewCreated, and the token is read again on every
         * request through getAuthToken.
         */
        fun newInstance(data: EmailCodeConfirmData?, authToken: String?): OtpChangeEmailNewEmailConfirmFragment {
            val fragment = OtpChangeEmailNewEmailConfirmFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_PHONE_REG_DATA, data)
            args.putString(EXTRA_AUTH_TOKEN, authToken)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Binds the layout already inflated from the constructor's layout id rather than inflating a
     * new one.
     */
    private val viewBinding by viewBinding<FragmentOtpSettingsEmailCodeSendBinding>(CreateMethod.BIND)
    /**
     * Scoped to the activity, so captcha data set by another screen of the same activity reaches
     * the observer in onViewCreated.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()

    /**
     * Stays null when the host does not implement ISettingsOtpListener, and every listener?.… call
     * is then skipped.
     */
    private var listener: ISettingsOtpListener? = null
    /**
     * Source of the email for both the resend and the confirm requests. It is replaced by the
     * server's data after each successful resend.
     */
    private var originData: EmailCodeConfirmData? = null
    /**
     * Holds the single countdown runnable so updateConfirmView can cancel the previous one before
     * starting another.
     */
    private var repeatCallback: Runnable? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.SETTINGS, ScreenInfo.ScreenAttribute.CODE_EMAIL)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISettingsOtpListener) listener = context
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun getAuthToken(): String? = arguments?.getString(EXTRA_AUTH_TOKEN)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        originData = arguments?.let { bundle ->
            // The typed getParcelable is only available from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(EXTRA_PHONE_REG_DATA, EmailCodeConfirmData::class.java)
            } else {
                bundle.getParcelable<Parcelable>(EXTRA_PHONE_REG_DATA) as? EmailCodeConfirmData
            }
        }

        initView(originData)

        // A non-null captcha code and key resend the code with them. The value is reset to null
        // after a successful resend and on close, so it does not fire a second request.
        viewModel.captchaData.observe(viewLifecycleOwner) { pData ->
            if (pData != null) {
                postChangeByEmail(originData?.email, getAuthToken(), pData.code, pData.key)
            }
        }
    }

    private fun initView(data: EmailCodeConfirmData?) {

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed. Back
        // then closes the flow through the listener instead of the default back action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })

        viewBinding.header.closeButton.setOnClickListener { closeFragment() }
        viewBinding.header.headerTitleView.text      = localizationHelper.getStringByResId(R.string.settings_otp_email_edit_title_header)

        val mainViewBinding = viewBinding.mainLayout
        mainViewBinding.codeInput.setValidator(CodeConfirmEditTextValidator())
        // Any edit to the code clears the error left by an earlier failed attempt.
        mainViewBinding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setError(mainViewBinding.codeInput, null)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // do nothing
            }
        })

        mainViewBinding.codeInput.focusAndShowKeyboard()
        mainViewBinding.txtSubtitle.text = ValidationUitls.formatPhoneNumber(data?.email)
        // Clears focus and hides the keyboard before validating, so an error set by
        // checkCodeConfirm is shown with the keyboard already down.
        mainViewBinding.confirmCodeButton.setOnClickListener {
            mainViewBinding.codeInput.clearFocus()
            UtilWithoutContext.hideKeyboardFromFragment(this)
            if (checkCodeConfirm()) {
                emailChangeByEmailConfirm()
            }
        }

        mainViewBinding.refreshCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconSecondary))
        mainViewBinding.refreshCodeButton.setOnClickListener {
            // Resends without captcha. If the server asks for one, fillResponseError opens the
            // captcha screen, and its result comes back through the captchaData observer.
            postChangeByEmail(originData?.email, getAuthToken())
        }

        // No ErrorData here, so the countdown defaults to one minute from now before the refresh
        // button appears.
        updateConfirmView(null, R.string.registration_phone_confirm_repeat_text_new)
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // Clearing the captcha keeps a stale code and key from triggering a resend the next time
        // this screen observes captchaData.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    /**
     * Does nothing when the email is null. Each call observes a new result with the view
     * lifecycle. On a Valid response with data, the new data becomes originData and the captcha is
     * cleared; any other response goes to fillResponseError.
     */
    private fun postChangeByEmail(email: String?, authChangeToken: String?, captcha: String? = null, key: String? = null) {
        val mainLayout = viewBinding.mainLayout

        if (email == null) {
            return
        }

        mainLayout.confirmCodeButton.hideLoader()

        viewModel.postChangeEmail(email, authChangeToken, captcha, key)
            .observe(viewLifecycleOwner, { response ->
                mainLayout.confirmCodeButton.hideLoader()

                if (response.type === EnumServerResponse.Valid && response.data != null) {
                    clearFocusTextField()
                    UtilWithoutContext.hideKeyboard(context)
                    originData = response.data
                    viewModel.setCaptchaData(null, null)
                } else {
                    fillResponseError(response.type, response.error)
                }
            })
    }

    /**
     * Validates again and shows the loader. A Valid response with data shows a success toast
     * naming the email and notifies the listener. A Valid response without data changes nothing
     * but the loader.
     */
    private fun emailChangeByEmailConfirm() {
        val email = originData?.email
        val code = viewBinding.mainLayout.codeInput.text.toString()

        if (checkCodeConfirm()) {
            viewBinding.mainLayout.confirmCodeButton.showLoader()

            viewModel.postChangeEmailConfirm(email, code)
                .observe(viewLifecycleOwner, { response ->
                    viewBinding.mainLayout.confirmCodeButton.hideLoader()

                    if (response.type === EnumServerResponse.Valid) {
                        if (response.data != null) {
                            UtilWithoutContext.showAppToast(requireContext(),
                            localizationHelper.getStringByResId(R.string.settings_otp_email_edit_success_title_toast, email))
                            listener?.onEmailAdded()
                        }
                    } else {
                        fillResponseError(response.type, response.error)
                    }
                })
        }
    }

    private fun clearFocusTextField() {
        val mainLayout = viewBinding.mainLayout

        // Focus is cleared only when the code field holds at least one character.
        if (mainLayout.codeInput.text != null && mainLayout.codeInput.text!!.isNotEmpty()) {
            mainLayout.codeInput.clearFocus()
        }
    }

    /**
     * The ErrorData argument is passed on as-is. For captcha cases it goes to the captcha screen
     * together with the header title and the response type, and for limit cases it supplies the
     * expiry used by the countdown. Types not listed fall back to the enum's own resId.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?) {
        val mainLayout = viewBinding.mainLayout

        when (response) {
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(
                    viewBinding.header.headerTitleView.text.toString(),
                    captcha,
                    response
                )
            }

            EnumServerResponse.INTERNAL_SERVER_ERROR -> {
                setUnknownError()
            }

            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED -> {
                // Restarts the countdown with the server's expiry and the limit message, hiding
                // the refresh button until it ends.
                updateConfirmView(captcha, R.string.auth_missing_phone_code_entry_limit_reached_error)
            }

            EnumServerResponse.SMS_LIMIT_EXCEEDED -> {
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
            }

            EnumServerResponse.EMAIL_LIMIT_EXCEEDED -> {
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)
            }

            EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                setError(mainLayout.codeInput, R.string.error_text_change_email_already_exists)
            }

            EnumServerResponse.EMAIL_NOT_EXISTS -> {
                setError(mainLayout.codeInput, R.string.error_text_change_email_already_verificate)
            }

            EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                setError(mainLayout.codeInput, R.string.email_register_user_already_logged_in_title)
            }

            EnumServerResponse.INVALID_EMAIL -> {
                setError(mainLayout.codeInput, R.string.settings_otp_error_email_not_found)
            }

            EnumServerResponse.Invalidemailorpassword, EnumServerResponse.EMAIL_NOT_FOUND -> {
                setError(mainLayout.codeInput, R.string.settings_otp_something_wrong_title)
            }

            EnumServerResponse.CODE_NOT_FOUND -> {
                setError(mainLayout.codeInput, R.string.error_registration_phone_code_not_found)
            }

            EnumServerResponse.PHONE_ALREADY_USED -> {
                setError(mainLayout.codeInput, R.string.error_phone_already_exist)
            }

            EnumServerResponse.INVALID_TOKEN -> {
                setError(mainLayout.codeInput, R.string.settings_otp_phone_invalid_token_title)
            }

            EnumServerResponse.Unknown -> {
                setError(mainLayout.codeInput, R.string.settings_otp_phone_invalid_error_title)
            }

            else -> {
                setError(mainLayout.codeInput, response.resId)
            }
        }
    }

    /**
     * Remaining time is counted in whole epoch seconds. With data.expired present, validTime is
     * that value, so it must be in epoch seconds; otherwise it is now plus 60. Example: now = 1000
     * with no data gives validTime = 1060, so the first tick shows 60 seconds left.
     */
    private fun updateConfirmView(data: ErrorData?, errorId: Int) {
        // Without this removal, two runnables would each re-post themselves and update the same
        // views twice per second.
        view?.removeCallbacks(repeatCallback)

        val currTime = System.currentTimeMillis() / 1000
        val validTime =
            if (data?.expired != null)
                (data.expired?.toLong() ?: 0)
            else
                currTime + TimeUnit.MINUTES.toSeconds(1)

        repeatCallback = Runnable {
            try {
                val currTime = System.currentTimeMillis() / 1000
                val mainLayout = viewBinding.mainLayout

                // The check uses >=, so at validTime == currTime the text still shows zero seconds
                // and one more tick is posted. The refresh button comes back only once the current
                // time passes validTime.
                if (validTime >= currTime) {
                    mainLayout.refreshCodeButton.visibility = View.GONE
                    mainLayout.refreshCodeText.visibility   = View.VISIBLE
                    val diffTime = validTime - currTime
                    mainLayout.refreshCodeText.setTextColor(ResourcesCompat.getColor(resources, R.color.textIconSecondary, context?.theme))
                    mainLayout.refreshCodeText.text = buildCodeText(diffTime, errorId)

                    // Re-posts itself about every second. An exception thrown earlier in the tick
                    // skips this line, which ends the countdown.
                    view?.postDelayed(repeatCallback, 1000)
                } else {
                    mainLayout.refreshCodeButton.visibility = View.VISIBLE
                    mainLayout.refreshCodeText.visibility   = View.GONE
                }
            } catch (e: Exception) {}
        }

        view?.post(repeatCallback)
    }

    /**
     * Formats the duration into the localized message, falling back to the limit message and then
     * to an empty string. Only the first occurrence of the duration text gets the error color.
     * With no context, the color passed to the span is -1.
     */
    private fun buildCodeText(diffTime: Long, errorId: Int): SpannableStringBuilder {
        val durationStr   = UtilWithoutContext.durationToString(diffTime)
        val prepareString = localizationHelper.getStringByResId(errorId, durationStr)
            ?: (localizationHelper.getStringByResId(R.string.auth_missing_phone_limit_reach_error, durationStr) ?: "")
        val startIndex = prepareString.indexOf(durationStr)
        val endIndex   = startIndex + durationStr.length

        val resultColoredText = SpannableStringBuilder(prepareString)
        val currentColor = if (context != null ) ContextCompat.getColor(this.requireContext(), R.color.textIconError) else -1

        resultColoredText.setSpan(
            ColoredSpan(currentColor),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return resultColoredText
    }

    /**
     * validate() returns bit flags checked in order Valid, TooShort, IsEmpty, so a result with
     * both Valid and TooShort set counts as valid. A result with none of these bits also passes,
     * and the error is cleared.
     */
    private fun checkCodeConfirm(): Boolean {
        val mainLayout = viewBinding.mainLayout
        // The validation result is a bit mask
        val validate = mainLayout.codeInput.validate()

        if ((validate and ValidationResult.Valid) > 0) {
            setError(mainLayout.codeInput, null)
            return true
        }

        if ((validate and ValidationResult.TooShort) > 0) {
            setError(mainLayout.codeInput, R.string.auth_missing_phone_six_number_code_error)
            return false
        }

        if ((validate and ValidationResult.IsEmpty) > 0) {
            setError(mainLayout.codeInput, R.string.auth_missing_phone_six_number_code_error)
            return false
        }

        setError(mainLayout.codeInput, null)
        return true
    }

    /**
     * A non-null id is logged to analytics and shown as the field error on the UI thread. A null
     * id only clears the error, with nothing logged.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        errorId?.let {
            analytics.sendError(localizationHelper.getStringByResId(it))
        }

        activity?.runOnUiThread {
            input?.error = if (errorId != null) {
                localizationHelper.getStringByResId(errorId)
            } else {
                null
            }
        }
    }

    /**
     * Logs an internal error under the "registration" label, then shows a generic toast on the UI
     * thread instead of a field error.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(
            localizationHelper.getStringByResId(R.string.error_internal),
            "registration"
        )

        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(requireContext(), localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error))
        }
    }

}
