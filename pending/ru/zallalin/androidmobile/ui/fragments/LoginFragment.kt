/*
 * Runs a login screen that checks an email-or-phone field and a password field on the device, then
 * sends them to the app repository and reacts to the server's answer. It also starts Google and
 * Facebook sign-in through client objects built in onAttach. Errors from the server and from both
 * sign-in clients all pass through onValidationResult, which puts each error under a field or in a
 * shared label. Successful logins are reported to the hosting ILoginListener. Stored credentials
 * delivered to onSmartLockCredentialReceived fill the fields and go through the normal submit
 * path, and links in the agreement label open ActivityDocs and post a click statistic.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import obdalix.samples.textinputlayoutcustom.IPasswordVisibilityChangeListener
import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextInputLoggerable
import ru.zallalin.androidmobile.auth.AuthFacebookClient
import ru.zallalin.androidmobile.auth.AuthGoogleClient
import ru.zallalin.androidmobile.data.EnumScreenType
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.spans.ColoredClickableUrlSpan
import ru.zallalin.androidmobile.ui.activities.ActivityDocs
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag
import ru.zallalin.androidmobile.ui.listeners.ILoginListener
import ru.zallalin.androidmobile.ui.validation.EmailPhoneValidatorReg
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.utils.TextUtils
import ru.zallalin.androidmobile.utils.UtilWithoutContext

/**
 * Acts as its own server-result handler, as the listener for both sign-in clients and as the click
 * handler for the agreement label's links.
 */
class LoginFragment : FrBasic(), IValidationServerResult<EnumServerResponse>,
    AuthGoogleClient.IGoogleAuthListener, AuthFacebookClient.IFacebookAuthListener,
    ColoredClickableUrlSpan.ISpanUrlClick {

    /**
     * Set only when the attached context implements ILoginListener, so every listener?. call
     * silently does nothing in other hosts.
     */
    private var listener: ILoginListener? = null
    /**
     * Filled from the REG_AVAILABLE argument in onCreate and read in onViewCreated to show or hide
     * the registration button.
     */
    private var regAvailable = false //доступен ли переход к регистрации
    /**
     * Assigned in onViewCreated, so onStop and the check methods must not run before the view
     * exists.
     */
    private lateinit var input_email: TextInputLoggerable
    private lateinit var input_pass: TextInputLoggerable

    /**
     * Both clients are created in onAttach. The click handlers still check for null and show an
     * error label instead of starting sign-in.
     */
    private var mAuthGoogleClient: AuthGoogleClient? = null
    private var mAuthFacebookClient: AuthFacebookClient? = null

    /**
     * Rebuilt from resources on every read. onUrlClick matches a clicked URL by string equality
     * against a fresh copy of this value and of privacyurl.
     */
    private val termsurl
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))

    private val privacyurl
        get() = getString(R.string.docs_url_prefix, getString(R.string.docs_privacy_policy_url))

    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? {
        return null
    }

    /**
     * Clears focus from both inputs whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        input_email.clearFocus()
        input_pass.clearFocus()
    }

    companion object {
        const val REG_AVAILABLE = "REG_AVAILABLE"

        /**
         * For example, newInstance(false) stores REG_AVAILABLE=false, so main_subbutton is hidden
         * in onViewCreated.
         */
        fun newInstance(canReg: Boolean) = LoginFragment().apply {
            arguments = Bundle().also {
                it.putBoolean(REG_AVAILABLE, canReg)
            }
        }
    }

    /**
     * Runs at construction, so the referer screen info is read before the fragment is attached.
     */
    init {
        screenInfo = ScreenInfo(EnumScreenType.AUTH, "login", App.getReferer_screen_info())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments regAvailable keeps false, and getBoolean also returns false for a
        // missing key.
        arguments?.let {
            regAvailable = it.getBoolean(REG_AVAILABLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ButtonCustomLoggerable>(R.id.main_subbutton)
            .visibility = if (regAvailable) View.VISIBLE else View.GONE

        requireView().findViewById<ButtonCustomLoggerable>(R.id.main_subbutton)
            .setOnClickListener {
                listener?.onSwitchToRegistration()
            }

        input_email = view.findViewById(R.id.tilc_email)
        input_pass = view.findViewById(R.id.tilc_pass)

        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button)
            .setOnClickListener {
                listener?.onClose()
            }

        requireView().findViewById<ButtonLoggerable>(R.id.restore_pass_button)
            .setOnClickListener {
                // Clears both field errors so they are not left showing after the switch to
                // password recovery.
                input_email.error = null
                input_pass.error = null
                listener?.onSwitchToRestorePassword()
            }

        requireView().findViewById<ButtonCustomLoggerable>(R.id.main_button)
            .setOnClickListener {
                validateMainClick()
            }

        // validate() on each input returns the bit flags that checkEmail and checkPass test.
        input_email.validator = EmailPhoneValidatorReg()
        input_pass.validator = PasswordValidator()
        // Leaving a field checks it at once, so errors show before submit.
        input_email.setOnFocusChangeListener { _, b ->
            if (!b) checkEmail()
        }

        input_pass.setOnFocusChangeListener { _, b ->
            if (!b) checkPass()
        }

        // Posts a click statistic whose value is "show" or "hide", depending on the new visibility
        // of the password.
        input_pass.setOnPasswordVisibilityChangeListener(object :
            IPasswordVisibilityChangeListener {
            override fun onPasswordVisibilityChanged(visible: Boolean) {
                App.getRepo().postStatClick(
                    SampleElement(
                        "button", when (visible) {
                            true -> "show"
                            else -> "hide"
                        }, null
                    ), null, this@LoginFragment.screenInfo
                )
            }
        })

        requireView().findViewById<ButtonCustomLoggerable>(R.id.sign_in_google_button)
            .setOnClickListener {
                // Hides all earlier errors before starting sign-in, so only the result of this
                // attempt is shown.
                when (mAuthGoogleClient) {
                    null -> {
                        setErrorAuthFbGl(R.string.error_auth_google)
                    }
                    else -> {
                        hideTextErrors()
                        mAuthGoogleClient?.signIn()
                    }
                }

            }

        requireView().findViewById<ButtonCustomLoggerable>(R.id.sign_in_facebook_button)
            .setOnClickListener {
                when (mAuthFacebookClient) {
                    null -> {
                        setErrorAuthFbGl(R.string.error_auth_facebook_init_lib)
                    }
                    else -> {
                        hideTextErrors()
                        mAuthFacebookClient?.signIn()
                    }
                }
            }

        // Resolves the link color from the current theme attribute rather than a fixed color.
        val colorLinks = UtilWithoutContext.resolveColorFromAttr(requireContext(), R.attr.clickableLinkColor)

        // Turns each substitution text into a link to its URL. Because this fragment is passed as
        // the span click handler, clicks arrive in onUrlClick.
        TextUtils.createLinkClickableText(
            requireView().findViewById<AppCompatTextView>(R.id.google_facebook_agreement_label), this,
            R.string.google_facebook_auth_license_agreement,
            arrayListOf(
                Pair(getString(R.string.docs_terms_of_service_substitution_2), termsurl),
                Pair(getString(R.string.docs_privacy_policy_substitution_2), privacyurl)
            ),
            colorLinks
        )
    }

    //битовые флаги результата validate()
    private fun checkEmail(): Boolean {
        // The flag order sets which message wins. If Valid is set, the other bits are ignored. For
        // IsEmpty|TooLong the empty message is shown. Flags that match no branch count as valid.
        val emailValidatorResult = input_email.validate()
        return when {
            (emailValidatorResult and ValidationResult.Valid) > 0 -> {
                setError(input_email, null)
                true
            }
            (emailValidatorResult and ValidationResult.IsEmpty) > 0 -> {
                setError(input_email, R.string.error_email_phone_is_empty)
                false
            }
            (emailValidatorResult and ValidationResult.TooLong) > 0 -> {
                setError(input_email, R.string.error_input_text_is_too_long)
                false
            }
            (emailValidatorResult and ValidationResult.InvalidFormat) > 0 -> {
                setError(
                    input_email, when {
                        // The format message depends on whether the current text looks like an
                        // email, so a bad phone number gets the phone message.
                        UtilWithoutContext.isEmail(input_email.text) -> R.string.error_email_is_not_valid
                        else -> R.string.error_phone_is_not_valid
                    }
                )
                false
            }
            else -> {
                setError(input_email, null)
                true
            }
        }
    }

    /**
     * Only TooShort and TooLong lead to an error. Any other flags, including an InvalidFormat bit,
     * return true, and TooShort takes priority when both are set.
     */
    private fun checkPass(): Boolean {
        val passValidatorResult = input_pass.validate()
        return when {
            (passValidatorResult and ValidationResult.TooShort) > 0 -> {
                setError(input_pass, R.string.error_pass_login_is_too_short)
                false
            }
            (passValidatorResult and ValidationResult.TooLong) > 0 -> {
                setError(input_pass, R.string.error_input_text_is_too_long)
                false
            }
            else -> {
                setError(input_pass, null)
                true
            }
        }
    }

    private fun validateMainClick() {
        input_email.error = null
        input_pass.error = null

        // Boolean `and` does not short-circuit, so both checks always run and both fields can show
        // errors together.
        if (checkEmail() and checkPass()) {
            // Captured before the request so the exact submitted values are the ones passed to
            // saveCredential on success.
            val _email = input_email.text
            val _pass = input_pass.text
            // Observed with viewLifecycleOwner, so the observer is tied to the view's lifecycle
            // rather than the fragment's.
            App.getRepo().postAuthLogin(_email, _pass, App.getReferer_screen_info())
                .observe(viewLifecycleOwner, Observer<EnumServerResponse> {
                    when (it) {
                        EnumServerResponse.Valid -> {
                            UtilWithoutContext.hideKeyboard(requireContext())

                            // With a Google client, login success is reported only through the
                            // save callbacks, and both of them call onLoginSuccess. Without a
                            // client it is reported at once.
                            when (mAuthGoogleClient) {
                                null -> {
                                    listener?.onLoginSuccess()
                                }
                                else -> {
                                    mAuthGoogleClient?.saveCredential(_email, _pass)
                                }
                            }
                        }
                        else -> {
                            onValidationResult(it)
                        }
                    }
                })
        }
    }

    /**
     * Sends format and credential errors to the email field, Google and Facebook errors to the
     * shared label, and every other response to the password field. Each branch shows the
     * response's resId.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        when (result) {
            EnumServerResponse.Emailhaswrongformat,
            EnumServerResponse.Invalidemailorpassword,
            EnumServerResponse.INVALID_CREDENTIALS,
            EnumServerResponse.Invalidphoneorpassword,
            EnumServerResponse.Invalidphoneisnotvalid -> setError(input_email, result.resId)
            //Google
            EnumServerResponse.GOOGLE_SIGN_IN_FAILED,
            EnumServerResponse.AUTH_CODE_IS_EXPIRED,
            EnumServerResponse.GOOGLE_SIGN_IN_CANCELLED,
            EnumServerResponse.GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS,
            EnumServerResponse.GOOGLE_ACCOUNT_CONFLICT,
            EnumServerResponse.GOOGLE_ERROR,
            EnumServerResponse.GOOGLE_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.GOOGLE_USER_ALREADY_REGISTERED,
            EnumServerResponse.GOOGLE_NOT_REGISTERED,
            //Facebook
            EnumServerResponse.FB_ERROR,
            EnumServerResponse.EMAIL_IS_NEEDED,
            EnumServerResponse.FB_ACCOUNT_CONFLICT,
            EnumServerResponse.FB_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.FB_USER_ALREADY_REGISTERED,
            EnumServerResponse.FB_NOT_REGISTERED -> {
                setErrorAuthFbGl(result.resId)
            }
            else -> {
                setError(input_pass, result.resId)
            }
        }
    }

    /**
     * Runs through activity.runOnUiThread so repository or client callbacks can call it from any
     * thread. Nothing happens when the activity is null, and a null id clears the error.
     */
    private fun setError(input: TextInputLayoutCustom?, errorId: Int?) {
        activity?.runOnUiThread {
            input?.error = when {
                errorId != null -> requireContext().getString(errorId)
                else -> null
            }
        }
    }

    /**
     * A null id hides the label and empties its text. Any other id shows the label with that
     * string.
     */
    private fun setErrorAuthFbGl(errorId: Int?) {
        requireView().findViewById<AppCompatTextView>(R.id.errorGoogleFacebookAuth).visibility =
            when (errorId) {
                null -> View.GONE
                else -> View.VISIBLE
            }

        requireView().findViewById<AppCompatTextView>(R.id.errorGoogleFacebookAuth).text = when (errorId) {
            null -> null
            else -> getString(errorId)
        }
    }

    /**
     * Clears the shared label and both field errors, as done before each social sign-in attempt.
     */
    private fun hideTextErrors() {
        setErrorAuthFbGl(null)

        setError(input_email, null)
        setError(input_pass, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_login, container, false)
    }

    /**
     * Both clients are built at attach with this fragment as host and listener, and stored
     * credentials are requested right away, before the view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ILoginListener) {
            listener = context
        }

        mAuthGoogleClient = AuthGoogleClient(this, this)
        mAuthFacebookClient = AuthFacebookClient(this, this)
        mAuthGoogleClient?.requestCredentials()
    }

    /**
     * Every activity result goes to both clients before the base class sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mAuthGoogleClient?.onActivityResult(requestCode, resultCode, data)
        mAuthFacebookClient?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the listener is cleared here. The sign-in clients are kept until the next onAttach
     * replaces them.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Observed with the fragment itself as lifecycle owner, unlike the password submit path, which
     * uses viewLifecycleOwner. This call passes screenInfo rather than the referer info.
     */
    override fun onGoogleSignInResult(authCode: String?) {
        App.getRepo().postAuthGoogleLogin(authCode, screenInfo)
            .observe(this, Observer<EnumServerResponse> {
                when (it) {
                    EnumServerResponse.Valid -> {
                        UtilWithoutContext.hideKeyboard(requireContext())
                        listener?.onLoginSuccess()
                        //не сохряняем данные Google в Smart Lock
                    }
                    else -> {
                        onValidationResult(it)
                    }
                }
            })
    }

    /**
     * Google client errors use the same routing as server responses, so they land in the shared
     * label.
     */
    override fun onGoogleSignInError(errorCode: EnumServerResponse) {
        onValidationResult(errorCode)
    }

    /**
     * Treated as a user submit. If login succeeds, the same values are saved back through
     * saveCredential.
     */
    override fun onSmartLockCredentialReceived(login: String?, password: String?) {
        input_email.setText(login)
        input_pass.setText(password)

        validateMainClick()
    }

    override fun onSmartLockNotFound() {
        //ничего не делаем
    }

    /**
     * Save success and save failure both finish the login, so a failed save never blocks the user.
     */
    override fun onSmartLockCredentialSaveSuccess() {
        listener?.onLoginSuccess()
    }

    override fun onSmartLockCredentialSaveFailure() {
        listener?.onLoginSuccess()
    }

    override fun onGoogleSignInCancel() {
        //ничего не делаем
    }

    /**
     * Unlike the Google path, this sends the referer screen info instead of screenInfo.
     */
    override fun onFacebookSignInResult(token: String?) {
        App.getRepo().postAuthFacebookLogin(token, App.getReferer_screen_info())
            .observe(this, Observer<EnumServerResponse> {
                when (it) {
                    EnumServerResponse.Valid -> {
                        UtilWithoutContext.hideKeyboard(requireContext())
                        listener?.onLoginSuccess()
                        //не сохряняем данные Facebook в Smart Lock
                    }
                    else -> {
                        onValidationResult(it)
                    }
                }
            })
    }

    override fun onFacebookSignInCancel() {
        //ничего не делаем
    }

    /**
     * Facebook errors reuse the same routing as server responses.
     */
    override fun onFacebookSignInError(errorCode: EnumServerResponse) {
        onValidationResult(errorCode)
    }

    /**
     * Opens the clicked URL in ActivityDocs before logging the click.
     */
    override fun onUrlClick(url: String?) {
        val i = Intent(context, ActivityDocs::class.java).also {
            it.data = Uri.parse(url)
        }
        startActivity(i)

        // Stay null when the URL matches neither document, so such clicks are logged with no
        // content or value. The terms check runs last and would win if both URLs were equal.
        var elemValue: String? = null
        var elemContent: String? = null
        if (url == privacyurl) {
            elemContent = "privacy_policy"
            elemValue = getString(R.string.docs_privacy_policy_substitution)
        }
        if (url == termsurl) {
            elemContent = "terms_of_service"
            elemValue = getString(R.string.docs_terms_of_service_substitution)
        }

        App.getRepo().postStatClick(
            SampleElement(
                "link",
                elemContent,
                null,
                elemValue
            ), null, App.getReferer_screen_info()
        )
    }
}
