/*
 * Runs the second login step for a known login: the user enters a password, plus a captcha when
 * the server asks for one. The login comes from the arguments set by newInstance, along with an
 * optional smartlock password that is submitted at once if present. validateMainClick checks the
 * inputs locally and calls postAuthLogin on a LoginViewModel shared with the host activity, then
 * observes the result. A Valid result goes to the host through ILoginListener; any other result
 * goes to fillResponseError, which stores or clears captchaData before refreshCaptcha shows or
 * hides the captcha block. Each shown error is also reported to analytics.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.getAnalytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.InputCustomLoggerable
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.databinding.FragmentAuthLoginBinding
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.LoginViewModel
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.ui.validation.ValidationUitls
import ru.zallalin.androidmobile.ui.validation.Validator

class AuthorizationLoginEmailFragment :
    FragmentLoggerable(R.layout.fragment_auth_login),
    IValidationServerResult<EnumServerResponse> {

    /**
     * Bound to the view inflated from the layout passed to the constructor, so it can only be used
     * while that view exists.
     */
    protected val viewBinding: FragmentAuthLoginBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * Set only in fillResponseError. Null means no captcha is required, so checkCaptcha passes and
     * refreshCaptcha hides the captcha block.
     */
    private var captchaData: CaptchaData? = null

    /**
     * Read from the arguments on every access, so once it is passed to newInstance it stays
     * non-null for the fragment's whole life.
     */
    private val smartlockPassword: String?
        get() = arguments?.getString(EXTRA_PASSWORD_SMARTLOCK)

    /**
     * Stays null if the host activity does not implement ILoginListener; every listener?. call
     * then does nothing.
     */
    private var listener: ILoginListener? = null
    /**
     * onViewCreated assigns the same ScreenInfo again.
     */
    override fun initScreenInfo() {
        screenInfo =
            ScreenInfo(
                ScreenInfo.ScreenType.LOGIN,
                ScreenInfo.ScreenAttribute.BY_EMAIL
            )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ILoginListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to an activity it has left.
        listener = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.header.backButton.setOnClickListener {
            UtilWithoutContext.hideKeyboardFromFragment(this@AuthorizationLoginEmailFragment)
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewBinding.header.closeButton.setOnClickListener {
            UtilWithoutContext.hideKeyboardFromFragment(this@AuthorizationLoginEmailFragment)
            listener?.onClose()
        }

        viewBinding.baseLayout.loginButtonForgotPassword.setOnClickListener {
            viewBinding.baseLayout.tilcPass.setError(null)
            UtilWithoutContext.hideKeyboardFromFragment(this@AuthorizationLoginEmailFragment)
            // The flag is the negation of isEmail on the same login, so an email login passes
            // false.
            listener?.onSwitchToRestorePassword(
                arguments?.getString(EXTRA_LOGIN),
                !UtilWithoutContext.isEmail(arguments?.getString(EXTRA_LOGIN))
            )
        }
        // checkPassword returns a bit mask of ValidationResult flags, which checkPass tests one
        // bit at a time.
        viewBinding.baseLayout.tilcPass.setValidator(
            object : Validator<InputCustomLoggerable?>() {
                override fun validate(editText: InputCustomLoggerable?): Int {
                    return ValidationUitls.checkPassword(editText?.text)
                }
            }
        )

        viewBinding.baseLayout.captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

        viewBinding.baseLayout.tilcPass.focusAndShowKeyboard()
        screenInfo =
            ScreenInfo(
                ScreenInfo.ScreenType.LOGIN,
                ScreenInfo.ScreenAttribute.BY_EMAIL
            )
        view.contentDescription = getString(R.string.locator_login_by_email_scr)
        viewBinding.baseLayout.txtTitle.setTextLocalized(R.string.auth_login_email_title)
        val login = arguments?.getString(EXTRA_LOGIN)
        viewBinding.baseLayout.txtLoginTitle.setText(login)

        viewBinding.baseLayout.mainButton.setOnClickListener { validateMainClick() }
        hideTextErrors()
        // Smartlock path: the password is filled and submitted without a tap. The argument
        // persists, so this runs again every time the view is recreated.
        if (smartlockPassword != null) {
            viewBinding.baseLayout.tilcPass.setText(smartlockPassword)
            validateMainClick()
        }
        viewBinding.baseLayout.secondaryButton.setOnClickListener {
            listener?.onSwitchToCodeRequest(login)
        }
    }

    private fun validateMainClick() {
        val login = arguments?.getString(EXTRA_LOGIN)
        val tilcPass = viewBinding.baseLayout.tilcPass
        val tilcCaptcha: InputCustomLoggerable =
            viewBinding.baseLayout.captchaLayout.tilcCaptcha

        tilcPass.setError(null)
        tilcCaptcha.setError(null)

        // Boolean `and` does not short-circuit, so checkPass and checkCaptcha both run and each
        // sets its own error, even when the other fails.
        val enteredValuesCorrect = !login.isNullOrEmpty() && (checkPass() and checkCaptcha())

        if (login.isNullOrEmpty() || !enteredValuesCorrect) return

        val password = tilcPass.text
        val captcha = tilcCaptcha.text
        // An empty captcha field is sent as null. The key is null unless an earlier response asked
        // for a captcha.
        val captchaCode: String? = if (captcha.isEmpty()) null else captcha
        val captchaKey: String? = captchaData?.key

        // The button stays disabled after a Valid result, while the host takes over. Only a failed
        // response enables it again.
        viewBinding.baseLayout.mainButton.isEnabled = false
        viewBinding.baseLayout.mainButton.showLoader()

        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        viewModel
            .postAuthLogin(
                login, password,
                captchaCode,
                captchaKey
            )
            .observe(viewLifecycleOwner) {
                viewBinding.baseLayout.mainButton.hideLoader()
                val responseCode = it.first
                if (responseCode === EnumServerResponse.Valid) {
                    onAuthSuccessFinish()
                } else {
                    // The second element of the pair is the CaptchaData from the response, which
                    // fillResponseError stores only for the captcha errors.
                    fillResponseError(responseCode, it.second)
                    viewBinding.baseLayout.mainButton.isEnabled = true
                }
            }
    }

    /**
     * TooShort is tested before TooLong, so a mask with both bits set shows the too-short message.
     * A mask with neither bit set clears the error and passes.
     */
    private fun checkPass(): Boolean {
        val validResult =
            viewBinding.baseLayout.tilcPass.validate()
        return when {
            (validResult and ValidationResult.TooShort) > 0 -> {
                setError(viewBinding.baseLayout.tilcPass, R.string.error_pass_reg_is_too_short_new)
                false
            }
            (validResult and ValidationResult.TooLong) > 0 -> {
                setError(viewBinding.baseLayout.tilcPass, R.string.error_input_text_is_too_long_new)
                false
            }
            else -> {
                setError(viewBinding.baseLayout.tilcPass, null)
                true
            }
        }
    }

    private fun checkCaptcha(): Boolean {
        // With no captcha requested the field is ignored entirely, even if it holds text.
        if (captchaData == null) return true
        val validResult =
            viewBinding.baseLayout.captchaLayout.tilcCaptcha.validate()
        // The Valid bit is tested first and wins over any other bit. A mask with none of the
        // tested bits also passes.
        return when {
            (validResult and ValidationResult.Valid) > 0 -> {
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, null)
                true
            }
            (validResult and ValidationResult.IsEmpty) > 0 -> {
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, R.string.error_megafon_phone_code_is_empty)
                false
            }
            (validResult and ValidationResult.TooLong) > 0 || (validResult and ValidationResult.TooShort) > 0 -> {
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, R.string.error_input_text_captcha_too_long)
                false
            }
            else -> {
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, null)
                true
            }
        }
    }

    /**
     * The refresh button calls this method again. That clears the field and reloads whatever
     * captchaData.getImage() returns into the image view.
     */
    private fun refreshCaptcha() {
        with(viewBinding.baseLayout.captchaLayout) {
            if (captchaData == null) {
                root.visibility = View.GONE
                return
            }
            root.visibility = View.VISIBLE
            // A new captcha image means any previously typed answer is stale.
            tilcCaptcha.setText(null)
            captchaRefreshButton.setOnClickListener {
                refreshCaptcha()
            }
            Glide.with(captchaImageView)
                .load(captchaData?.getImage())
                .into(captchaImageView)
        }
    }


    private fun fillResponseError(
        errorCode: EnumServerResponse,
        it: CaptchaData?
    ) {
        when (errorCode) {
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                getAnalytics().sendErrorCaptcha(localizationHelper.getStringByResId(errorCode.resId));
                // The server's new captcha replaces the old one, so the next request sends the new
                // key.
                captchaData = it
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, errorCode.resId)
            }
            EnumServerResponse.CAPTCHA_IS_WRONG -> {
                getAnalytics().sendErrorCaptcha(localizationHelper.getStringByResId(R.string.error_input_text_captcha_wrong));
                captchaData = it
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, R.string.error_input_text_captcha_wrong)
            }
            else -> {
                getAnalytics().sendError(localizationHelper.getStringByResId(errorCode.resId));
                // Other errors drop the captcha, so refreshCaptcha hides the block and the next
                // request sends no key or code.
                captchaData = null
                onValidationResult(errorCode)
            }
        }
        // Runs for every error, so the captcha block's visibility always follows captchaData.
        refreshCaptcha()
    }

    /**
     * Maps server codes that are not about the captcha. Password errors go under the password
     * field, and server-side failures become a toast.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.INVALID_PASSWORD -> {
                setError(viewBinding.baseLayout.tilcPass, R.string.error_login_invalid_password)
            }
            EnumServerResponse.YANDEX_ERROR,
            EnumServerResponse.INTERNAL_SERVER_ERROR,
            EnumServerResponse.Unknown -> {
                setUnknownError()
            }
            else -> {
                // Other codes show their own resId text under the password field.
                setError(viewBinding.baseLayout.tilcPass, result.resId)
            }
        }
    }

    /**
     * A null errorId clears the field's error and sends nothing to analytics. The text is applied
     * on the UI thread and is skipped when no activity is attached.
     */
    private fun setError(
        edit: InputCustomLoggerable?,
        errorId: Int?
    ) {
        errorId?.let {
            getAnalytics().sendError(localizationHelper.getStringByResId(it));
        }
        activity?.runOnUiThread {
            edit?.setError(
                if (errorId != null) localizationHelper.getStringByResId(errorId) else null)
        }
    }

    /**
     * Reported with the "login" tag and shown as a toast instead of a field error.
     */
    private fun setUnknownError() {
        getAnalytics().sendAuthError(
            localizationHelper.getStringByResId(R.string.error_internal),
            "login"
        )
        activity?.runOnUiThread {
            UtilWithoutContext.showAppToast(
                requireContext(),
                localizationHelper.getStringByResId(R.string.auth_enter_or_register_unknown_error)
            )
        }
    }

    private fun hideTextErrors() {
        // Clears any password error left from an earlier view.
        setError(viewBinding.baseLayout.tilcPass, null)
    }

    private fun onAuthSuccessFinish() {
        onLoginSuccess()
    }

    private fun onLoginSuccess() {
        // Checking isAdded avoids requireContext throwing when the result arrives after the
        // fragment has been detached.
        if (isAdded) {
            UtilWithoutContext.hideKeyboard(requireContext())
            listener?.onLoginSuccess()
        }
    }

    companion object {
        private const val EXTRA_LOGIN = "EXTRA_LOGIN"
        private const val EXTRA_PASSWORD_SMARTLOCK = "EXTRA_PASSWORD_SMARTLOCK"

        /**
         * Both values go into the arguments bundle. A null passwordSmartlock means the screen
         * waits for manual input.
         */
        fun newInstance(
            login: String?,
            passwordSmartlock: String? = null
        ) = AuthorizationLoginEmailFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_LOGIN, login)
                putString(EXTRA_PASSWORD_SMARTLOCK, passwordSmartlock)
            }
        }
    }
}
