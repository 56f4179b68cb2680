/*
 * Shows a sign-up form that accepts an email or phone number plus a password, a license agreement
 * with two clickable document links, and Google and Facebook sign-in buttons. The main button runs
 * the email, password and agreement checks. It then sends a repository request and observes the
 * LiveData it returns. Success goes to the host listener, and server errors go through
 * onValidationResult to the email field, the password field or the shared social-error text. The
 * social clients are created in onAttach, receive onActivityResult, and report back through the
 * Google and Facebook listener callbacks below.
 */
package ru.zallalin.androidmobile.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import obdalix.samples.textinputlayoutcustom.IPasswordVisibilityChangeListener
import obdalix.samples.textinputlayoutcustom.TextInputLayoutCustom

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.ButtonCustomLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.CheckboxLoggerable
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
import ru.zallalin.androidmobile.ui.listeners.IRegistrationListener
import ru.zallalin.androidmobile.ui.validation.EmailPhoneValidatorAuth
import ru.zallalin.androidmobile.ui.validation.IValidationServerResult
import ru.zallalin.androidmobile.ui.validation.PasswordValidator
import ru.zallalin.androidmobile.ui.validation.ValidationResult
import ru.zallalin.androidmobile.utils.UtilWithoutContext

/**
 * Registration screen that doubles as the span click handler, the server-error sink and the
 * listener for both social sign-in clients.
 */
class RegistrationFragment : FrBasic(),
    ColoredClickableUrlSpan.ISpanUrlClick,
    IValidationServerResult<EnumServerResponse>,
    AuthFacebookClient.IFacebookAuthListener,
    AuthGoogleClient.IGoogleAuthListener {

    /**
     * Set in onAttach only when the host implements IRegistrationListener and cleared in onDetach;
     * every call uses ?. so events with no such host are dropped silently.
     */
    private var listener: IRegistrationListener? = null
    /**
     * Read from the fragment arguments in onCreate; stays false when there are no arguments, which
     * hides the switch-to-login button.
     */
    private var loginAvailable = false
    /**
     * Both clients are built in onAttach; the click handlers show an error instead of signing in
     * while a client is still null.
     */
    private var mAuthFacebookClient: AuthFacebookClient? = null
    private var mAuthGoogleClient: AuthGoogleClient? = null

    /**
     * Drops focus from both inputs so neither field keeps focus while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_email).clearFocus()
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_pass).clearFocus()
    }

    /**
     * Recomputed on every read from the same string resources used to build the link span, so the
     * equality check in onUrlClick matches the clicked URL.
     */
    private val privacyurl: String
        get() =  getString( R.string.docs_url_prefix, getString(R.string.docs_privacy_policy_url))

    private val termsurl: String
        get() =  getString( R.string.docs_url_prefix, getString(R.string.docs_terms_of_service_url))

    /**
     * The login flag must be read here, before onViewCreated uses it to show or hide the
     * sub-button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            loginAvailable = it.getBoolean(LOGIN_AVAILABLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButtonLoggerable>(R.id.close_button).setOnClickListener {
            listener?.onClose()
        }
        requireView().findViewById<AppCompatTextView>(R.id.txtTitle).setText(R.string.registration_title)

        // The switch-to-login button is shown only when the caller allowed it through newInstance.
        requireView().findViewById<ButtonCustomLoggerable>(R.id.main_subbutton).visibility = if (loginAvailable) View.VISIBLE else View.GONE

        requireView().findViewById<ButtonCustomLoggerable>(R.id.main_subbutton).setOnClickListener {
            listener?.onSwitchToLogin()
        }

        // The two link labels are substituted into the description, and then their positions are
        // found again so that only those words become links.
        val agrTerms = getString(R.string.docs_terms_of_service_substitution)
        val agrPrivacy = getString(R.string.docs_privacy_policy_substitution)
        val license_description = getString(R.string.registration_license_description, agrTerms, agrPrivacy)

        // indexOf finds the first occurrence; e.g. for "Accept Terms and Privacy" with label
        // "Terms", the start is 7 and the span covers 7 until 12.
        val startAgrTerms = license_description.indexOf(agrTerms)
        val startAgrPrivacy = license_description.indexOf(agrPrivacy)

        val ss = SpannableStringBuilder(license_description)


        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span start join the link, but text
        // inserted at its end does not.
        ss.setSpan(ColoredClickableUrlSpan(termsurl, this,
                UtilWithoutContext.resolveColorFromAttr(requireContext(), R.attr.clickableLinkColor)),
                startAgrTerms, startAgrTerms + agrTerms.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(ColoredClickableUrlSpan(privacyurl, this,
                UtilWithoutContext.resolveColorFromAttr(requireContext(), R.attr.clickableLinkColor)),
                startAgrPrivacy, startAgrPrivacy + agrPrivacy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        requireView().findViewById<AppCompatTextView>(R.id.license_agreement_text).text = ss
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so the
        // document links would not open.
        requireView().findViewById<AppCompatTextView>(R.id.license_agreement_text).movementMethod = LinkMovementMethod.getInstance()

        // The checkbox element is given the plain description text, with no spans attached.
        requireView().findViewById<CheckboxLoggerable>(R.id.license_agreement_checkbox).element.setElementText(license_description)

        // Toggling the checkbox re-runs validateAgreement, so the agreement error frame hides as
        // soon as the box is checked.
        requireView().findViewById<CheckboxLoggerable>(R.id.license_agreement_checkbox)
                .setOnCheckedChangeListener { _, _ -> validateAgreement() }

        requireView().findViewById<ButtonCustomLoggerable>(R.id.main_button).setOnClickListener { validateMainClick() }

        // These validators make validate() return the ValidationResult bit flags that checkEmail
        // and checkPass decode.
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_email).setValidator(EmailPhoneValidatorAuth())
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_pass).setValidator(PasswordValidator())


        // Validation runs only when the field loses focus, so errors do not appear while the user
        // is still typing.
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_email).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                checkEmail()
            }
        }

        requireView().findViewById<TextInputLoggerable>(R.id.tilc_pass).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                checkPass()
            }
        }

        // Each show or hide of the password posts a "button" click statistic with this screen's
        // screenInfo.
        requireView().findViewById<TextInputLoggerable>(R.id.tilc_pass)
            .setOnPasswordVisibilityChangeListener(object : IPasswordVisibilityChangeListener {
                override fun onPasswordVisibilityChanged(visible: Boolean) {
                    val eventName: String = if (visible) "show" else "hide"
                    App.repo.postStatClick(
                        SampleElement("button", eventName, null),null,screenInfo)
                }
            })


        // Social sign-in also requires the license agreement; if it is unchecked, only the
        // agreement error appears.
        requireView().findViewById<ButtonCustomLoggerable>(R.id.sign_in_google_button).setOnClickListener {
            if (validateAgreement()) {
                if (mAuthGoogleClient == null) {
                    setErrorAuthFbGl(R.string.error_auth_google)
                } else {
                    hideTextErrors()
                    mAuthGoogleClient?.signIn()
                }
            }
        }

        requireView().findViewById<ButtonCustomLoggerable>(R.id.sign_in_facebook_button).setOnClickListener {
            if (validateAgreement()) {
                if (mAuthFacebookClient == null) {
                    setErrorAuthFbGl(R.string.error_auth_facebook_init_lib)
                } else {
                    hideTextErrors()
                    mAuthFacebookClient?.signIn()
                }
            }
        }

    }

    /**
     * Runs on the UI thread through the activity, so nothing happens once the activity is gone; a
     * null errorId clears the field's error.
     */
    private fun setError(input: TextInputLayoutCustom?, errorId: Int?) {
        activity?.runOnUiThread { input?.error = errorId?.let { getString(it) } }
    }

    /**
     * A null id hides the shared Google/Facebook error line and empties it; any other id shows the
     * matching string.
     */
    private fun setErrorAuthFbGl(errorId: Int?) {
        requireView().findViewById<AppCompatTextView>(R.id.errorGoogleFacebookAuth).visibility = if (errorId == null) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.errorGoogleFacebookAuth).text = errorId?.let { getString(it) }
    }

    /**
     * Clears every error this screen can show, except the agreement frame.
     */
    private fun hideTextErrors() {
        setErrorAuthFbGl(null)
        setError(requireView().findViewById(R.id.tilc_email), null)
        setError(requireView().findViewById(R.id.tilc_pass), null)
    }

    /**
     * validate() returns a bitmask, and the flags are tested in order: Valid wins over everything,
     * then IsEmpty, TooLong and InvalidFormat. A missing input counts as Valid. For a bad format
     * the message depends on whether the text looks like an email, so "a@b" and "12ab" get
     * different messages.
     */
    private fun checkEmail(): Boolean {
        val input: TextInputLoggerable? = requireView().findViewById(R.id.tilc_email)
        val res = input?.validate() ?: ValidationResult.Valid
        return if (res and ValidationResult.Valid > 0) {
            setError(input, null)
            true
        } else if (res and ValidationResult.IsEmpty > 0) {
            setError(input, R.string.error_email_phone_is_empty)
            false
        } else if (res and ValidationResult.TooLong > 0) {
            setError(input, R.string.error_input_text_is_too_long)
            false
        } else if (res and ValidationResult.InvalidFormat > 0) {
            setError(input, if (UtilWithoutContext.isEmail(input?.text ?: null)) R.string.error_email_is_not_valid
            else R.string.error_phone_is_not_valid)
            false
        } else {
            setError(input, null)
            true
        }
    }

    /**
     * Only TooShort, tested first, and TooLong are errors here; any other bitmask, including one
     * with InvalidFormat alone, counts as valid and clears the error.
     */
    private fun checkPass(): Boolean {
        val input: TextInputLoggerable? = requireView().findViewById(R.id.tilc_pass)
        val res = input?.validate() ?: ValidationResult.Valid
        return if (res and ValidationResult.TooShort > 0) {
            setError(input, R.string.error_pass_reg_is_too_short)
            false
        } else if (res and ValidationResult.TooLong > 0) {
            setError(input, R.string.error_input_text_is_too_long)
            false
        } else {
            setError(input, null)
            true
        }
    }

    /**
     * Kotlin's infix and does not short-circuit, so all three checks run and show their errors
     * together; with && the first failure would hide the rest.
     */
    private fun validateMainClick() {
        hideTextErrors()
        val emailOrPhone = checkEmail() and  checkPass() and validateAgreement()
        if (emailOrPhone) {
            val inputId = requireView().findViewById<TextInputLoggerable>(R.id.tilc_email).text
            val psw = requireView().findViewById<TextInputLoggerable>(R.id.tilc_pass).text
            val mailing_agreement = requireView().findViewById<CheckboxLoggerable>(R.id.mailing_agreement_checkbox).isChecked

            // Text that looks like an email is registered directly; anything else that passed
            // validation is treated as a phone number.
            if (UtilWithoutContext.isEmail(inputId)) {
                // Observed with viewLifecycleOwner, so the response is ignored once the view is
                // destroyed.
                App.repo.postAuthEmailRegister(inputId, psw, App.sp.statusGdpr, mailing_agreement, screenInfo)
                    .observe(viewLifecycleOwner, Observer{
                        if (it == EnumServerResponse.Valid) {
                            UtilWithoutContext.hideKeyboard(requireContext())
                            // When a Google client exists, success is reported later by the
                            // credential-save callbacks instead of here, after the login and
                            // password have been saved.
                            if (mAuthGoogleClient != null) {
                                mAuthGoogleClient?.saveCredential(inputId, psw)
                            } else {
                                listener?.onRegistrationSuccess()
                            }
                        } else {
                            onValidationResult(it)
                        }
                    })
            } else {
                runPhoneRegister()
            }
        }
    }

    /**
     * Phone registration has two steps: the server returns a result plus auth data, and the user
     * goes on to confirm a code.
     */
    private fun runPhoneRegister() {
        val inputId = requireView().findViewById<TextInputLoggerable>(R.id.tilc_email).text
        App.repo.postAuthPhoneRegister(inputId, App.sp.statusGdpr).observe(viewLifecycleOwner, Observer{ pair ->
            val result = pair.first
            val authData = pair.second
            // A Valid result without auth data cannot continue to code confirmation, so it is
            // shown as an Unknown error.
            if (result == EnumServerResponse.Valid) {
                if (authData != null) {
                    val psw = requireView().findViewById<TextInputLoggerable>(R.id.tilc_pass).text
                    val mailing_agreement = requireView().findViewById<CheckboxLoggerable>(R.id.mailing_agreement_checkbox).isChecked
                    // The password and mailing consent are stored on the auth data because the
                    // phone request itself sends only the number and the GDPR status.
                    authData.setAdditionalParams(psw, mailing_agreement)
                    listener?.onSwitchToConfirmCodeView(authData)
                } else {
                    onValidationResult(EnumServerResponse.Unknown)
                }
            } else {
                onValidationResult(result)
            }
        })

    }


    /**
     * Makes main_layout visible, then routes the error by kind. Account and email problems go
     * under the email field, and social or auth-code problems go to the shared error line. Every
     * other response, including Valid, falls to the else branch, which sets its resId as the
     * password field's error.
     */
    override fun onValidationResult(result: EnumServerResponse) {
        requireView().findViewById<LinearLayout>(R.id.main_layout).visibility = View.VISIBLE
        when (result) {
            EnumServerResponse.WRONG_USER,
            EnumServerResponse.EMAIL_HAS_WRONG_FORMAT,
            EnumServerResponse.PHONE_ALREADY_USED,
            EnumServerResponse.USER_ALREADY_LOGGED_IN,
            EnumServerResponse.USER_ALREADY_REGISTERED,
            EnumServerResponse.Userhasalreadybeenregistered,
            EnumServerResponse.Emailhaswrongformat -> setError(requireView().findViewById(R.id.tilc_email), result.resId)

            EnumServerResponse.FB_NOT_REGISTERED,
            EnumServerResponse.FB_USER_ALREADY_REGISTERED,
            EnumServerResponse.FB_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.FB_ACCOUNT_CONFLICT,
            EnumServerResponse.EMAIL_IS_NEEDED,
            EnumServerResponse.FB_ERROR,
            EnumServerResponse.GOOGLE_NOT_REGISTERED,
            EnumServerResponse.GOOGLE_USER_ALREADY_REGISTERED,
            EnumServerResponse.GOOGLE_USER_ALREADY_LOGGED_IN,
            EnumServerResponse.GOOGLE_ERROR,
            EnumServerResponse.GOOGLE_ACCOUNT_CONFLICT,
            EnumServerResponse.GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS,
            EnumServerResponse.GOOGLE_SIGN_IN_CANCELLED,
            EnumServerResponse.AUTH_CODE_IS_EXPIRED,
            EnumServerResponse.GOOGLE_SIGN_IN_FAILED ->  setErrorAuthFbGl(result.resId)

            else -> setError(requireView().findViewById(R.id.tilc_pass), result.resId)
        }
    }

    /**
     * The error frame is shown exactly when the box is unchecked; the return value gates
     * registration and both social buttons.
     */
    private fun validateAgreement(): Boolean {
        val isAgreed = requireView().findViewById<CheckboxLoggerable>(R.id.license_agreement_checkbox).isChecked
        requireView().findViewById<FrameLayout>(R.id.agreement_error).visibility = if (!isAgreed) View.VISIBLE else View.GONE
        return isAgreed
    }

    /**
     * Opens the document screen with the clicked URL as its data, then tells which document was
     * opened by comparing the URL against both computed URLs. A URL that matches neither is logged
     * with a null page name and href.
     */
    override fun onUrlClick(url: String) {
        val i = Intent(context, ActivityDocs::class.java).apply {
            data = Uri.parse(url)
        }
        var href: String? = null
        var pageName: String? = null
        if(url == privacyurl){
            href = getString(R.string.docs_privacy_policy_substitution)
            pageName = "privacy_policy"
        }
        if(url == termsurl){
            href = getString(R.string.docs_terms_of_service_substitution)
            pageName = "terms_of_service"

        }
        startActivity(i)
            // This statistic uses App.referer_screen_info rather than this fragment's screenInfo.
            App.repo.postStatClick(SampleElement("link", pageName, null, href), null, App.referer_screen_info)
    }

    /**
     * Inflated without attaching to the container; the fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_registration, container, false)
    }
    /**
     * Every activity result is passed to both social clients before the base class sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mAuthGoogleClient?.onActivityResult(requestCode, resultCode, data)
        mAuthFacebookClient?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The social clients get this fragment both as host and as callback listener, and they are
     * rebuilt on every attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IRegistrationListener) {
            listener = context
        }
        mAuthGoogleClient = AuthGoogleClient(this, this)
        mAuthFacebookClient = AuthFacebookClient(this, this)
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * This screen reports no fragment tag.
     */
    override fun getCurrentEnumFragmentTag(): EnumFragmentTag? {
        return null
    }

    /**
     * Sends the Google auth code together with the mailing consent; the observer is tied to the
     * fragment lifecycle, not to the view lifecycle.
     */
    override fun onGoogleSignInResult(authCode: String) {
        val mailing_agreement = requireView().findViewById<CheckboxLoggerable>(R.id.mailing_agreement_checkbox).isChecked
        App.repo.postAuthGoogleRegister(authCode, mailing_agreement, screenInfo).observe(this, Observer{
            if (it == EnumServerResponse.Valid) {
                UtilWithoutContext.hideKeyboard(requireContext())
                listener?.onRegistrationSuccess()
            } else {
                onValidationResult(it)
            }
        })
    }

    /**
     * A cancelled Google sign-in leaves the screen unchanged.
     */
    override fun onGoogleSignInCancel() {
    }

    /**
     * Google client errors use the same routing as server responses, which mostly sends them to
     * the shared social error line.
     */
    override fun onGoogleSignInError(errorCode: EnumServerResponse) {
        onValidationResult(errorCode)
    }

    /**
     * The account already exists at this point, so saving credentials ends registration the same
     * way whether it succeeds or fails.
     */
    override fun onSmartLockCredentialSaveSuccess() {
        listener?.onRegistrationSuccess()
    }

    override fun onSmartLockCredentialSaveFailure() {
        listener?.onRegistrationSuccess()
    }

    /**
     * Retrieved or missing saved credentials are not used on the registration screen.
     */
    override fun onSmartLockCredentialReceived(login: String, password: String) {
    }

    override fun onSmartLockNotFound() {
    }

    /**
     * Sends the Facebook token with the mailing consent, using App.referer_screen_info as the
     * screen information.
     */
    override fun onFacebookSignInResult(token: String) {
        val mailing_agreement = requireView().findViewById<CheckboxLoggerable>(R.id.mailing_agreement_checkbox).isChecked
        App.repo.postAuthFacebookRegister(token, mailing_agreement, App.referer_screen_info).observe(this, Observer {
            if (it == EnumServerResponse.Valid) {
                UtilWithoutContext.hideKeyboard(requireContext())
                listener?.onRegistrationSuccess()
            } else {
                onValidationResult(it)
            }
        })
    }

    /**
     * A cancelled Facebook sign-in leaves the screen unchanged.
     */
    override fun onFacebookSignInCancel() {
    }

    /**
     * Facebook errors go through the same routing as server responses.
     */
    override fun onFacebookSignInError(errorCode: EnumServerResponse) {
        onValidationResult(errorCode)
    }

    /**
     * newInstance stores canLogin under LOGIN_AVAILABLE, where onCreate reads it back into
     * loginAvailable.
     */
    companion object {
        const val LOGIN_AVAILABLE = "LOGIN_AVAILABLE"

        fun newInstance(canLogin: Boolean): RegistrationFragment {
            val fragment = RegistrationFragment()
            val args = Bundle()
            args.putBoolean(LOGIN_AVAILABLE, canLogin)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * screenInfo is set at construction, so analytics calls from any callback have it, and the
     * referrer is taken as it stands when the fragment is created.
     */
    init {
        screenInfo = ScreenInfo(EnumScreenType.REGISTRATION, "registration", App.referer_screen_info)
    }
}
