/*
 * Runs a login screen. It checks the login and password fields, plus a captcha when the server has
 * asked for one, sends them through the activity-scoped LoginViewModel, and turns each
 * EnumServerResponse into a field error or a shared social sign-in error label. It also starts
 * sign-in through the Google, Yandex, Facebook and VKontakte clients, whose callbacks post tokens
 * to the view model and end in onLoginSuccess, which hides the keyboard and notifies the host's
 * ILoginListener. onAttach sets up the clients and listeners before onViewCreated wires the
 * buttons. captchaData is the state shared by the server-response handler, the captcha check and
 * the next login request.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import ru.zallalin.android.textinputlayoutcustom.TextInputLayoutCustom
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.info.ScreenInfo
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.auth.AuthFacebookClient
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.auth.AuthVkontakteClient
import ru.zallalin.androidmobile.auth.AuthYandexClient
import ru.zallalin.androidmobile.authVkontakteClient
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.auth.AuthVkontakteExchangeData
import ru.zallalin.androidmobile.databinding.FragmentEnterLoginBinding
import ru.zallalin.androidmobile.helpers.TextUtils
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.ui.activities.FragmentLoggerable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.IYandexEnterListener
import ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels.LoginViewModel
import ru.zallalin.androidmobile.ui.activities.settings.TermsType
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.elements.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.validation.CaptchaValidator
import ru.zallalin.androidmobile.ui.validation.EmailPhoneValidatorReg
import ru.zallalin.androidmobile.ui.validation.EmailValidator
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult

/**
 * Serves as its own listener for the validation result, every sign-in client and the clickable
 * legal links, so all callbacks come back into this one instance.
 */
open class LoginFragment : FragmentLoggerable(R.layout.fragment_enter_login),
    IValidationServerResult<EnumServerResponse>, AuthGoogleClient.IGoogleAuthListener,
    AuthYandexClient.IYandexAuthListener,
    AuthFacebookClient.IFacebookAuthListener, ColoredClickableUrlSpan.ISpanUrlClick,
    AuthVkontakteClient.ExchangeSilentTokenCallback {

    protected val viewBinding by viewBinding<FragmentEnterLoginBinding>(CreateMethod.BIND)
    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * Built when the fragment is constructed, with the fragment passed as both arguments. It is
     * never null, so the Yandex button needs no null check, unlike the clients created in
     * onAttach.
     */
    private val mAuthYandexClient = AuthYandexClient(this, this)

    /**
     * The nullable clients are assigned in onAttach. The Google and Facebook buttons treat null as
     * a failed setup and show an error, while the VKontakte button silently does nothing.
     */
    private var mAuthGoogleClient: AuthGoogleClient? = null
    private var mAuthFacebookClient: AuthFacebookClient? = null
    private var mAuthVkontakteClient: AuthVkontakteClient? = null
    /**
     * A null value means no captcha is required: checkCaptcha passes, the captcha block is hidden
     * and the request carries a null key. Only fillResponseError sets or clears it.
     */
    private var captchaData: CaptchaData? = null

    private var listener: ILoginListener? = null
    private var yandexAuthListener: IYandexEnterListener? = null

    override fun initScreenInfo() {
        screenInfo = ScreenInfo(ScreenInfo.ScreenType.LOGIN, ScreenInfo.ScreenAttribute.LOGIN)
    }

    /**
     * Computed on every read, and onUrlClick compares clicked URLs against a fresh read. The
     * clickable span and the comparison must therefore format exactly the same prefix and path
     * resources.
     */
    private val termsurl
        get() = getString(
            R.string.docs_url_prefix,
            getString(R.string.docs_terms_of_service_url)
        )

    private val privacyurl
        get() = getString(
            R.string.docs_url_prefix,
            getString(R.string.docs_privacy_policy_url)
        )


    override fun onStop() {
        super.onStop()
        viewBinding.baseLayout.tilcEmail.clearFocus()
        viewBinding.baseLayout.tilcPass.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close, registration and restore buttons only forward to the host listener. If the
        // host does not implement ILoginListener, they do nothing.
        viewBinding.header.closeButton.setOnClickListener { listener?.onClose() }
        with(viewBinding.baseLayout) {
            btnReg.setOnClickListener { listener?.onSwitchToRegistration() }
            restorePassButton.setOnClickListener {
                // Stale field errors are cleared before leaving, so they do not reappear if this
                // view is shown again.
                tilcEmail.error = null
                tilcPass.error = null
                listener?.onSwitchToRestorePassword()
            }
            mainButton.setOnClickListener { validateMainClick() }

            // isUnico() limits the login field to email only. Otherwise it accepts an email or a
            // phone number, and checkLogin picks its error messages on the same flag.
            if (UtilWithoutContext.isUnico()) {
                tilcEmail.setValidator(EmailValidator())
                tilcEmail.setHintLocalized(R.string.login_hint_email)
            } else {
                tilcEmail.setValidator(EmailPhoneValidatorReg())
            }

            tilcPass.setValidator(PasswordValidator())
            captchaLayout.tilcCaptcha.setValidator(CaptchaValidator())

            // Leaving a field runs its check at once, so an error appears before the main button
            // is pressed.
            tilcEmail.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) checkLogin()
            }

            tilcPass.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (!hasFocus) checkPass()
            }


            // The extra sign-in buttons are hidden under the same isUnico() flag. The Google
            // button is then forced visible on its own.
            additionalLoginButtonsLayout.isVisible = !UtilWithoutContext.isUnico()

            signInGoogleButton.isVisible = true
            signInGoogleButton.setOnClickListener {
                val client = mAuthGoogleClient
                if (client == null) {
                    setErrorAuthFbGl(R.string.error_auth_google)
                } else {
                    hideTextErrors()
                    client.signIn()
                }
            }

            signInYandexButton.setOnClickListener {
                hideTextErrors()
                mAuthYandexClient.signIn()
            }

            signInFacebookButton.setOnClickListener {
                val client = mAuthFacebookClient
                if (client == null) {
                    setErrorAuthFbGl(R.string.error_auth_facebook_init_lib)
                } else {
                    hideTextErrors()
                    client.signIn()
                }

            }
            signInVkontakteButton.setOnClickListener {
                hideTextErrors()
                mAuthVkontakteClient?.showAuthWindow(requireContext(), this@LoginFragment)
            }
            signInMegafonButton.setOnClickListener {
                hideTextErrors()
                listener?.onSwitchToMegafonEnter()
            }
            // observeOnce applies only the first emitted availability value, so later changes do
            // not toggle the button.
            observeOnce(viewModel.isMFAvailable(), viewLifecycleOwner) {
                mfPhoneLoginButton.isVisible = it
            }
            mfPhoneLoginButton.setOnClickListener {
                hideTextErrors()
                listener?.onSwitchToMegafonAll(true)
            }
            val linkColor = ContextCompat.getColor(requireContext(), R.color.colorWhite)
            // Each pair maps the visible substitution text to its URL. Taps on the spans call
            // onUrlClick, because the fragment is passed as the span click listener.
            TextUtils.createLinkClickableText(
                googleFacebookAgreementLabel,
                this@LoginFragment,
                R.string.google_facebook_auth_license_agreement, arrayListOf(
                    Pair(
                        localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution_2).orEmpty(),
                        termsurl
                    ),
                    Pair(
                        localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution_2).orEmpty(),
                        privacyurl
                    )
                ), linkColor,
                false
            )
            // A fragment created with newInstance(true) jumps straight to the combined flow via
            // onSwitchToMegafonAll.
            if (arguments?.getBoolean(EXTRA_IS_MF) == true) {
                listener?.onSwitchToMegafonAll(true)
            }
        }
        // Clearing the arguments after reading the flag means a later view recreation finds no
        // EXTRA_IS_MF. The automatic switch therefore happens at most once per fragment.
        arguments = null
    }

    /**
     * Shows or hides the captcha block to match captchaData. It empties the entry field and loads
     * the captcha image with Glide. The refresh button calls this method again with the same
     * captchaData.
     */
    private fun refreshCaptcha() {

        viewBinding.baseLayout.captchaLayout.apply {
            if (captchaData == null) {
                root.isVisible = false
            } else {
                root.isVisible = true
                tilcCaptcha.text = null
                captchaRefreshButton.setOnClickListener { v: View? -> refreshCaptcha() }
                Glide.with(captchaImageView).load(captchaData?.getImage()).into(captchaImageView)
            }
        }
    }


    // validate() returns a bit mask of validation states
    private fun checkCaptcha(): Boolean {
        if (captchaData == null) return true
        var valid = true
        val inputLayout = viewBinding.baseLayout.captchaLayout.tilcCaptcha
        val result = inputLayout.validate()
        // Kotlin's infix and binds tighter than >, so this tests whether the Valid bit is set in
        // the mask.
        if (result and ValidationResult.Valid > 0) {
            setError(inputLayout, null)
        } else if (result and ValidationResult.IsEmpty > 0) {
            setError(inputLayout, R.string.error_captcha_is_empty)
            valid = false
        } else {
            setError(inputLayout, null)
        }
        return valid
    }

    /**
     * The branches are checked in a fixed order: Valid, IsEmpty, TooLong, InvalidFormat. The first
     * set bit decides the message. For example, a mask with both Valid and TooLong set clears the
     * error. Unknown masks clear the error and still return true.
     */
    private fun checkLogin(): Boolean {
        var valid = true
        val inputLayout = viewBinding.baseLayout.tilcEmail
        val result = inputLayout.validate()
        if (result and ValidationResult.Valid > 0) {
            setError(inputLayout, null)
        } else if (result and ValidationResult.IsEmpty > 0) {
            if (UtilWithoutContext.isUnico()) {
                setError(inputLayout, R.string.error_email_is_empty)
            } else {
                setError(inputLayout, R.string.error_email_phone_is_empty)
            }
            valid = false
        } else if (result and ValidationResult.TooLong > 0) {
            setError(inputLayout, R.string.error_input_text_is_too_long)
            valid = false
        } else if (result and ValidationResult.InvalidFormat > 0) {
            if (UtilWithoutContext.isUnico()) {
                setError(inputLayout, R.string.error_email_is_not_valid)
            } else {
                // In email-or-phone mode the message follows what was typed. Text that isEmail
                // recognises gets the email format error; anything else gets the phone format
                // error.
                setError(
                    inputLayout,
                    if (UtilWithoutContext.isEmail(inputLayout.text))
                        R.string.error_email_is_not_valid
                    else R.string.error_phone_is_not_valid
                )
            }
            valid = false
        } else {
            setError(inputLayout, null)
        }
        return valid
    }

    /**
     * Only the TooShort and TooLong bits fail the password. Any other mask clears the error and
     * returns true, and TooShort wins when both bits are set.
     */
    private fun checkPass(): Boolean {
        val inputLayout = viewBinding.baseLayout.tilcPass
        var valid = false
        val result = inputLayout.validate()
        if (result and ValidationResult.TooShort > 0) {
            setError(inputLayout, R.string.error_pass_login_is_too_short)
        } else if (result and ValidationResult.TooLong > 0) {
            setError(inputLayout, R.string.error_input_text_is_too_long)
        } else {
            setError(inputLayout, null)
            valid = true
        }
        return valid
    }

    /**
     * Runs the full local check and, if it passes, sends the login request. It is called both from
     * the main button and after credentials are filled in by onSmartLockCredentialReceived.
     */
    private fun validateMainClick() {
        val inputLayoutEmail = viewBinding.baseLayout.tilcEmail
        val inputLayoutPass = viewBinding.baseLayout.tilcPass
        val inputLayoutCaptcha = viewBinding.baseLayout.captchaLayout.tilcCaptcha
        inputLayoutEmail.error = null
        inputLayoutPass.error = null
        inputLayoutCaptcha.error = null
        // A Boolean and does not short-circuit, so all three checks run and each field shows its
        // own error. For example, an empty login and a short password both get marked, even though
        // the first check already failed.
        if (checkLogin() and checkPass() and checkCaptcha()) {
            val emailStr = inputLayoutEmail.text
            val passStr: String? = inputLayoutPass.text
            // An empty captcha entry is sent as null rather than an empty string, matching the
            // null key used when no captcha is pending.
            val captchaValue =
                if (inputLayoutCaptcha.text?.isEmpty() == true) null else inputLayoutCaptcha.text
            val captchaKey: String? = captchaData?.key
            // Disabling the button blocks repeat submissions. It is turned back on only in the
            // error branch below; on success the screen is expected to move on.
            viewBinding.baseLayout.mainButton.isEnabled = false
            viewModel.postAuthLogin(emailStr, passStr, captchaValue, captchaKey)
                .observe(viewLifecycleOwner) { (first, second) ->
                    if (first == EnumServerResponse.Valid) {
                        // If a Google client exists, its credential save is started and the save
                        // callbacks call onLoginSuccess. Without a client, the login finishes here
                        // directly.
                        if (!saveCredential(emailStr, passStr)) onAuthSuccessFinish()

                    } else {
                        fillResponseError(first, second)
                        viewBinding.baseLayout.mainButton.isEnabled = true
                    }
                }
        }
    }

    /**
     * Captcha responses keep the server's new captcha and show the message under the captcha
     * field. Every other response drops the pending captcha and goes through onValidationResult.
     * refreshCaptcha then shows or hides the block to match.
     */
    private fun fillResponseError(response: EnumServerResponse, captcha: CaptchaData?) {
        when (response) {
            EnumServerResponse.CAPTCHA_IS_WRONG,
            EnumServerResponse.CAPTCHA_IS_NEEDED -> {
                captchaData = captcha
                setError(viewBinding.baseLayout.captchaLayout.tilcCaptcha, response.resId)
            }
            else -> {
                captchaData = null
                onValidationResult(response)
            }
        }
        refreshCaptcha()
    }

    /**
     * Credential and format errors go under the login field. Sign-in errors from Google, Yandex,
     * Facebook and VKontakte share the label below the buttons. Any response not listed here,
     * including unexpected ones, ends up under the password field.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Emailhaswrongformat,
            EnumServerResponse.Invalidemailorpassword,
            EnumServerResponse.INVALID_CREDENTIALS,
            EnumServerResponse.EMAIL_IS_NEEDED,
            EnumServerResponse.RATE_LIMIT,
            EnumServerResponse.Invalidphoneorpassword,
            EnumServerResponse.Invalidphoneisnotvalid ->
                setError(viewBinding.baseLayout.tilcEmail, result.resId)

            EnumServerResponse.GOOGLE_SIGN_IN_FAILED,
            EnumServerResponse.AUTH_CODE_IS_EXPIRED,
            EnumServerResponse.GOOGLE_SIGN_IN_CANCELLED,
            EnumServerResponse.GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS,
            EnumServerResponse.GOOGLE_ACCOUNT_CONFLICT,
            EnumServerResponse.GOOGLE_ERROR,
            EnumServerResponse.GOOGLE_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.GOOGLE_USER_ALREADY_REGISTERED,
            EnumServerResponse.GOOGLE_NOT_REGISTERED ->
                setErrorAuthFbGl(result.resId)

            EnumServerResponse.YANDEX_NOT_REGISTERED,
            EnumServerResponse.YANDEX_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.YANDEX_AUTH_ERROR,
            EnumServerResponse.YANDEX_ERROR ->
                setErrorAuthFbGl(result.resId)

            EnumServerResponse.FB_ERROR,
            EnumServerResponse.FB_ACCOUNT_CONFLICT,
            EnumServerResponse.FB_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.FB_USER_ALREADY_REGISTERED,
            EnumServerResponse.FB_NOT_REGISTERED ->
                setErrorAuthFbGl(result.resId)
            EnumServerResponse.VKONTAKTE_ACCOUNT_CONFLICT,
            EnumServerResponse.VKONTAKTE_ERROR,
            EnumServerResponse.VKONTAKTE_NOT_REGISTERED,
            EnumServerResponse.VKONTAKTE_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.VKONTAKTE_USER_ALREADY_REGISTERED ->
                setErrorAuthFbGl(result.resId)

            else -> setError(viewBinding.baseLayout.tilcPass, result.resId)
        }
    }


    /**
     * Runs through the activity's UI thread, so callers on other threads may use it. If the
     * fragment is detached, nothing is shown. A null id clears the error.
     */
    private fun setError(input: TextInputLayoutCustom?, @StringRes errorId: Int?) {
        activity?.runOnUiThread {
            input?.error = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Unlike setError, this touches the view directly, so it must be called on the main thread. A
     * null id hides the label and clears its text.
     */
    private fun setErrorAuthFbGl(@StringRes errorId: Int?) {
        with(viewBinding.baseLayout.errorGoogleFacebookAuth) {
            isVisible = errorId != null
            text = errorId?.let { localizationHelper.getStringByResId(it) }
        }
    }

    /**
     * Clears every error a sign-in attempt could leave behind. The captcha field is not included.
     */
    private fun hideTextErrors() {
        with(viewBinding.baseLayout) {
            setErrorAuthFbGl(null)
            setError(tilcEmail, null)
            setError(tilcPass, null)
        }
    }

    /**
     * Both listeners are optional and are taken from the host context only when it implements
     * them. The Google client asks for saved credentials here, before the view exists. A
     * credential arriving early is ignored by the isAdded check in onSmartLockCredentialReceived.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ILoginListener) {
            listener = context
        }

        if (context is IYandexEnterListener) {
            yandexAuthListener = context
        }

        mAuthGoogleClient = AuthGoogleClient(this, this)
        mAuthFacebookClient = AuthFacebookClient(this, this)
        mAuthVkontakteClient = authVkontakteClient

        mAuthGoogleClient?.requestCredentials()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?,
    ) {
        // Each result is offered to both clients before the default handling. This relies on each
        // client recognising only its own request codes.
        mAuthGoogleClient?.onActivityResult(requestCode, resultCode, data)
        mAuthFacebookClient?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the login listener is released here. yandexAuthListener and the clients keep their
     * references.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The result LiveData is observed with the fragment as owner rather than viewLifecycleOwner. A
     * Valid reply finishes the login; any other reply is routed to its error location.
     */
    override fun onGoogleSignInSuccess(authCode: String?) {
        viewModel.postAuthGoogleLogin(authCode).observe(this@LoginFragment) {
            if (it == EnumServerResponse.Valid) {
                onAuthSuccessFinish()
            } else onValidationResult(it)
        }
    }

    /**
     * Returns true when a Google client exists and a save was started. In that case login
     * completion is left to the save callbacks. It returns false when there is no client to save
     * with.
     */
    private fun saveCredential(email: String?, pass: String?): Boolean {
        return mAuthGoogleClient?.let {
            it.saveCredential(email, pass)
            true
        } ?: false
    }

    private fun onAuthSuccessFinish() {
        onLoginSuccess()
    }

    override fun onGoogleSignInCancel() {}
    override fun onGoogleSignInError(errorCode: EnumServerResponse) {
        onValidationResult(errorCode)
    }

    override fun onSmartLockNotFound() {}
    /**
     * Saved credentials are written into the fields and submitted straight away through the normal
     * validation path. The isAdded check skips this when the fragment has no live view binding.
     */
    override fun onSmartLockCredentialReceived(login: String?, password: String?) {
        if (isAdded) {
            with(viewBinding.baseLayout) {
                tilcEmail.text = login
                tilcPass.text = password
                validateMainClick()
            }
        }
    }


    /**
     * A login succeeds whether or not the credential save works, so both outcomes finish the same
     * way.
     */
    override fun onSmartLockCredentialSaveSuccess() {
        onLoginSuccess()
    }

    override fun onSmartLockCredentialSaveFailure() {
        onLoginSuccess()
    }

    override fun onFacebookSignInSuccess(token: String) {
        viewModel.postAuthFacebookLogin(token).observe(this@LoginFragment) {
            if (it == EnumServerResponse.Valid) {
                onAuthSuccessFinish()
            } else onValidationResult(it)
        }
    }


    override fun onFacebookSignInCancel() {}
    override fun onFacebookSignInError(errorCode: EnumServerResponse) {
        onValidationResult(errorCode)
    }


    /**
     * The clicked URL is matched against both legal documents to pick the screen to open and the
     * analytics name and attribute. An unknown URL opens nothing but is still reported, with null
     * name and attribute.
     */
    override fun onUrlClick(url: String?) {
        val isTermsOfServices = url == termsurl
        val isPrivacyPolicy = url == privacyurl
        val termsName =
            if (isPrivacyPolicy) localizationHelper.getStringByResId(R.string.docs_privacy_policy_substitution)
            else if (isTermsOfServices) localizationHelper.getStringByResId(R.string.docs_terms_of_service_substitution)
            else null
        val termsAttribute =
            if (isPrivacyPolicy) getString(R.string.custom_element_attribute_privacy_policy)
            else if (isTermsOfServices) getString(R.string.custom_element_attribute_terms_of_service)
            else null
        if (isPrivacyPolicy) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_PRIVACY_POLICY)
        }
        if (isTermsOfServices) {
            listener?.onTermsItemSelected(TermsType.MENU_ITEM_TERMS_OF_SERVICE)

        }
        analytics.sendClick(
            LoggerableElement(
                null,
                getString(R.string.custom_element_type_link),
                termsAttribute,
                null,
                termsName
            ), null
        )
    }

    /**
     * This is the single exit for every successful sign-in path. The keyboard is hidden before the
     * host listener takes over.
     */
    private fun onLoginSuccess() {
        UtilWithoutContext.hideKeyboard(requireContext())
        listener?.onLoginSuccess()
    }

    override fun onYandexSignInError(error: String?) {}
    override fun onYandexSignInCanceled() {}
    override fun onYandexSignInSuccess(authCode: String?) {
        viewModel.postAuthYandexLogin(authCode).observe(this@LoginFragment) {
            if (it == EnumServerResponse.Valid) {
                onAuthSuccessFinish()
            } else onValidationResult(it)
        }
    }


    /**
     * Called by the VKontakte client, not from UI code. It waits synchronously for the view
     * model's exchange, and any UI work is posted to the view. If the view is already gone,
     * nothing is shown, but the exchange data is still returned on success.
     */
    @Throws(InterruptedException::class)
    override fun exchangeSilentToken(silentToken: String, uuid: String): AuthVkontakteExchangeData? {
        val (result, data) = viewModel.exchangeSilentToken(silentToken, uuid)
        return if (result == EnumServerResponse.Valid) {
            view?.post {
                onLoginSuccess()
            }
            data
        } else {
            view?.post {
                onValidationResult(result)
            }
            null
        }
    }

    companion object {

        private const val EXTRA_IS_MF = "EXTRA_IS_MF"
        /**
         * The EXTRA_IS_MF flag is read once in onViewCreated and then dropped along with the
         * arguments.
         */
        fun newInstance(isMfLogin: Boolean = false) = LoginFragment().apply {
            arguments = bundleOf(EXTRA_IS_MF to isMfLogin)
        }
    }
}
