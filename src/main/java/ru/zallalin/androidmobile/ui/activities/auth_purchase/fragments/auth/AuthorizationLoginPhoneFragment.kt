/*
 * Runs the phone-number login screen. It shows the phone number passed in the arguments, checks
 * the password and an optional captcha on the device, then sends the credentials through the
 * activity-scoped LoginViewModel and turns the server response into a field error, a captcha block
 * or a toast. Navigation (close, restore password, SMS request, success) goes to the host
 * activity, but only if that activity implements ILoginListener. captchaData is the shared state:
 * the server sets it by asking for a captcha or rejecting one, it decides whether the captcha is
 * checked and shown, and its key goes with the next attempt. A SmartLock password in the arguments
 * starts a login as soon as the view is created.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.EnumServerResponse.*
import ru.zallalin.androidmobile.databinding.FragmentAuthLoginPhoneBinding
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.LoginViewModel
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class AuthorizationLoginPhoneFragment :
        FragmentLoggerable(R.layout.fragment_auth_login_phone),
        IValidationServerResult<EnumServerResponse> {

    protected val viewBinding: FragmentAuthLoginPhoneBinding by viewBinding()

    /**
     * Scoped to the host activity, so the same LoginViewModel instance is shared with anything
     * else in that activity that asks for it.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Null means no captcha is needed, so checkCaptcha passes and refreshCaptcha hides the captcha
     * block; set only from a captcha-related server response.
     */
    private var captchaData: CaptchaData? = null

    /**
     * Stays null when the host does not implement ILoginListener, in which case every navigation
     * callback below is skipped through the safe call.
     */
    private var listener: ILoginListener? = null

    /**
     * Both getters read the arguments bundle again on each access and return null when the
     * argument is missing.
     */
    private val smartlockPassword: String?
        get() = arguments?.getString(EXTRA_PASSWORD_SMARTLOCK)

    private val phoneNumber: String?
        get() = arguments?.getString(EXTRA_PHONE_NUMBER)

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.BY_PHONE)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ILoginListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboardFromFragment(this)
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        viewBinding.header.closeButton.setOnClickListener {
            UtilWithoutContext.hideKeyboardFromFragment(this)
            listener?.onClose()
        }

        val mainLayout = viewBinding.mainLayout

        mainLayout.loginButtonForgotPassword.setOnClickListener {
            mainLayout.tilcPass.setError(null)
            UtilWithoutContext.hideKeyboardFromFragment(this)
            // The second argument is the negation of UtilWithoutContext.isEmail for the same value
            // that is passed as the first.
            listener?.onSwitchToRestorePassword(
                phoneNumber, !UtilWithoutContext.isEmail(phoneNumber)
            )
        }

        mainLayout.tilcPass.setValidator(object : Validator<InputCustomLoggerable>() {
            // Returns ValidationResult bit flags, which checkPass tests with bit masks.
            override fun validate(view: InputCustomLoggerable?): Int =
                ValidationUitls.checkPassword(view?.text)
        })

        mainLayout.captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

        mainLayout.tilcPass.focusAndShowKeyboard()

        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.BY_PHONE)

        view.contentDescription = getString(R.string.locator_login_by_phone_scr)

        mainLayout.txtLoginTitle.text = ValidationUitls.formatPhoneNumber(phoneNumber)

        mainLayout.mainButton.setOnClickListener {
            validateMainClick()
        }

        mainLayout.secondaryButton.setOnClickListener {
            listener?.onSwitchToSmsRequest(phoneNumber)
        }

        // Clears the password error; because the id is null, setError sends no analytics event.
        hideTextErrors()

        val password = smartlockPassword
        // A SmartLock password is filled in and submitted at once, with no tap from the user.
        if (password != null) {
            mainLayout.tilcPass.setText(password)
            validateMainClick()
        }
    }

    private fun validateMainClick() {
        val phoneNumber: String? = phoneNumber
        val tilcPass: InputCustomLoggerable = viewBinding.mainLayout.tilcPass
        val tilcCaptcha: InputCustomLoggerable = viewBinding.mainLayout.captchaLayout.tilcCaptcha

        tilcPass.setError(null)
        tilcCaptcha.setError(null)

        // both checks run so that each field shows its own error
        if (!phoneNumber.isNullOrEmpty() && (checkPass() and checkCaptcha())) {
            val pass: String? = tilcPass.text
            // An empty captcha field becomes null, and the key is null when no captcha was asked
            // for, so a first attempt sends neither.
            val captcha: String? = tilcCaptcha.text.takeIf { it.isNotEmpty() }
            val key: String? = captchaData?.key
            // The button stays disabled with its loader until the observer fires; it is enabled
            // again only on failure, because success leaves the screen.
            viewBinding.mainLayout.mainButton.setEnabled(false)
            viewBinding.mainLayout.mainButton.showLoader()
            viewModel.postAuthLogin(phoneNumber, pass, captcha, key).observe(
                viewLifecycleOwner
            ) { pair ->
                viewBinding.mainLayout.mainButton.hideLoader()
                // first is the server verdict; second is the captcha data the server returned,
                // used only by the captcha branches of fillResponseError.
                val response = pair.first
                if (response !== EnumServerResponse.Valid) {
                    fillResponseError(response!!, pair.second)
                    viewBinding.mainLayout.mainButton.setEnabled(true)
                } else {
                    onAuthSuccessFinish()
                }
            }
        }
    }

    /**
     * TooShort is tested before TooLong, so a result carrying both bits shows the too-short
     * message; a result with neither bit counts as valid and clears the error.
     */
    private fun checkPass(): Boolean {
        val tilcPass = viewBinding.mainLayout.tilcPass
        val validate = tilcPass.validate()
        when {
            (validate and ValidationResult.TooShort) > 0 -> {
                setError(tilcPass, R.string.error_pass_reg_is_too_short_new)
                return false
            }

            (validate and ValidationResult.TooLong) > 0 -> {
                setError(tilcPass, R.string.error_input_text_is_too_long_new)
                return false
            }
        }

        setError(tilcPass, null)
        return true
    }

    /**
     * With no captcha pending this returns true without reading the field. Otherwise the Valid bit
     * wins over every other bit, and a result with no known bit also passes.
     */
    private fun checkCaptcha(): Boolean {
        if (captchaData == null) {
            return true
        }
        val tilcCaptcha = viewBinding.mainLayout.captchaLayout.tilcCaptcha
        val validate = tilcCaptcha.validate()
        return when {
            (validate and ValidationResult.Valid) > 0 -> {
                setError(tilcCaptcha, null)
                true
            }

            (validate and ValidationResult.IsEmpty) > 0 -> {
                setError(tilcCaptcha, R.string.error_megafon_phone_code_is_empty)
                false
            }

            (validate and ValidationResult.TooLong) > 0 -> {
                setError(tilcCaptcha, R.string.error_input_text_captcha_too_long)
                false
            }

            (validate and ValidationResult.TooShort) > 0 -> {
                setError(tilcCaptcha, R.string.error_input_text_captcha_too_long)
                false
            }

            else -> {
                setError(tilcCaptcha, null)
                true
            }
        }
    }

    /**
     * Called after each failed response, so the captcha block's visibility follows the current
     * captchaData. The refresh button reloads the image of the same captchaData and clears the
     * typed text; no new captcha is asked from the server here.
     */
    private fun refreshCaptcha() {
        val captchaLayout = viewBinding.mainLayout.captchaLayout
        if (captchaData == null) {
            captchaLayout.root.visibility = View.GONE
            return
        }
        captchaLayout.root.visibility = View.VISIBLE
        captchaLayout.tilcCaptcha.setText(null)
        captchaLayout.captchaRefreshButton.setOnClickListener { refreshCaptcha() }
        val manager = Glide.with(captchaLayout.captchaImageView)
        manager.load(captchaData?.getImage()).into(captchaLayout.captchaImageView)
    }

    /**
     * Only the two captcha responses keep the captcha the server sent, which may itself be null;
     * every other response drops any pending captcha before refreshCaptcha runs.
     */
    private fun fillResponseError(
        response: EnumServerResponse,
        captcha: CaptchaData?
    ) {
        when (response) {
            CAPTCHA_IS_NEEDED -> {
                // setError also sends an analytics event for a non-null id, so a captcha failure
                // is reported twice.
                analytics.sendErrorCaptcha(localizationHelper.getStringByResId(response.resId))
                captchaData = captcha
                setError(viewBinding.mainLayout.captchaLayout.tilcCaptcha, response.resId)
            }

            CAPTCHA_IS_WRONG -> {
                analytics.sendErrorCaptcha(
                    localizationHelper.getStringByResId(R.string.error_input_text_captcha_wrong),
                )
                captchaData = captcha
                setError(viewBinding.mainLayout.captchaLayout.tilcCaptcha, R.string.error_input_text_captcha_wrong)
            }

            else -> {
                analytics.sendError(localizationHelper.getStringByResId(response.resId))
                captchaData = null
                onValidationResult(response)
            }
        }
        refreshCaptcha()
    }

    /**
     * Most results show the server message (result.resId) under the password field.
     * INVALID_PASSWORD uses a fixed string, while YANDEX_ERROR, Unknown and INTERNAL_SERVER_ERROR
     * show a toast instead of a field error.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            Emailhaswrongformat,
            INVALID_CREDENTIALS,
            EMAIL_IS_NEEDED,
            RATE_LIMIT,
            Invalidphoneisnotvalid,
                ->
                setError(
                    viewBinding.mainLayout.tilcPass,
                    result.resId
                )

            Invalidemailorpassword ->
                setError(
                    viewBinding.mainLayout.tilcPass,
                    result.resId
                )

            Invalidphoneorpassword ->
                setError(
                    viewBinding.mainLayout.tilcPass,
                    result.resId
                )

            INVALID_PASSWORD ->
                setError(
                    viewBinding.mainLayout.tilcPass,
                    R.string.error_login_invalid_password
                )

            GOOGLE_SIGN_IN_FAILED,
            AUTH_CODE_IS_EXPIRED,
            GOOGLE_SIGN_IN_CANCELLED,
            GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS,
            GOOGLE_ACCOUNT_CONFLICT,
            GOOGLE_ERROR,
            GOOGLE_USER_ALREADY_LOGGED_IN,
            GOOGLE_USER_ALREADY_REGISTERED,
            GOOGLE_NOT_REGISTERED,
                ->
                setError(
                    viewBinding.mainLayout.tilcPass,
                    result.resId
                )

            YANDEX_NOT_REGISTERED,
            YANDEX_USER_ALREADY_LOGGED_IN,
            YANDEX_AUTH_ERROR,
                ->
                setError(
                    viewBinding.mainLayout.tilcPass,
                    result.resId
                )

            YANDEX_ERROR ->
                setUnknownError()

            Unknown,
            INTERNAL_SERVER_ERROR,
                ->
                setUnknownError()

            else ->
                setError(
                    viewBinding.mainLayout.tilcPass,
                    result.resId
                )
        }
    }

    /**
     * A null errorId clears the field and sends nothing. A non-null id is reported to analytics at
     * once, but the field is changed only if the fragment still has an activity, on its UI thread.
     */
    private fun setError(input: InputCustomLoggerable?, @StringRes errorId: Int?) {
        errorId?.let { analytics.sendError(localizationHelper.getStringByResId(it)) }
        activity?.runOnUiThread {
            input?.setError(errorId?.let { res ->
                localizationHelper.getStringByResId(res)
            })
        }
    }

    /**
     * Reports the failure with the "login" context, then shows a generic toast on the UI thread;
     * requireContext runs inside that runnable.
     */
    private fun setUnknownError() {
        analytics.sendAuthError(
            localizationHelper.getStringByResId(R.string.error_internal), "login",
        )
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }

    private fun hideTextErrors() {
        setError(viewBinding.mainLayout.tilcPass, null)
    }

    private fun onAuthSuccessFinish() {
        onLoginSuccess()
    }

    private fun onLoginSuccess() {
        // Hides the keyboard before telling the host, while the fragment still has a context.
        UtilWithoutContext.hideKeyboard(requireContext())
        listener?.onLoginSuccess()
    }

    companion object {

        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        private const val EXTRA_PASSWORD_SMARTLOCK = "EXTRA_PASSWORD_SMARTLOCK"

        /**
         * Both values go into the arguments bundle so they survive the fragment being re-created;
         * leaving passwordSmartlock null turns off the automatic login in onViewCreated.
         */
        fun newInstance(
            phoneNumber: String?,
            passwordSmartlock: String? = null,
        ) = AuthorizationLoginPhoneFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_PHONE_NUMBER, phoneNumber)
                putString(EXTRA_PASSWORD_SMARTLOCK, passwordSmartlock)
            }
        }
    }
}
