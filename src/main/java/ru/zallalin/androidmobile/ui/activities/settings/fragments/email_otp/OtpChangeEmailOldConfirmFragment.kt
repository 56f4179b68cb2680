/*
 * Drives the screen where the user enters the code sent to their current email while changing the
 * email in settings. The EmailCodeConfirmData passed to newInstance is read back in onViewCreated,
 * and initView wires up the screen from it. The confirm button checks the code locally before
 * calling postChangeByEmailConfirm, and a valid reply that carries data goes to the host's
 * onNewEmail. Resending goes through postPhoneChangeByPhone, from the refresh button or when
 * captcha data arrives from the activity-scoped view model. updateConfirmView runs a one-second
 * countdown before resending is offered, and fillResponseError turns each server response type
 * into an inline error, a new countdown, the captcha screen or a toast.
 */
package ru.zallalin.androidmobile.ui.activities.settings.fragments.email_otp

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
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
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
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

class OtpChangeEmailOldConfirmFragment : FragmentLoggerable(R.layout.fragment_otp_settings_email_code_send) {

    companion object {

        /**
         * Stores the data, which may be null, as a Parcelable argument so it is restored with the
         * fragment. onViewCreated reads it back under the same key.
         */
        fun newInstance(data: EmailCodeConfirmData?): OtpChangeEmailOldConfirmFragment {
            val fragment = OtpChangeEmailOldConfirmFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_PHONE_REG_DATA, data)
            fragment.arguments = args
            return fragment
        }

        private const val EXTRA_PHONE_REG_DATA = "EXTRA_PHONE_REG_DATA"
    }

    /**
     * Bound to the layout passed to the superclass constructor; the view-binding delegate binds it
     * to the existing view rather than inflating a new one.
     */
    private val viewBinding: FragmentOtpSettingsEmailCodeSendBinding by viewBinding(CreateMethod.BIND)

    /**
     * Set only when the host activity implements ISettingsOtpListener and cleared in onDetach.
     * Every callback goes through listener?., so with no such host they do nothing.
     */
    private var listener: ISettingsOtpListener? = null

    /**
     * Scoped to the activity, so captcha data set by another screen of the same activity reaches
     * this fragment's observer.
     */
    private val viewModel: ActivitySettingsViewModel by activityViewModels()

    /**
     * Holds the current countdown tick. The tick reposts itself by reading this field, and
     * updateConfirmView removes the pending tick through it before replacing it.
     */
    private var repeatCallback: Runnable? = null

    /**
     * Starts as the argument data. Each valid resend reply replaces it, and both the resend and
     * confirm requests take their email from it.
     */
    private var originData: EmailCodeConfirmData? = null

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

        // API 33 added a typed getParcelable. Older versions use the untyped call with a safe
        // cast, so a value of another type yields null instead of throwing.
        originData = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(EXTRA_PHONE_REG_DATA, EmailCodeConfirmData::class.java)
            } else {
                bundle.getParcelable<Parcelable>(EXTRA_PHONE_REG_DATA) as? EmailCodeConfirmData
            }
        }
        initView(originData)
    }

    private fun initView(data: EmailCodeConfirmData?) {
        viewBinding.header.closeButton.setOnClickListener { closeFragment() }

        // Tied to viewLifecycleOwner, so the back callback is removed when the view is destroyed.
        // Back then takes the same path as the close button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })

        val titleTxt = localizationHelper.getStringByResId(R.string.settings_otp_email_edit_title_header)
        viewBinding.header.headerTitleView.text = titleTxt
        viewBinding.mainLayout.apply {
            codeInput.setValidator(CodeConfirmEditTextValidator())
            codeInput.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Every edit clears the inline error. setError sends nothing to analytics when the
                // id is null.
                override fun afterTextChanged(s: Editable) {
                    setError(codeInput, null)
                }
            })
            codeInput.focusAndShowKeyboard()
            val email = data?.email
            txtSubtitle.text = email

            // Focus and keyboard are dropped before validation. A failed local check shows its
            // error and sends no request.
            confirmCodeButton.setOnClickListener {
                codeInput.clearFocus()
                UtilWithoutContext.hideKeyboardFromFragment(this@OtpChangeEmailOldConfirmFragment)
                if (checkCodeConfirm()) {
                    phoneChangeByPhoneConfirm()
                }
            }

            refreshCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.textIconSecondary))
            refreshCodeButton.setOnClickListener {
                postPhoneChangeByPhone(null, null)
            }

            // Starts the countdown with no ErrorData, so the expiry defaults to one minute from
            // now.
            updateConfirmView(null, R.string.registration_phone_confirm_repeat_text_new)

            // A non-null value is treated as a solved captcha, and the resend is repeated with its
            // code and key.
            viewModel.captchaData.observe(viewLifecycleOwner) { data ->
                if (data != null) {
                    postPhoneChangeByPhone(data.code, data.key)
                }
            }
        }
    }

    private fun closeFragment() {
        UtilWithoutContext.hideKeyboardFromFragment(this)
        // Resets the captcha data shared through the activity view model before the host is told
        // to close.
        viewModel.setCaptchaData(null, null)
        listener?.onClose()
    }

    /**
     * Does nothing when the stored email is null or empty. Each call observes the LiveData
     * returned for that request.
     */
    private fun postPhoneChangeByPhone(captcha: String?, key: String?) {
        if (originData?.email?.isNotEmpty() == true) {
            val request = viewModel.postChangeByEmail(originData?.email, captcha, key)
            request.observe(viewLifecycleOwner) { response ->
                if (response?.type == EnumServerResponse.Valid) {
                    UtilWithoutContext.hideKeyboard(requireContext())
                    val code = response.data
                    originData = code
                    updateConfirmView(code = response.error, R.string.registration_phone_confirm_repeat_text_new)
                    viewModel.setCaptchaData(null, null)
                }
                // Every non-null response type, whether or not the branch above ran, is then
                // passed to fillResponseError.
                response?.type?.let { type ->
                    fillResponseError(type, response.error, null)
                }
            }
        }
    }

    private fun phoneChangeByPhoneConfirm() {
        val email = originData?.email
        val code = viewBinding.mainLayout.codeInput.text.toString()
        // Checked again here because the method reads the raw input text. The click handler has
        // already run the same check.
        if (checkCodeConfirm()) {
            val request = viewModel.postChangeByEmailConfirm(email, code)
            request.observe(viewLifecycleOwner) { response ->
                val type = response.type
                val data = response.data
                if (type == EnumServerResponse.Valid) {
                    if (data != null) {
                        listener?.onNewEmail(data)
                    }
                } else {
                    fillResponseError(type, response.error, null)
                }
            }
        }
    }

    /**
     * The captcha argument is the server's ErrorData. Limit responses use it as the expiry for a
     * new countdown, and captcha responses forward it to the captcha screen. Types with no branch
     * of their own show the enum's own resId.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: ErrorData?, data: EmailCodeConfirmData? = null) {
        when (response) {
            EnumServerResponse.SMS_LIMIT_EXCEEDED, EnumServerResponse.EMAIL_LIMIT_EXCEEDED ->
                updateConfirmView(captcha, R.string.auth_missing_phone_limit_reach_error)

            EnumServerResponse.EMAIL_ALREADY_IN_USE -> {
                setError(viewBinding.mainLayout.codeInput, R.string.error_text_change_email_already_exists)
            }

            EnumServerResponse.Invalidemailorpassword, EnumServerResponse.EMAIL_NOT_FOUND -> {
                setError(viewBinding.mainLayout.codeInput, R.string.settings_otp_something_wrong_title)
            }

            EnumServerResponse.CODE_ENTRY_LIMIT_REACHED ->
                updateConfirmView(captcha, R.string.auth_missing_phone_code_entry_limit_reached_error)

            // Hands the header title, the ErrorData and the response type to the host. The host's
            // solved captcha comes back through viewModel.captchaData.
            EnumServerResponse.CAPTCHA_IS_NEEDED, EnumServerResponse.CAPTCHA_IS_WRONG -> {
                listener?.onOpenCaptchaScreen(
                    viewBinding.header.headerTitleView.text.toString(),
                    captcha,
                    response
                )
            }

            EnumServerResponse.USER_ALREADY_LOGGED_IN -> {
                setError(viewBinding.mainLayout.codeInput, R.string.email_register_user_already_logged_in_title)
            }

            EnumServerResponse.CODE_NOT_FOUND -> {
                setError(viewBinding.mainLayout.codeInput, R.string.error_registration_phone_code_not_found)
            }

            EnumServerResponse.INVALID_EMAIL -> {
                setError(viewBinding.mainLayout.codeInput, R.string.settings_otp_error_email_not_found)
            }

            EnumServerResponse.INTERNAL_SERVER_ERROR, EnumServerResponse.Unknown -> setUnknownError()

            EnumServerResponse.EMAIL_NOT_EXISTS -> {
                setError(viewBinding.mainLayout.codeInput, R.string.error_text_change_email_already_verificate)
            }

            else ->
                setError(viewBinding.mainLayout.codeInput, response.resId)
        }
    }

    private fun updateConfirmView(code: ErrorData?, errorId: Int) {
        // Cancels any tick still queued before the field is replaced. Without this, two ticks
        // would run at once and the countdown would speed up.
        view?.removeCallbacks(repeatCallback)

        val nowSeconds = System.currentTimeMillis() / 1000
        // Expiry is in epoch seconds, compared with currentTimeMillis / 1000. For example, with no
        // ErrorData and now = 1000, expiry is 1060.
        val expired = code?.expired?.toLong() ?: (nowSeconds + TimeUnit.MINUTES.toSeconds(1))
        repeatCallback = Runnable {
            try {
                val sended = expired
                val now = System.currentTimeMillis() / 1000
                viewBinding.mainLayout.apply {
                    // Uses >=, so the zero-seconds text is also shown. With expiry 1060, the ticks
                    // show 60 down to 0 and the button appears on the tick after that.
                    if (sended >= now) {
                        refreshCodeButton.visibility = View.GONE
                        refreshCodeText.visibility = View.VISIBLE
                        val diffTime = sended - now
                        refreshCodeText.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.textIconSecondary,
                                context?.theme
                            )
                        )
                        refreshCodeText.text = buildCodeText(diffTime, errorId)
                        // Reposts itself through the field, which by then holds this same
                        // Runnable, until the expiry passes.
                        view?.postDelayed(repeatCallback, 1000)
                    } else {
                        refreshCodeButton.visibility = View.VISIBLE
                        refreshCodeText.visibility = View.GONE
                        // Sets the click listener again so resending stays tied to the refresh
                        // button once the countdown ends.
                        refreshCodeButton.setOnClickListener {
                            postPhoneChangeByPhone(null, null)
                        }
                    }
                }
            } catch (ex: Exception) {
                // ignore
            }
        }
        view?.post(repeatCallback)
    }

    private fun buildCodeText(diffTime: Long, errorId: Int): SpannableStringBuilder {
        val diffTxt = UtilWithoutContext.durationToString(diffTime)
        // Fills the remaining time into the string for errorId. If the lookup gives null, it falls
        // back to the limit-reached string, and then to an empty string.
        val txt = localizationHelper.getStringByResId(
            errorId,
            diffTxt
        ) ?: localizationHelper.getStringByResId(
            R.string.auth_missing_phone_limit_reach_error,
            diffTxt
        ) ?: ""
        // The span covers the first place where the duration text appears in the message.
        val startIndex = txt.indexOf(diffTxt)
        val endIndex = startIndex + diffTxt.length
        val spannable = SpannableStringBuilder(txt)
        // Uses the error colour while the fragment has a context, and white otherwise.
        val errorSpan = ColoredSpan(
            context?.let {
                ContextCompat.getColor(it, R.color.textIconError)
            } ?: Color.WHITE
        )
        spannable.setSpan(
            errorSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun checkCodeConfirm(): Boolean {
        val input = viewBinding.mainLayout.codeInput
        // validate() returns a bit set of validation results
        val error = input.validate()
        // validate() can set several bits at once, so Valid is tested first and wins over the
        // failure bits. TooShort and IsEmpty both show the six-digit message.
        if (error and ValidationResult.Valid > 0) {
            setError(input, null)
            return true
        }
        if (error and ValidationResult.TooShort > 0) {
            setError(input, R.string.auth_missing_phone_six_number_code_error)
            return false
        }
        if (error and ValidationResult.IsEmpty > 0) {
            setError(input, R.string.auth_missing_phone_six_number_code_error)
            return false
        }
        // A result with none of the three bits set is accepted as valid.
        setError(input, null)
        return true
    }

    /**
     * Does the same as setError, but for an InputCustomLoggerable field and with sendErrorCaptcha
     * as the analytics event.
     */
    private fun setErrorCaptcha(input: InputCustomLoggerable?, errorId: Int?) {
        if (errorId != null) {
            analytics.sendErrorCaptcha(localizationHelper.getStringByResId(errorId))
        }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { localizationHelper.getStringByResId(it) })
        }
    }

    /**
     * A null id clears the error and sends no event. The error text is set on the UI thread
     * because this can be called from response observers.
     */
    private fun setError(input: CodeConfirmEditText?, errorId: Int?) {
        if (errorId != null) {
            analytics.sendError(localizationHelper.getStringByResId(errorId))
        }
        activity?.runOnUiThread {
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Logs a fixed internal-error event under the "registration" tag and shows a generic toast
     * instead of an inline error.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(localizationHelper.getStringByResId(R.string.error_internal), "registration")
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }
}
